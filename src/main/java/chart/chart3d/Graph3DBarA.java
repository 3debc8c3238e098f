/*
 * Builds and paints a grid of 3D bar cubes, one per series (row) and category (column), from a
 * one-dimensional dataset. init() turns each value into a bar height, either raw or as a fraction
 * of a category's absolute sum. It also sorts up to two threshold values, maps them onto the same
 * height scale, and builds every cube's vertex list, adding horizontal slices where thresholds
 * cross a bar. transform() applies a matrix to every cube and refreshes three orientation flags
 * from the paper's shown-face bits. paint() and search() then walk the cubes in orders set by
 * those flags, to draw them or to hit-test the mouse position for hint text and drilldown indices.
 * init() must run before transform(), paint() or search(), because those read the cubes and
 * negative arrays it allocates.
 */
package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * painter of 3d bar graph
 */
public class Graph3DBarA extends Chart3DObject
{

    ChartDataSet chartData;
    Chart3DPaper paper;

    protected int[] grpIdx;
    protected int[][] barIdx;

    /**
     * Read from the graph properties in init; when true, paint asks each cube to outline its faces
     * with penStyle.
     */
    protected boolean contour;
    private ChartPenStyle penStyle;

    private ChartCompass compass;
    /**
     * Indexed [series][category]; allocated and filled only by init, so every other method needs
     * init to have run first.
     */
    ChartCube[][] cubes;
    /**
     * True where the scaled bar value is below zero; null values count as non-negative. paint uses
     * it to flip face bits and to pick the opposite draw routine.
     */
    boolean[][] negative;

    /**
     * Scratch value shared by paint, search and mapFaceBits; it is overwritten for every cube
     * visited, so it holds no state between cubes.
     */
    int faceCode;
    protected ChartMatrix tempM = new ChartMatrix();

    /**
     * Derived from the paper's shown-face bits each time transform runs; all stay false until the
     * first transform.
     */
    private boolean reversedRows, reversedCols, swapDrawOrder;
    int intType[];
    protected ChartMatrix matrix;

    /** column number */
    protected int col;
    /** row number */
    protected int row;

    protected int numofTicks;

    protected ChartFillPattern[] pattern;
    /**
     * Per-axis grid step from the paper: index 0 is one category's width in x, index 1 scales
     * values into height, index 2 is one series' depth in z.
     */
    float unit[];
    /**
     * Bar heights before mapping: the raw value, or a fraction of the category sum in percent
     * mode; null values are stored as 0.
     */
    float barValues[][];
    int thresholdCount = 2;
    float thresholds[];
    Color thresholdColors[];
    /**
     * The default is replaced in the constructor by the graph's threshold fill transparency, which
     * each cube receives with the threshold colors.
     */
    float fillTransparency = 0.6f;
    private boolean bench;

    /**
     * Only replaced in paint when the platform's condition list is non-empty, so a condition
     * picked up earlier stays in effect if the list later empties.
     */
    private ChartShowValueCondition showValueCondition = null;

    /**
     * col counts categories and row counts series. init uses pattern[r] for every series, so the
     * platform's fill-pattern array must hold at least row entries.
     */
    Graph3DBarA(ChartDataSet chartData, Chart3DPaper paper)
    {
        super(chartData, paper);
        this.chartData = chartData;
        intType = paper.getIntType();

        this.paper = paper;

        col = chartData.getCategorySize();
        row = chartData.getSeriesSize();

        pattern = paper.getChartPlatform().getFillPatternByArarry(0);

        fillTransparency = paper.getProperties().getGraphProperties().getThresholdFillTransparency();
    }

    @Override
    public void init()
    {
        // bench is true only when the primary chart type code equals 1; it is exposed through
        // isBench and is false until init runs.
        bench = (ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType()) == 1);
        setCompass(paper.getCompass());
        contour = paper.getProperties().getGraphProperties().isContour();
        penStyle = properties.getGraphProperties().getContourPen();

