/*
 * Numeric axis for a radar chart. It draws spokes from a shared first point, the numeric tick
 * labels and tick marks, and an optional ring of category names around the chart. The owner
 * supplies the rotated spoke points, the positions the column names go next to, and optionally a
 * category filter. init turns each category into a label that shares one text style, locate places
 * those labels, and paint relocates and draws everything. Hit testing uses a separate list of
 * segments supplied through setRadarAxisAreaPath.
 */
package chart.axis;

import chart.ChartEnv;
import chart.ChartLabelBase;
import chart.data.ChartDataFilter;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartNumericAxisProperties;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * ChartNumericRadarAxis class
 */
public class ChartNumericRadarAxis extends ChartNumericAxis
{
    /**
     * Turns category values into label text during init. When it is null, each value's toString is
     * used instead, so it must be set before init to take effect.
     */
    private ChartDataFilter categoryFilter;

    /** The axis column name labels **/
    private List categories;

    /** The axis column name label text style **/
    private ChartTextStyle textStyle;

    /** The labels of the column names **/
    private ChartLabelBase[] labels;

    /** The position of all column names **/
    private float[][] columnNamePositions;

    /** The positions of all labels **/
    private float[][] labelPositions;

    /** The polyline which is composed of the axis **/
    private Line2D.Float[] radarAxisAreaPath;

    /** Whether the column names are shown **/
    private boolean showColumnNames;

    /** The axis coordinates after the rotation **/
    private float[][] axisPoint;

    /**
     * constructor.
     */
    public ChartNumericRadarAxis(ChartNumericAxisProperties properties, double minValue, double maxValue, List categories, ChartTextStyle textStyle)
    {
        super(properties, minValue, maxValue);

        this.categories = categories;
        this.textStyle = textStyle;
        // The passed style is changed in place, so column names are drawn unrotated and the
        // caller's style object loses any rotation it had.
        this.textStyle.setRotation(0.0);
    }

    /**
     * initializing method.
     */
    @Override
    public void init()
    {
        super.init();

        // Column names stay off when there are no categories, whatever setIsShowRadarColumnName
        // asked for, so labels and labelPositions are only allocated when there is something to
        // show.
        showColumnNames = categories == null || categories.size() == 0 ? false : showColumnNames;

        if (showColumnNames)
        {
            labelPositions = new float[categories.size()][2];
            labels = new ChartLabelBase[categories.size()];

            // create labels.
            for (int i = 0; i < categories.size(); i++)
            {
                String text = null;

                // A null category becomes an empty label, which keeps labels aligned index for
                // index with categories and with the column name positions.
                if (categories.get(i) == null) text = "";
                else
                {
                    if (categoryFilter == null) text = categories.get(i).toString();
                    else text = categoryFilter.filter(categories.get(i), i);
                }

                labels[i] = new ChartLabelBase(text);
                labels[i].setChartTextStyle(textStyle);
            }
        }
    }

    /**
     * locating method.
     */
    @Override
    public void locate()
    {
        super.locate();

        // Label placement reads the positions given by setRadarColumnNamePosition, one per
        // category, in the same order.
        if (showColumnNames) locateLabels();
    }

    /**
     * painting method.
     */
    @Override
    public void paint(Graphics2D graphics)
    {
        // paint locates on every call, so label positions follow any change to the column name
        // positions made since the last paint.
        locate();

        // values[0] stays at the first axis point for the whole loop while values[1] takes each
        // later point, so every segment starts at axisPoint[0]. With three points, segments go
        // from point 0 to 1 and from point 0 to 2.
        float[][] values = new float[2][2];

        values[0][0] = axisPoint[0][0];
        values[0][1] = axisPoint[0][1];

        // Labels, column names and tick marks are drawn once, on the first pass. With fewer than
        // two axis points the loop never runs and nothing is drawn.
        for (int i = 0; i < axisPoint.length - 1; i++)
        {
            //initial numOfTicks
            if (i == 0)
            {
                // draw labels.
                if (properties.isShowTickMarkLabels()) super.drawLabels(graphics);

                // draw column names.
                if (showColumnNames) drawColumnNames(graphics);

                // draw tickMarks.
                if (properties.getTickMarkType() != 0)
                {
                    // One tick mark is drawn per tick label point computed by the base axis.
                    numOfTicks = labelPoint.length;
                    super.drawTickMark(graphics, properties.getTickMarkPen(), labelPoint, properties.getTickMarkLength(), properties.getTickMarkType(), numOfTicks);
                }
            }

            values[1][0] = axisPoint[i + 1][0];
            values[1][1] = axisPoint[i + 1][1];

            super.drawAxis(graphics, values);
        }
    }

