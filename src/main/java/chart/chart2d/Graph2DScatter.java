/*
 * Lays out, paints and hit-tests a 2D scatter chart. init reads each series/category X and Y from
 * the dataset, builds hint labels and turns the values into layer-unit positions in scatters.
 * locate maps these through the layer into screen points (tScatters) and builds a small square per
 * valid point plus a per-series union of those squares. paint uses scatterType to draw lines,
 * curves and nodes from tScatters, and search and searchSeries hit-test against the squares. init
 * must run before locate, and locate before paint or search, since init allocates every array and
 * locate fills the screen points and shapes.
 */
package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart2DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTexturePattern;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

public class Graph2DScatter extends Chart2DObject {
	protected ChartPenStyle pen;

    // current dimension
    protected int col, row;

    // global properties
    protected int style;

    // shapes
    protected Shape[] seriesShapes;// instance variable

    /**
     * One closed square per series and category, rebuilt by locate; an empty path for points
     * lacking X or Y, so those never match a hit test.
     */
    protected Shape[][] itemShapes;// instance variable

    // line node
    protected Graph2DLineNode lineNode;

    // scatter type
    protected int scatterType;

    // scatters
    protected int gap = 5;

    /**
     * Flat array indexed series*col+category, holding X and Y in layer units (adjusted value times
     * unit length) before the screen transform.
     */
    protected float[][] scatters;

    /**
     * Screen-space counterpart of scatters, written by layer.transformPoints in locate and read by
     * all drawing and shape building.
     */
    protected float[][] tScatters;

    /**
     * Raw X and Y per point, same flat indexing; an entry stays 0 when the dataset returns null
     * for it.
     */
    protected float[][] value;

    protected float unitX, unitY;

    protected float minX;

    protected Graph2DScatterCurve curve;

    private int halfRow;

    /**
     * Legend icon styles, cycled by series index in drawScatterN; left null when there is no
     * legend, so the global node style applies.
     */
    private int[] iconStyles;

    /**
     * Union of all item squares of one series, searched by searchSeries.
     */
    private Shape[] seriesHitShapes;

    // hint
    private String[][][] hintLabels;

    Graph2DScatter(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
        super(dataset, paper, layer);
    }

