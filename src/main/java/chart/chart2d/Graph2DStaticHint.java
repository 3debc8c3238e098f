package chart.chart2d;

import chart.ChartLabelBase;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartTextStyle;
import chart.util.ChartRenderTools;

import java.awt.Graphics2D;

/**
 * Value labels drawn on bars, lines, areas and radars. Points are screen points indexed
 * series * columns + category. Label types as in Graph2DPie: 0 value, 1 category name, 2 percent,
 * 3 value and percent.
 */
public class Graph2DStaticHint
{
    /** gap in pixels between a point or bar end and its label */
    private static final int GAP = 3;

    private ChartDataSetModel model;

    private Graphics2D g;

    private ChartDataSet dataset;

    private Chart2DPaper paper;

    private Chart2DLayer layer;

    private float[][] points;

    private int fromSeries, toSeries;

    private int valueLabelPosition;

    private double[] sums;

    /** bars only: per series and category, the signed bar length on screen */
    private boolean isBar;

    private float[][] labelLength;

    private boolean sumAll;

    /** columns of the point table; set in scroll mode to the visible category count */
    private int columnNumber = -1;

    /**
     * Labels at points (lines, areas, radar).
     */
    public Graph2DStaticHint(ChartDataSetModel model, Graphics2D g, ChartDataSet ds, Chart2DPaper paper, Chart2DLayer layer,
            float[][] points, int fromSeries, int toSeries, int valueLabelPosition, double[] sums)
    {
        this.model = model;
        this.g = g;
        this.dataset = ds;
        this.paper = paper;
        this.layer = layer;
        this.points = points;
        this.fromSeries = fromSeries;
        this.toSeries = toSeries;
        this.valueLabelPosition = valueLabelPosition;
        this.sums = sums;
    }

    /**
     * Labels at bar ends: labelPositions is the centre of each bar's value end; barWidth (layer
     * units) is not needed, as the labels go past the bar ends.
     */
    public Graph2DStaticHint(ChartDataSetModel model, Graphics2D g, ChartDataSet ds, Chart2DPaper paper, Chart2DLayer layer,
            float[][] labelPositions, float barWidth, float[][] labelLength, int fromSeries, int toSeries,
            int valueLabelPosition, double[] sums, boolean sumAll)
    {
        this(model, g, ds, paper, layer, labelPositions, fromSeries, toSeries, valueLabelPosition, sums);
        this.isBar = true;
        this.labelLength = labelLength;
        this.sumAll = sumAll;
    }

    public void setColumnNumber(int columnNumber)
    {
        this.columnNumber = columnNumber;
    }

    public void paint()
    {
        if (valueLabelPosition == 0)
        {
            return;
        }
        // cols is both the loop bound and the row stride of the point table.
        int cols = columnNumber >= 0 ? columnNumber : dataset.getCategorySize();
        // A start offset applies only when a column number is set and the paper scrolls. Data is
        // then read from the shifted category, while points are indexed by the visible column.
        int start = columnNumber >= 0 && paper.isScrollChart() ? paper.platform.showScrollLabelStart() : 0;
        int primType = ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType());
        // When primType is 1, bar labels go past the bar end along x and are centred along y.
        boolean bench = primType == 1;
        // radar sums are per category unless the data is one group; line and area sums are per series
        boolean sumPerSeries = primType != 5 || model.isOneGroup();
        // A clone, so unrotated, unwrapped labels leave the paper's hint style unchanged.
        ChartTextStyle style = (ChartTextStyle) paper.getProperties().getHintTextStyle().clone();
        style.setRotation(0);
        style.setWordWrapper(false);

        for (int s = fromSeries; s < toSeries; s++)
        {
            for (int c = 0; c < cols; c++)
            {
                int category = c + start;
                // Categories with no original value get no label.
                Number v = ((Chart1DDataSet) dataset).getOriginValue(s, category);
                if (v == null)
                {
                    continue;
                }
                // sums are only built when a label type needs them
                double sum = 1;
                if (sums != null)
                {
                    // A bar uses sums[0] when summing all, or else the sum of its category.
                    int k = isBar ? (sumAll ? 0 : c) : (sumPerSeries ? s : c);
                    sum = sums[k];
                }
                String text = getLabelText(v, category, sum);
                if (text == null)
                {
                    continue;
                }
                ChartLabelBase label = new ChartLabelBase(text);
                label.setChartTextStyle(style);
                label.locate();
                float w = (float) label.getLabelBaseDimension().getWidth();
                float h = (float) label.getLabelBaseDimension().getHeight();
                // Points are indexed s * cols + c even when fromSeries is above 0.
                float[] p = points[s * cols + c];
                label.paint(g, labelX(p[0], w, h, s, c, bench), labelY(p[1], w, h, s, c, bench));
            }
        }
    }

    /**
     * The label text of a value, or null when it is suppressed (zero label suppression).
     */
    String getLabelText(Number v, int category, double sum)
    {
        // Zero suppression is checked before the label type, so it applies to every type.
        if (v.doubleValue() == 0 && paper.getProperties().getGraphProperties().isSuppressZeroLabel())
        {
            return null;
        }
        switch (paper.getProperties().getGraphProperties().getValueLabelType())
        {
            case 1:
                return dataset.getFormatedHintCategoryValue(model.getCategoryName(category), category);
            case 2:
                return formatPercent(v.doubleValue() / sum);
            case 3:
                return dataset.getFormatedHintValue(v) + "(" + formatPercent(v.doubleValue() / sum) + ")";
            default:
                return dataset.getFormatedHintValue(v);
        }
    }

    private String formatPercent(double d)
    {
        ChartDataFilter filter = model.getHintPercentFilter();
        if (filter == null)
        {
            // A default percent filter is used when the model has none.
            filter = ChartRenderTools.constructPercentFilter(filter, true);
        }
        return filter.filter(Double.valueOf(d));
    }

    /**
     * Left edge of a label: centred on a point or a vertical bar, past the end of a horizontal bar.
     */
    private float labelX(float x, float w, float h, int s, int c, boolean bench)
    {
        if (!isBar || !bench)
        {
            return x - w / 2f;
        }
        // A negative bar length puts the label on the left of the bar end.
        return labelLength[s][c] >= 0 ? x + GAP : x - w - GAP;
    }

    /**
     * Top edge of a label: above a point, past the end of a vertical bar, centred on a horizontal
     * bar.
     */
    private float labelY(float y, float w, float h, int s, int c, boolean bench)
    {
        if (!isBar)
        {
            return y - h - GAP;
        }
        if (bench)
        {
            return y - h / 2f;
        }
        // A negative length puts the label below the bar end.
        return labelLength[s][c] >= 0 ? y - h - GAP : y + GAP;
    }
}