    /**
     * drawing column names.
     */
    private void drawColumnNames(Graphics2D graphics)
    {
        for (int i = 0; i < labels.length; i++)
        {
            labels[i].locate();
            labels[i].paint(graphics, labelPositions[i][0], labelPositions[i][1]);
        }
    }

    /**
     * locating method.
     */
    private void locateLabels()
    {
        for (int i = 0; i < labels.length; i++)
        {
            labels[i].locate();

            // The size comes from the shared text style rather than the label, and the cast
            // expects getDimension to return a Rectangle2D.Float.
            Rectangle2D.Float labelSize = (Rectangle2D.Float) textStyle.getDimension(labels[i].getLabelText());

            labelPositions[i] = computeLabelPosition(columnNamePositions[i], labelSize.width, labelSize.height, i);
        }
    }

    /**
     * computing method.
     */
    private float[] computeLabelPosition(float[] point, float width, float height, int i)
    {
        double pi = 3.141592653589793;
        float[] position = new float[2];
        int gap = ChartEnv.WORDWRAPPER_GAP;

        // Each category's angle is its share of a full turn: with four labels, i = 0, 1, 2 give 0,
        // pi/2 and pi.
        double angle = (pi * 2 / (float) labels.length) * i;

        // Only exact multiples of pi (0 and pi) land here and are centred horizontally on the
        // point. Other angles below pi put the label's right edge at the point, and angles above
        // pi put its left edge there.
        if (angle % pi == 0)
        {
            // on the top or down of axisPosition
            position[0] = point[0] - width / 2;
            position[1] = point[1];
        }
        else if (angle < pi)
        {
            // on the left hand of axisPosition
            position[0] = point[0] - width;
            position[1] = point[1];
        }
        else if (angle == 1.5 * pi)
        {
            // on the right hand of axisPosition, isn't LeftTop
            position[0] = point[0];
            position[1] = point[1];
        }
        else
        {
            // on the right hand of axisPosition, isn't LeftDown
            position[0] = point[0];
            // Angles between pi and 2 pi other than 1.5 pi are first raised by one height. The
            // adjustment below adds it back between pi and 1.5 pi, for a net change of zero there
            // and minus one height between 1.5 pi and 2 pi.
            position[1] = point[1] - height;
        }

        // Worked for four labels: i = 0 gives x minus half the width and y minus the height; i = 1
        // gives x minus the width and y minus half the height; i = 2 gives x minus half the width
        // and y unchanged.
        if (angle == pi / 2 || angle == 1.5 * pi)
        {
            position[1] -= height / 2;
        }
        else if (angle < pi / 2)
        {
            // zone 4
            position[1] -= height;
        }
        else if (angle > pi && angle < 1.5 * pi)
        {
            // zone 3
            position[1] += height;
        }

        return position;
    }

    /**
     * compute and get max dimension of labels.
     */
    @Override
    public Dimension getMaxDimensionOfLabels()
    {
        Dimension dimension = new Dimension();

        float max_height = 0;
        float max_width = 0;

        // Returns a 0 by 0 dimension until init has built labels, which happens only when column
        // names are shown and categories exist.
        if (labels == null) return dimension;

        for (int i = 0; i < labels.length; i++)
        {
            Rectangle2D.Float labelSize = (Rectangle2D.Float) textStyle.getDimension(labels[i].getLabelText());

            max_width = labelSize.width > max_width ? labelSize.width : max_width;
            max_height = labelSize.height > max_height ? labelSize.height : max_height;
        }

        // Sizes are truncated to whole pixels, so a label 12.7 wide counts as 12.
        dimension.width = (int) (max_width);
        dimension.height = (int) (max_height);

        return dimension;
    }