    @Override
    public void init() {
        super.init();

        pen = new ChartPenStyle();
		pen.setPenWidth(objectProperties.getLineThickness());// 图形线的宽度
		        // global
		        row = dataset.getSeriesSize();
		        col = dataset.getCategorySize();

        // line node
        style = objectProperties.getLineNodeStyle();
        lineNode = new Graph2DLineNode();
		pen.setPenWidth(objectProperties.getLineThickness());// 图形线的宽度

        // icon style
        if (paper.platform.getChartLegend() != null) {
            iconStyles = paper.platform.getChartLegend().getIconStyleList();
        }

        // scatters
        scatters = new float[row * col][2];
        tScatters = new float[row * col][2];
        value = new float[row * col][2];

        // hint
        hintLabels = new String[row][col][4];

        halfRow = row / 2;

        // draw
        seriesShapes = new Shape[row];
        itemShapes = new Shape[row][col];

        seriesHitShapes = new Shape[row];
        unitX = layer.getXUnitLength();
        unitY = layer.getYUnitLength();

        for (int i = 0; i < row; i++) {
            seriesShapes[i] = new GeneralPath();
            seriesHitShapes[i] = new GeneralPath();
            for (int j = 0; j < col; j++) {
                itemShapes[i][j] = new GeneralPath();
            }
        }

        // hint
        Number valuex;
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // In category-and-series mode the helper also stores the raw X and Y into value,
                // which the position loop below depends on.
                if (layer.isShowCategoryAndSeries()) {
                    hintLabels[i][j] = hintLabelShowCategoryAndSeries(4, i, j, ((Chart2DDataSet) dataset).getX(i, j));
                } else {
                    // A null X leaves value at 0 and slot 0 of the label null.
                    if ((valuex = ((Chart2DDataSet) dataset).getX(i, j)) != null) {
                        value[i * col + j][0] = valuex.floatValue();
                        strBuffer.append("X: ");
                        strBuffer.append(dataset.getFormatedHintValue(valuex));
                        hintLabels[i][j][0] = strBuffer.toString();
                        strBuffer.setLength(0);
                    }

                    valuex = ((Chart2DDataSet) dataset).getY(i, j);

                    if (valuex != null) {

                        value[i * col + j][1] = valuex.floatValue();
                        strBuffer.append("Y: ");
                        strBuffer.append(dataset.getFormatedHintValue(valuex));
                        hintLabels[i][j][1] = strBuffer.toString();

                        strBuffer.setLength(0);
                    }
                }
            }
        }

        // The cast requires a numeric X axis; any other axis type throws ClassCastException here.
        minX = (float) ((ChartNumericAxis) layer.getAxisX()).getMin();
        for (int i = 0; i < row; i++) {

            for (int j = 0; j < col; j++) {
                // Points with null data still get a position here, computed from their zero value;
                // they are filtered out later in locate and drawing.
                scatters[i * col + j][0] = layer.availableValueX(value[i * col + j][0]) * unitX;
                scatters[i * col + j][1] = unitY * layer.availableValue(value[i * col + j][1]);
            }
        }
    }

    @Override
    public void locate() {
        // Paths are reset first so that repeated locate calls, for example after a resize, do not
        // pile up old geometry.
        for (int i = 0; i < row; i++) {
            ((GeneralPath) seriesShapes[i]).reset();
            ((GeneralPath) seriesHitShapes[i]).reset();
            for (int j = 0; j < col; j++) {
                ((GeneralPath) itemShapes[i][j]).reset();
            }
        }

        // The transform has to happen before the squares are built, because every shape is placed
        // from tScatters.
        layer.transformPoints(scatters, tScatters);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // Only points with both X and Y get a square, which is also appended to the series
                // union. With gap 5 and screen point (100, 50), the square spans x 95..105 and y
                // 45..55.
                if (((Chart2DDataSet) dataset).getX(i, j) != null && ((Chart2DDataSet) dataset).getY(i, j) != null) {

                    ((GeneralPath) itemShapes[i][j]).moveTo(tScatters[i * col + j][0] - gap, tScatters[i * col + j][1] + gap);
                    ((GeneralPath) itemShapes[i][j]).lineTo(tScatters[i * col + j][0] + gap, tScatters[i * col + j][1] + gap);
                    ((GeneralPath) itemShapes[i][j]).lineTo(tScatters[i * col + j][0] + gap, tScatters[i * col + j][1] - gap);
                    ((GeneralPath) itemShapes[i][j]).lineTo(tScatters[i * col + j][0] - gap, tScatters[i * col + j][1] - gap);
                    ((GeneralPath) itemShapes[i][j]).closePath();

                    ((GeneralPath) seriesHitShapes[i]).append(itemShapes[i][j], false);
                }
            }
        }
    }

    @Override
    public void paint(Graphics2D g) {
        // 0 draws series lines then nodes, 1 draws nodes only, 2 draws curves then nodes; any
        // other value paints nothing.
        switch (scatterType) {
            case 0: // line,node
                for (int i = 0; i < row; i++) {
                    drawLine(g, i);
                    for (int j = 0; j < col; j++) {
                        drawScatterN(g, i, j);
                    }
                }
                break;
            case 1: // node only
                // This writes the field, so the replaced style stays in effect for every later
                // paint call, not just this one.
                if (style == 9) {
                    style = 2;
                }

                for (int i = 0; i < row; i++) {
                    for (int j = 0; j < col; j++) {
                        drawScatterN(g, i, j);
                    }
                }
                break;
            case 2: // curve
                drawCurve(g);

                for (int i = 0; i < row; i++) {
                    for (int j = 0; j < col; j++) {
                        drawScatterN(g, i, j);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void drawCurve(Graphics2D g) {
        // pattern
        ChartColorPattern color;

        int k;

        // scatterset buffers the current run of consecutive valid points of one series, and k
        // counts them.
        float[][] scatterset = new float[col][2];

        // renderingHint
        Stroke tmpStoke = g.getStroke();
        // Without a stroke nothing is drawn; otherwise the caller's stroke is saved and restored
        // at the end.
        if (pen.createStroke() == null) {
            return;
        } else
            g.setStroke(pen.createStroke());

        // draw curve
        for (int i = 0; i < row; i++) {
            // Series with no pattern get no curve. Texture and gradient patterns contribute their
            // foreground or start color.
            if (seriesPattern[i] != null) {
                if (seriesPattern[i] instanceof ChartColorPattern) {
                    color = (ChartColorPattern) seriesPattern[i];
                } else if (seriesPattern[i] instanceof ChartTexturePattern) {
                    color = ((ChartTexturePattern) seriesPattern[i]).getForeground();
                } else if (seriesPattern[i] instanceof ChartGradientPattern) {
                    color = ((ChartGradientPattern) seriesPattern[i]).getStartColor();
                } else {
                    color = new ChartColorPattern();// default
                }

                pen.setPenColor(color);
                g.setColor(color.getColor());

                // draw curve
                k = 0;
                for (int j = 0; j < col; j++) {
                    // last category available, but earlier categories were not all available
                    if (j == col - 1 && k != col - 1
                            && ((Chart2DDataSet) dataset).getX(i, j) != null && ((Chart2DDataSet) dataset).getY(i, j) != null) {

                        float[][] tmpscat = new float[k + 1][2];
                        tmpscat[k][0] = tScatters[col * i + col - 1][0];
                        tmpscat[k][1] = tScatters[col * i + col - 1][1];

                        for (int n = 0; n < k; n++) {
                            tmpscat[n][0] = scatterset[n][0];
                            tmpscat[n][1] = scatterset[n][1];
                        }
                        curve.drawCurve(g, tmpscat);
                    }
                    // general category value
                    else if (((Chart2DDataSet) dataset).getX(i, j) != null && ((Chart2DDataSet) dataset).getY(i, j) != null) {
                        scatterset[k][0] = tScatters[col * i + j][0];
                        scatterset[k][1] = tScatters[col * i + j][1];
                        // last category && last category available
                        if (k == col - 1) {
                            curve.drawCurve(g, scatterset);
                        }
                        k++;
                    }
                    // unavailable category value
                    else {
                        // A gap ends the run: runs of two or more points are drawn, a single
                        // isolated point gets no curve, and the buffer starts over. A null last
                        // category also flushes the pending run here.
                        if (k > 1) {
                            float[][] tmpscat = new float[k][2];
                            for (int n = 0; n < k; n++) {
                                tmpscat[n][0] = scatterset[n][0];
                                tmpscat[n][1] = scatterset[n][1];
                            }
                            curve.drawCurve(g, tmpscat);
                        }
                        scatterset = new float[col][2];
                        k = 0;
                    }
                }
            }
        }

        g.setStroke(tmpStoke);
    }

    /**
     * Same color choice as drawCurve, but a null pattern falls through to the default color
     * instead of skipping the series.
     */
    public void drawLine(Graphics2D g, int seriesIndex) {// 画图形
        ChartColorPattern color;
        if (seriesPattern[seriesIndex] instanceof ChartColorPattern) {
            color = (ChartColorPattern) seriesPattern[seriesIndex];
        } else if (seriesPattern[seriesIndex] instanceof ChartTexturePattern) {
            color = ((ChartTexturePattern) seriesPattern[seriesIndex]).getForeground();
        } else if (seriesPattern[seriesIndex] instanceof ChartGradientPattern) {
            color = ((ChartGradientPattern) seriesPattern[seriesIndex]).getStartColor();
        } else {
            color = new ChartColorPattern();// default
        }

		pen.setPenColor(color);// 设置成图形本色
		        pen.draw(g, seriesShapes[seriesIndex]);// 画图形
    }

    public void drawScatterN(Graphics2D g, int i, int j) {
        // The local copy keeps the field unchanged. With three legend styles, series 4 combines
        // the base style with iconStyles[1].
        int style = this.style;
        if (iconStyles != null) {
            style = paper.formatLineNode(this.style, iconStyles[i % iconStyles.length]);
        }
        if (((Chart2DDataSet) dataset).getX(i, j) != null && ((Chart2DDataSet) dataset).getY(i, j) != null) {

            lineNode.setPenStyle(objectProperties.getLineNodePen());
			lineNode.setFillPattern(seriesPattern[i]);
			// Screen coordinates are truncated to int before the node is drawn.
			lineNode.drawNode(g, (int) tScatters[i * col + j][0], (int) tScatters[i * col + j][1], style,
																					  objectProperties.getLineNodeWidth(), objectProperties
																							  .getLineNodeHeight());
        }
    }

    @Override
    float[][] getStaticHintLocation() {
        return null;
    }

    // ======hint search==========
    @Override
    public Shape getShapeBySeries(int series) {
        return seriesHitShapes[series];
    }

    @Override
    public Shape getShapeByItem(int series, int category) {
        return itemShapes[series][category];
    }

    @Override
    public Shape[][] getItemShapes() {
        return itemShapes;
    }

    @Override
    public String[] search(int x, int y) {
        // drilldown is cleared first and then set to {series, category} of the first hit, scanning
        // series then category, so overlapping points resolve to the lowest series. The result is
        // null when nothing contains the point.
        drilldown = null;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (itemShapes[i][j].contains(x, y)) {
                    drilldown = new int[2];
                    drilldown[0] = i;
                    drilldown[1] = j;
                    return hintLabels[i][j];
                }
            }
        }
        return null;
    }

    public boolean contains(int x, int y) {
        return false;
    }

    @Override
    public int searchSeries(int x, int y) {
        // Returns the first series whose union of squares contains the point, or -1.
        for (int i = 0; i < seriesHitShapes.length; i++) {
            if (seriesHitShapes[i].contains(x, y))
                return i;
        }
        return -1;
    }

    /**
     * Fills slots 0 to 3 with category, series, X and Y, so size must be at least 4; init passes
     * 4. It also writes the raw X and Y into value as a side effect.
     */
    public String[] hintLabelShowCategoryAndSeries(int size, int series, int category, Number hintValue) {
        StringBuffer strB = new StringBuffer();

        String[] result = new String[size];

        // --------CategoryNmae
        strB.append(paper.model.getCategoryNmae() + ": ");
        strB.append(dataset.getFormatedHintCategoryValue(paper.model.getCategoryName(category), category));
        result[0] = strB.toString();
        strB.setLength(0);
        // --------SeriesNames
        if (paper.model.getSeriesN() != null) {
            strB.append(paper.model.getSeriesN() + ": ");
            strB.append(dataset.getFormatedHintSeriesValue(paper.model.getSeriesName(series % paper.model.getSeriesNames().size()), series % paper
            .model.getSeriesNames().size()));
            result[1] = strB.toString();
            strB.setLength(0);
        } else {
            // Without a series title slot 1 is an empty string, whereas a missing X or Y leaves
            // its slot null.
            result[1] = "";
            strB.setLength(0);
        }
        // ----------Value
        if (hintValue != null) {
            value[series * col + category][0] = hintValue.floatValue();
            strB.append("X: ");
            strB.append(dataset.getFormatedHintValue(hintValue));
            result[2] = strB.toString();
            strB.setLength(0);
        }
        hintValue = ((Chart2DDataSet) dataset).getY(series, category);
        if (hintValue != null) {

            value[series * col + category][1] = hintValue.floatValue();
            strB.append("Y: ");
            strB.append(dataset.getFormatedHintValue(hintValue));
            result[3] = strB.toString();

            strB.setLength(0);
        }

        return result;
    }
}