        cubes = new ChartCube[row][col];
        barValues = new float[row][col];
        negative = new boolean[row][col];
        unit = paper.getUnit();

        // Bars are centred in their category cell. Example: unit[0]=40 and width fraction 0.5 give
        // barWidth 20 and startx 30, so the first bar spans x 10..30 around the cell centre 20.
        float barWidth = unit[0] * paper.getProperties().getGraphProperties().getBarWidth();
        float startx = unit[0] / 2 + barWidth / 2, endx = 0;
        float depth = unit[2] * paper.getProperties().getGraphProperties().getBarWidth();
        float yOrigin = paper.getOriginY();
        // The same centring in depth: unit[2]=40 and depth 20 give startz 30, so the first series
        // spans z 10..30.
        float startz = (unit[2] + depth) / 2, endz = 0;

        float[] columnValueSums = new float[col];
        int r, c;

        // In one-group mode every entry gets the grand total over all categories; otherwise each
        // category keeps its own sum. Example: category sums 3 and 5 give [8,8] here and [3,5] in
        // the else branch.
        if (dataset.getChartDataSetModel().isOneGroupForBar())
        {
            for (int i = 0; i < col; i++)
            {
                for (int j = 0; j < col; j++)
                {
                    columnValueSums[i] += (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(j);
                }
            }
        }
        else
        {
            for (int i = 0; i < col; i++)
            {
                columnValueSums[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(i);
            }

        }

        for (r = 0; r < row; r++)
        {
            for (c = 0; c < col; c++)
            {
                Number value = ((Chart1DDataSet) dataset).getValue(r, c);
                // A null value draws as a flat, non-negative bar; the cube is flagged as a null
                // bar after its vertices are built.
                if (value == null)
                {
                    barValues[r][c] = 0;
                    negative[r][c] = false;
                    continue;
                }

                // Percent mode stores a fraction, not a value times 100. Example: value -2 with a
                // category sum of 8 gives -0.25.
                if (!((ChartNumericAxisProperties) paper.yAxis.getProperties()).getIsShowPercent())
                {
                    barValues[r][c] = value.floatValue();
                }
                else
                {
                    // In percent mode, a category whose absolute sum is 0 is drawn with a zero
                    // height.
                    barValues[r][c] = columnValueSums[c] == 0 ? 0 : value.floatValue() / columnValueSums[c];
                }

                if (barValues[r][c] < 0)
                {
                    negative[r][c] = true;
                }
                else
                {
                    negative[r][c] = false;
                }
            }
        }

        // reset threholds
        if (paper.getProperties().getGraphProperties().isShowThresholdLine() && paper.getProperties().getGraphProperties().isShowThresholdLine2())
        {
            // Both threshold lines give two entries, one line gives one, and none gives empty
            // arrays. The arrays are rebuilt on every init, so settings changes are picked up.
            thresholdCount = 2;
            thresholds = new float[thresholdCount];
            thresholdColors = new Color[thresholdCount];
            thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
            thresholds[1] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
            thresholdColors[1] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
        }
        else if (paper.getProperties().getGraphProperties().isShowThresholdLine())
        {
            thresholdCount = 1;
            thresholds = new float[thresholdCount];
            thresholdColors = new Color[thresholdCount];
            thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
        }
        else if (paper.getProperties().getGraphProperties().isShowThresholdLine2())
        {
            thresholdCount = 1;
            thresholds = new float[thresholdCount];
            thresholdColors = new Color[thresholdCount];
            thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
        }
        else
        {
            thresholdCount = 0;
            thresholds = new float[thresholdCount];
            thresholdColors = new Color[thresholdCount];
        }
        // sort thres up
        for (int i = 0; i < thresholdCount; i++)
        {
            float temp = 0;
            for (int j = i; j < thresholdCount; j++)
            {
                if (thresholds[i] > thresholds[j])
                {
                    temp = thresholds[j];
                    thresholds[j] = thresholds[i];
                    thresholds[i] = temp;
                    Color colorTemp = thresholdColors[j];
                    thresholdColors[j] = thresholdColors[i];
                    thresholdColors[i] = colorTemp;
                }
            }
        }
        // map thres to unit[1]
        float thresPoses[] = new float[thresholdCount];
        for (int i = 0; i < thresholdCount; i++)
        {
            // Thresholds go through the same availableLength mapping as bar tops, so thresholds
            // and bar heights compare in one coordinate space.
            thresPoses[i] = paper.availableLength(thresholds[i] * unit[1]);

            // keep thresholds that map very close to the origin visibly apart from it
            if (thresPoses[i] < 2 && thresPoses[i] != 0)
            {
                thresPoses[i] = thresPoses[i] + 3.0f;
            }

        }

        // Each series sits one z step further back, since startz and endz grow by unit[2] after
        // each row, while x restarts at the first category.
        for (r = 0; r < row; r++)
        {
            float x = startx;
            // Left edge of the whole category cell, starting at 0; the threshold plane vertices
            // span the full cell rather than just the bar.
            float rowVerX = endx;

            for (c = 0; c < col; c++)
            {
                // Vertex order is: four base corners, four per threshold strictly inside the bar,
                // four top corners, then four per threshold for the full-cell plane. numberInfo
                // tells the cube how to split this list.
                cubes[r][c] = new ChartCube();
                cubes[r][c].thresholdCount = thresholdCount;
                cubes[r][c].setPattern(pattern[r]);
                float endY = paper.availableLength(barValues[r][c] * unit[1]);
                float startY = paper.availableOriginY(yOrigin);

                // [0] is the total thresholds, [1] those strictly inside the bar, [2] those at or
                // beyond the base on the side away from the top.
                int numberInfo[] = new int[3];
                numberInfo[0] = thresholdCount;

                // add vertices in threshold
                // vertices face down
                cubes[r][c].addVertex(x - barWidth, startY, startz - depth);
                cubes[r][c].addVertex(x, startY, startz - depth);
                cubes[r][c].addVertex(x, startY, startz);
                cubes[r][c].addVertex(x - barWidth, startY, startz);

                // vertices face thres
                if (startY <= endY)
                {
                    for (int i = 0; i < thresholdCount; i++)
                    {
                        if (thresPoses[i] < endY && thresPoses[i] > startY)
                        {
                            cubes[r][c].addVertex(x - barWidth, thresPoses[i], startz - depth);
                            cubes[r][c].addVertex(x, thresPoses[i], startz - depth);
                            cubes[r][c].addVertex(x, thresPoses[i], startz);
                            cubes[r][c].addVertex(x - barWidth, thresPoses[i], startz);

                            numberInfo[1]++;
                        }
                        else
                        {
                            if (thresPoses[i] <= startY)
                            {
                                numberInfo[2]++;
                            }
                        }
                    }
                }
                else
                {
                    // A downward bar walks thresholds in descending order, so slices still run
                    // from the base outward toward the bar's end.
                    for (int i = thresholdCount - 1; i >= 0; i--)
                    {
                        if (thresPoses[i] > endY && thresPoses[i] < startY)
                        {
                            cubes[r][c].addVertex(x - barWidth, thresPoses[i], startz - depth);
                            cubes[r][c].addVertex(x, thresPoses[i], startz - depth);
                            cubes[r][c].addVertex(x, thresPoses[i], startz);
                            cubes[r][c].addVertex(x - barWidth, thresPoses[i], startz);

                            numberInfo[1]++;
                        }
                        else
                        {
                            if (thresPoses[i] >= startY)
                            {
                                numberInfo[2]++;
                            }
                        }
                    }
                }

                // vertices face up
                cubes[r][c].addVertex(x - barWidth, endY, startz - depth);
                cubes[r][c].addVertex(x, endY, startz - depth);
                cubes[r][c].addVertex(x, endY, startz);
                cubes[r][c].addVertex(x - barWidth, endY, startz);

                // vertices face side
                if (startY <= endY)
                {
                    for (int i = 0; i < thresholdCount; i++)
                    {

                        cubes[r][c].addVertex(rowVerX, thresPoses[i], endz);
                        cubes[r][c].addVertex(rowVerX + unit[0], thresPoses[i], endz);
                        cubes[r][c].addVertex(rowVerX + unit[0], thresPoses[i], endz + unit[2]);
                        cubes[r][c].addVertex(rowVerX, thresPoses[i], endz + unit[2]);
                    }
                }
                else
                {
                    for (int i = thresholdCount - 1; i >= 0; i--)
                    {
                        cubes[r][c].addVertex(rowVerX, thresPoses[i], endz);
                        cubes[r][c].addVertex(rowVerX + unit[0], thresPoses[i], endz);
                        cubes[r][c].addVertex(rowVerX + unit[0], thresPoses[i], endz + unit[2]);
                        cubes[r][c].addVertex(rowVerX, thresPoses[i], endz + unit[2]);
                    }
                }

                cubes[r][c].setNumber(numberInfo);
                cubes[r][c].setThresholdColor(thresholdColors, fillTransparency);

                // Marks the cube as a null bar, using the dataset value rather than barValues,
                // where null was already stored as 0.
                if (((Chart1DDataSet) dataset).getValue(r, c) == null)
                {
                    cubes[r][c].isNullValueBar(true);
                }

                // Both x edges move by one full cell, so the gap between neighbouring bars is
                // unit[0] minus barWidth.
                x = x + unit[0];
                rowVerX = rowVerX + unit[0];
            }
            startz = startz + unit[2];
            endz = endz + unit[2];

        }

    }

    /* (non-Javadoc)
     * @see chart.chart3d.Chart3DObject#paint(java.awt.Graphics2D)
     */
    @Override
    public void paint(Graphics2D g2d)
    {
        // Only the first show-value condition is used.
        if (paper.platform.getShowValueConditions().getConditions() != null && paper.platform.getShowValueConditions().getConditions().size() > 0)
            this.showValueCondition = (ChartShowValueCondition) paper.platform.getShowValueConditions().getConditions().get(0);

        // Without reversedRows the last series is drawn first, and without reversedCols the last
        // category is drawn first. Cubes drawn later cover earlier ones where they overlap.
        for (int i = 0; i < row; i++)
        {
            int r = i;
            if (!reversedRows)
            {
                r = row - i - 1;
            }

            for (int j = 0; j < col; j++)
            {
                int c = j;
                if (!reversedCols)
                {
                    c = col - j - 1;
                }

                // The visible faces come from the compass and this cube's transformed vertices. A
                // negative bar is flipped, so its opposite faces swap roles.
                faceCode = compass.shownFace(cubes[r][c].tVertex, 0);
                if (negative[r][c])
                {
                    mapFaceBits();
                }

                // The pattern is reset on every paint. A single group that is not turned uses a
                // per-category or a single pattern; every other case uses one pattern per series.
                if ((dataset.getChartDataSetModel().isOneGroupForBar()) && !dataset.getChartDataSetModel().isTurnedXZ())
                {
                    if (paper.getProperties().getGraphProperties().isVaryColorbyValues())
                        cubes[r][c].setPattern(pattern[c]);
                    else
                        cubes[r][c].setPattern(pattern[0]);
                }
                else
                {
                    cubes[r][c].setPattern(pattern[r]);
                }

                //set mouse attribute
                if (status == 1 && r == selectedSeriesIndex)
                {
                    cubes[r][c].setSelectedStatus(true);
                }
                else
                {
                    cubes[r][c].setSelectedStatus(false);
                }

                // The scope uses the raw dataset value even in percent mode, clamped to the axis
                // range. Example: axis -10..100 and value 150 give vmin 0, vmax 100, value 100.
                // Value -80 on axis -50..100 gives vmax 0, vmin -50, value -50.
                float vmax, vmin;
                float value = 0;

                if (((Chart1DDataSet) dataset).getValue(r, c) != null)
                    value = ((Chart1DDataSet) dataset).getValue(r, c).floatValue();

                vmin = paper.getMinAxisValue();
                vmax = paper.getMaxAxisValue();
                if (value >= 0)
                {
                    if (vmin < 0)
                        vmin = 0;
                    if (vmax > value)
                        vmax = value;
                    value = vmax;
                }
                else if (paper.getMaxAxisValue() >= 0)
                {
                    vmax = 0;
                    if (vmin < value)
                        vmin = value;
                    else
                        value = vmin;
                }
                else
                {
                    vmax = paper.getMaxAxisValue();
                    if (vmin < value)
                        vmin = value;
                    else
                        value = vmin;
                }

                cubes[r][c].setValueScope(vmin, vmax, value, thresholds);
                cubes[r][c].setConditionalFill(this.showValueCondition);
                // Condition types 1 and 5 override the pattern with the fill of the matching
                // sub-condition, or with the other color when the expression index is -1.
                if (this.showValueCondition != null)
                {
                    switch (this.showValueCondition.getConditionType())
                    {
                        case 1:
                        case 5:
                        {
                            int cIndex = this.showValueCondition.getExpressionIndex(r, c);
                            ChartFillPattern cColor;
                            if (cIndex != -1)
                                cColor = (this.showValueCondition.getSubCondition(cIndex)).getFillColor();
                            else
                                cColor = this.showValueCondition.getOtherColor();
                            cubes[r][c].setPattern(cColor);
                            break;
                        }
                    }
                }

                // swapDrawOrder chooses between draw1 and draw2; negative bars take the opposite
                // routine, and the fourth argument is true only for non-negative bars.
                if (swapDrawOrder)
                {
                    if (!negative[r][c])
                    {
                        cubes[r][c].draw1(g2d, faceCode, contour, true, penStyle);
                    }
                    else
                    {
                        cubes[r][c].draw2(g2d, faceCode, contour, false, penStyle);
                    }
                }
                else
                {
                    if (!negative[r][c])
                    {
                        cubes[r][c].draw2(g2d, faceCode, contour, true, penStyle);
                    }
                    else
                    {
                        cubes[r][c].draw1(g2d, faceCode, contour, false, penStyle);
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see chart.chart3d.Chart3DObject#locate()
     */
    @Override
    public void locate()
    {
    }

    // swaps the bits of each pair of opposite faces in faceCode
    private void mapFaceBits()
    {
        // Bit i of the result takes bit i XOR 1 of the input. Example: 0b000101 (bits 0 and 2)
        // becomes 0b001010 (bits 1 and 3).
        int[] bit = new int[6];
        for (int i = 0; i < 6; i++)
        {
            bit[i] = faceCode >> i & 1;
        }

        faceCode = 0;
        for (int i = 5; i >= 0; i--)
        {
            int newi;
            if (i % 2 == 0)
            {
                newi = i + 1;
            }
            else
            {
                newi = i - 1;
            }
            faceCode += bit[newi];
            if (i != 0)
            {
                faceCode = faceCode << 1;
            }
        }
    }

    /**
     * Transforms every cube and refreshes each one's x unit, then recomputes the orientation flags
     * that paint and search read.
     */
    @Override
    void transform(chart.chart3d.ChartMatrix m)
    {
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < col; j++)
            {
                cubes[i][j].transform(m);
                cubes[i][j].updateXUnit();
            }
        }
        updateFlags();
    }

    private void updateFlags()
    {
        updateReversedCols();
        updateReversedRows();
        updateSwapDrawOrder();
    }

    private void updateReversedRows()
    {
        // Bit 5 of the paper's shown-face code sets reversedRows.
        if ((paper.getShownFace() >> 5 & 1) == 1)
        {
            reversedRows = true;
        }
        else
        {
            reversedRows = false;
        }
    }

    private void updateReversedCols()
    {
        // The sense is inverted here: bit 0 set means reversedCols is false.
        if ((paper.getShownFace() & 1) == 1)
        {
            reversedCols = false;
        }
        else
        {
            reversedCols = true;
        }
    }

    private void updateSwapDrawOrder()
    {
        // Bit 3 of the shown-face code sets swapDrawOrder.
        if ((paper.getShownFace() >> 3 & 1) == 1)
        {
            swapDrawOrder = true;
        }
        else
        {
            swapDrawOrder = false;
        }
    }

    /**
     * init replaces this with the paper's compass; paint reads it for every cube.
     */
    public void setCompass(ChartCompass compass)
    {
        this.compass = compass;
    }

    @Override
    public Shape getShapeBySeries(int seriesIndex)
    {
        return null;
    }

    @Override
    public Shape getShapeByItem(int seriesIndex, int valueIndex)
    {
        // Indexes are series then category, so values outside row or col throw
        // ArrayIndexOutOfBoundsException; init must have run.
        return cubes[seriesIndex][valueIndex].toHtml();
    }

    @Override
    public Shape[][] getItemShapes(int paintMode)
    {
        // paintMode does not affect the result; the returned grid is row by col, with one cube
        // shape per cell.
        Shape shape[][] = new Shape[this.row][this.col];
        for (int i = 0; i < this.row; i++)
        {
            for (int j = 0; j < this.col; j++)
            {
                shape[i][j] = this.getShapeByItem(i, j);
            }
        }
        return shape;
    }

    public Shape getHTMLShape()
    {
        return null;
    }

    public boolean contains(int x, int y)
    {
        return false;
    }

    @Override
    public int searchSeries(int x, int y)
    {
        return 0;
    }

    @Override
    public String[] search(int Mx, int My)
    {
        // Clears the previous drilldown; a new one is set only when a cube is hit.
        if (drilldown != null)
            drilldown = null;
        String hint[] = null;
        // Walks cubes in the reverse of paint's order, so the cube painted last, which is on top
        // where bars overlap, is tested first.
        for (int i = 0; i < row; i++)
        {
            int r = i;
            if (reversedRows)
            {
                r = row - i - 1;
            }

            for (int j = 0; j < col; j++)
            {
                int c = j;
                if (reversedCols)
                {
                    c = col - j - 1;
                }

                // Unlike paint, the face code comes from the paper's shown-face code, not from the
                // compass per cube.
                faceCode = paper.getShownFace();
                if (negative[r][c])
                {
                    mapFaceBits();
                }
                if (cubes[r][c].inBar(r, c, Mx, My))
                {

                    // display category in hint
                    if (paper.getProperties().isShowCategoryAndSeries())
                    {
                        // The three-element array is replaced by whatever
                        // hintLabelShowCategoryAndSeries returns.
                        hint = new String[3];
                        ChartHintLabel he = new ChartHintLabel(this, this.dataset, this.paper, 3);
                        hint = he.hintLabelShowCategoryAndSeries(r, c);
                    }
                    else
                    {
                        hint = new String[1];
                        hint[0] = this.dataset.getFormatedHintValue(((Chart1DDataSet) this.dataset).getValue(r, c));
                    }

                    //for selecting
                    selectedSeriesIndex = r;
                    drilldown = new int[2];
                    drilldown[0] = r;
                    drilldown[1] = c;
                    return hint;
                }
            }
        }
        selectedSeriesIndex = -1;
        return null;
    }

    /**
     * @return  whether the graph is bench
     */
    public boolean isBench()
    {
        // Returns the value computed in init, so it reads false until init has run.
        return bench;
    }
}