    /**
     * get the polyline which is composed of the axis
     */
    public Line2D[] getRadarAxisAreaPath()
    {
        return radarAxisAreaPath;
    }

    /**
     * set the polyline which is composed of the axis
     */
    public void setRadarAxisAreaPath(Line2D.Float[] radarAxisAreaPath)
    {
        this.radarAxisAreaPath = radarAxisAreaPath;
    }

    /**
     * Is this axis selected
     */
    @Override
    public boolean searchSelectedAxis(int x, int y)
    {
        // This is null until setRadarAxisAreaPath is called, and until then the axis can never be
        // selected.
        if (radarAxisAreaPath == null) return false;

        for (int index = 0; index < radarAxisAreaPath.length; index++)
        {
            // A hit is any segment crossing the 10 by 10 square centred on the point, which gives
            // 5 pixels of tolerance on each side.
            if (radarAxisAreaPath[index].intersects(x - 5, y - 5, 10, 10)) return true;
        }

        return false;
    }

    /**
     * Set is show the RadarColumnName
     */
    public void setIsShowRadarColumnName(boolean isShowRadarColumnName)
    {
        // Read by init, which may clear it again. Changing it after init does not build or drop
        // the labels.
        this.showColumnNames = isShowRadarColumnName;
    }

    /**
     * Get is show the RadarColumnName
     */
    public boolean getIsShowRadarColumnName()
    {
        return showColumnNames;
    }

    /**
     * set the ColumnNamePosition
     */
    public void setRadarColumnNamePosition(float[][] columnNamePositions)
    {
        // Stored as given; locateLabels reads entry i for category i.
        this.columnNamePositions = columnNamePositions;
    }

    /**
     * Set the rotated points
     */
    @Override
    public void setAxisPoint(float[][] axisPoints)
    {
        // paint reads these points on every call, so they must be set before the first paint.
        axisPoint = axisPoints;
    }

    /**
     * Get the rotated points
     */
    public float[][] getAxisPoint()
    {
        return axisPoint;
    }

    /**
     * Get the dimension of the category labels
     */
    public Dimension getMaxDimensionOfCategoryLabels()
    {
        Dimension d = new Dimension();
        d.width = 0;
        d.height = 0;

        if (labels != null)
        {
            int count = labels.length;

            if (count != 0)
            {
                // Every label is measured with the style of the first one, which init set to the
                // shared axis text style.
                ChartTextStyle t = labels[0].getChartTextStyle();

                // A single label reports half its width, truncated, and its full height; for
                // example, a 31 by 12 label gives 15 by 12.
                if (count == 1)
                {
                    if (labels[0] != null)
                    {
                        Rectangle2D.Float r = (Rectangle2D.Float) t.getDimension(labels[0].getLabelText());
                        d.width = (int) (r.width / 2);
                        d.height = (int) (r.height);
                    }
                }
                else
                {
                    for (int i = 0; i < count; i++)
                    {
                        if (labels[i] != null)
                        {
                            Rectangle2D.Float r = (Rectangle2D.Float) t.getDimension(labels[i].getLabelText());
                            if (r != null)
                            {
                                // The running maximum is truncated to int after each label, so
                                // widths of 10.6 and then 10.2 give 10.
                                float w = r.width > d.width ? r.width : d.width;
                                float h = r.height > d.height ? r.height : d.height;

                                d.width = (int) w;
                                d.height = (int) h;
                            }
                        }
                    }
                }
            }
        }

        return d;
    }

    /**
     * Get category filter.
     */
    public ChartDataFilter getCategoryFilter()
    {
        return this.categoryFilter;
    }

    /**
     * Set category filter.
     */
    public void setCategoryFilter(ChartDataFilter filter)
    {
        this.categoryFilter = filter;
    }
}
