/*
 * Holds the state for drawing a 2D area chart layer: an outline shape per series, a hit-test shape
 * per item, optional depth faces, value-label anchor points and droplines. init() must run first.
 * It derives the depth offsets, sizes every array to the visible category count, then calls
 * computeValues() to fill the value grid, label anchors and hint text. locate() clears every path
 * and maps the label anchors into layer coordinates. paint() fills the series from last to first
 * and draws contours, labels and, only without depth, droplines, while search() and searchSeries()
 * hit-test against the same shapes.
 */
package chart.chart2d;

import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartShading;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Vẽ biểu đồ miền (area) 2D.
 */
public class Graph2DArea extends Chart2DObject {

    /**
     * Các hình dạng của biểu đồ dạng miền
     */
    protected Shape[] seriesShapes;
    protected Shape[] seriesTopFaceShapes;
    protected Shape[] seriesRightFaceShapes;
    protected Shape[][] itemShapes;
    /**
     * Vị trí bắt đầu theo trục x và độ dài đơn vị theo x, y
     */
    protected float startX, unitX, unitY;
    protected int row, col;
    protected float[][] value;
    /**
     * Vị trí của nhãn giá trị trước khi biến đổi
     */
    private float[][] hintPoints;
    protected float[][] tHint;
    /**
     * Each of these is allocated in init as one [x, y] pair per visible category.
     */
    protected float[][] point, tpoint, lastpoint, tlastpoint, tlastpoint2;
    protected int gap = 5;

    protected boolean useDropline = false;
    protected float[][] droplinePoints;
    protected float[][] bottomDroplinePoints;
    protected Line2D[] droplines;
    /**
     * Hint text per series and visible category, up to three strings per item; search() returns
     * the entry for the item under the mouse.
     */
    private String[][][] axisY;
    /**
     * Tổng của các hàng
     */
    protected double[] SumOfRows;

    protected GeneralPath topPath, rightPath;
    protected float depth;
    protected float depthH = 0;
    protected float depthW = 0;
    protected float startOffsetW = 0;
    protected float startOffsetH = 0;
    protected float offsetW = 0;
    protected float offsetH = 0;
    /**
     * Defaults to 1, so the start offsets computed in init are zero for the first chart in a
     * layer.
     */
    protected int offsetN = 1;
    protected float[][] dPoint;
    protected float[][] tDPoint;
    protected boolean labelOnTickmark;

    Graph2DArea(ChartDataSet dataset, Chart2DPaper paper,
            Chart2DLayer layer) {
        super(dataset, paper, layer);
    }

    /**
     * @param offsetN Số thứ tự của biểu đồ (chỉ sử dụng cho depth)
     */
    Graph2DArea(ChartDataSet dataset, Chart2DPaper paper,
            Chart2DLayer layer, int offsetN) {
        super(dataset, paper, layer);
        this.offsetN = offsetN;
    }

    @Override
    public void init() {
        super.init();
        int i, j;
        useDropline = objectProperties.isUseDropline();
        // Converts the depth direction from degrees to radians for the cos/sin split below.
        double temp = (Math.PI / 180) * objectProperties.getDepthDirection();
        // The layer's total depth is shared equally among its charts; for example, depth 30 with 3
        // charts gives 10 per chart.
        depth = objectProperties.getDepth() / layer.getChartCount();
        // Chart n starts after the n-1 slices in front of it; with offsetN 2 and a 45° direction,
        // the x start is 10 * cos(45°), about 7.07.
        startOffsetW = (float) (depth * (offsetN - 1) * Math.cos(temp));
        startOffsetH = (float) (depth * (offsetN - 1) * Math.sin(temp));
        // Negative components, for example from a 135° direction, are clamped to zero, so offsets
        // only grow right and up.
        startOffsetW = (startOffsetW < 0) ? 0 : startOffsetW;
        startOffsetH = (startOffsetH < 0) ? 0 : startOffsetH;

        // Depth now reaches this chart's far edge: 10 * 2 = 20 in the example above.
        depth *= offsetN;
        depthW = (float) (depth * Math.cos(temp));
        depthH = (float) (depth * Math.sin(temp));
        depthW = (depthW < 0) ? 0 : depthW;
        depthH = (depthH < 0) ? 0 : depthH;

        // Dividing back by offsetN gives the step of a single slice, the same per-chart share as
        // before.
        offsetW = depthW / offsetN;
        offsetH = depthH / offsetN;


        // The col field must be set before getVisibleCategoryCount() is called, because that
        // method returns col when scrolling is off.
        col = dataset.getCategorySize();
        row = dataset.getSeriesSize();
        int visibleCategoryCount = getVisibleCategoryCount();
        value = new float[row][visibleCategoryCount];
        // Label anchors are flattened: series i and visible category j map to index i *
        // visibleCategoryCount + j.
        hintPoints = new float[row * visibleCategoryCount][2];
        tHint = new float[row * visibleCategoryCount][2];
        unitX = layer.getXUnitLength();
        unitY = layer.getYUnitLength();

        axisY = new String[row][visibleCategoryCount][3];
        // Labels sit on tick marks only when the x axis position is 0, the paper supports it and
        // the layer has no depth; otherwise computeValues shifts each label half a unit right.
        labelOnTickmark = ((layer.getAxisX().getProperties().getPositionAxis() == 0)
                && paper.isSupportLabelOnTickmark() && !layer.useDepth());

        // Must run after value, hintPoints, axisY, unitX, unitY and labelOnTickmark are ready,
        // since it writes into or reads all of them.
        computeValues();

        /**
         * Khởi tạo các shape
         */
        seriesShapes = new Shape[row];
        itemShapes = new Shape[row][visibleCategoryCount];
        droplinePoints = new float[row][visibleCategoryCount];
        droplines = new Line2D[visibleCategoryCount];
        bottomDroplinePoints = new float[visibleCategoryCount][2];
        // Depth face paths exist only in depth mode; paint and locate check layer.isDepth() before
        // using them, so they stay null otherwise.
        if (layer.isDepth()) // Depth
        {
            seriesTopFaceShapes = new Shape[row];
            seriesRightFaceShapes = new Shape[row];
            for (i = 0; i < row; i++) {
                seriesTopFaceShapes[i] = new GeneralPath();
                seriesRightFaceShapes[i] = new GeneralPath();
            }
            topPath = new GeneralPath();
            rightPath = new GeneralPath();

            dPoint = new float[visibleCategoryCount * row][2];
            tDPoint = new float[visibleCategoryCount * row][2];
        }
        for (i = 0; i < row; i++) {
            seriesShapes[i] = new GeneralPath();
            for (j = 0; j < visibleCategoryCount; j++) {
                itemShapes[i][j] = new GeneralPath();
            }
        }

        point = new float[visibleCategoryCount][2];
        tpoint = new float[visibleCategoryCount][2];
        lastpoint = new float[visibleCategoryCount][2];
        tlastpoint = new float[visibleCategoryCount][2];
        tlastpoint2 = new float[visibleCategoryCount][2];

        // A line-unit axis puts points on the tick lines; otherwise points are centred in each
        // unit, for example unitX 40 gives startX 20.
        if (((ChartCategoryAxis) layer.getAxisX()).isLineUnit()) {
            startX = 0;
        } else {
            startX = unitX / 2;
        }
    }

    @Override
    public void locate() {
        // This local count shadows the field, so only the visible range of item shapes is reset.
        int col = getVisibleCategoryCount();
        if (layer.isDepth()) // Depth
        {
            for (int i = 0; i < row; i++) {
                ((GeneralPath) seriesTopFaceShapes[i]).reset();
                ((GeneralPath) seriesRightFaceShapes[i]).reset();
            }
        }

        for (int i = 0; i < row; i++) {
            ((GeneralPath) seriesShapes[i]).reset();
            for (int j = 0; j < col; j++) {
                ((GeneralPath) itemShapes[i][j]).reset();
            }
        }
        // Maps the untransformed label anchors into tHint, which paint() passes to each series'
        // label painter.
        layer.transformPoints(hintPoints, tHint);
    }

    @Override
    float[][] getStaticHintLocation() {
        return null;
    }

    @Override
    public void paint(Graphics2D g2d) {
        boolean isScrollChart = paper.isScrollChart();
        /**
         * Vẽ nền
         */
        int i;
        // Series are painted from last to first, so series 0 ends up on top.
        for (i = row - 1; i >= 0; i--) {
            if (seriesPattern[i] != null) {
                if (layer.isDepth()) // Depth
                {
                    drawDepthArea(g2d, i);
                } else {
                    seriesPattern[i].fill(g2d, seriesShapes[i]);
                }
            }
            // The contour is drawn even for a series with no fill pattern.
            if (objectProperties.isContour()) {
                objectProperties.getContourPen().draw(g2d, seriesShapes[i]);
            }
            // Position 0 means no value labels; this skips only the label step for the series.
            if (valueLabelPosition == 0) {
                continue;
            }
            // Each label painter covers the single series range [i, i + 1) and receives SumOfRows,
            // which is null unless computeValues built it.
            Graph2DStaticHint areaLabel = new Graph2DStaticHint(
                    paper.model,
                    g2d,
                    dataset,
                    paper,
                    layer,
                    tHint,
                    i,
                    i + 1,
                    valueLabelPosition,
                    SumOfRows);
            // In scroll mode the painter is limited to the visible category count.
            if (!isScrollChart) {
                areaLabel.paint();
            } else {
                areaLabel.setColumnNumber(getVisibleCategoryCount());
                areaLabel.paint();
            }
        }
        // Droplines are drawn only when depth is off.
        if (layer.isDepth()) {
            return;
        }
        /**
         * Vẽ các dropline
         */
        int col = getVisibleCategoryCount();
        if (useDropline) {
            for (i = 0; i < col; i++) {
                objectProperties.getContourPen().draw(g2d, droplines[i]);
            }
        }
    }

    public void drawDepthArea(Graphics2D g2d, int serialOrder) {
        if (seriesPattern[serialOrder] == null) {
            return;
        }
        // The top and right faces use the series pattern with a -20 highlight for a shaded 3D
        // look. They are filled top, then front, then right.
        ChartFillPattern tmpPattern = ChartShading.HighLightPattern(
                seriesPattern[serialOrder], -20);
        tmpPattern.fill(g2d, seriesTopFaceShapes[serialOrder]);
        seriesPattern[serialOrder].fill(g2d, seriesShapes[serialOrder]);
        tmpPattern.fill(g2d, seriesRightFaceShapes[serialOrder]);
    }

    /**
     * Lấy hình dạng của biểu đồ dạng miền theo chỉ số chuỗi
     */
    @Override
    public Shape getShapeBySeries(int i) {
        return seriesShapes[i];
    }

    @Override
    public Shape getShapeByItem(int r, int c) {
        return itemShapes[r][c];
    }

    @Override
    public Shape[][] getItemShapes() {
        return itemShapes;
    }

    @Override
    public String[] search(int x, int y) {
        // drilldown is cleared on each call, so a miss leaves it null. The first hit in
        // series-major order wins, and its indices are visible-category indices.
        drilldown = null;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < getVisibleCategoryCount(); j++) {
                if (itemShapes[i][j].contains(x, y)) {
                    drilldown = new int[2];
                    drilldown[0] = i;
                    drilldown[1] = j;
                    return axisY[i][j];
                }
            }
        }
        return null;
    }

    /**
     * Xem xét một điểm có trên một shape nào đó hay không.
     */
    public boolean contains(int x, int y) {
        // Always reports no hit; hit testing goes through search and searchSeries instead.
        return false;
    }

    /**
     * Trả về chỉ số chuỗi tại vị trí chuột.
     */
    @Override
    public int searchSeries(int x, int y) {
        // Returns the first series whose outline contains the point, or -1 when none does.
        for (int i = 0; i < seriesShapes.length; i++) {
            if (seriesShapes[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    protected void construtDroplines() {
        // Without this guard, reading droplinePoints[0] below would fail when there are no series.
        if (row == 0) {
            return;
        }

        int col = getVisibleCategoryCount();
        float[][] endPoints = new float[col][2];
        // For each category the line ends at the smallest dropline y over all series. With y
        // values 120, 80 and 95 the end is 80, at the same x as the bottom point.
        for (int i = 0; i < col; i++) {
            endPoints[i][0] = bottomDroplinePoints[i][0];
            endPoints[i][1] = droplinePoints[0][i];
            for (int j = 0; j < row; j++) {
                endPoints[i][1] = (endPoints[i][1] > droplinePoints[j][i]) ? droplinePoints[j][i]
                        : endPoints[i][1];
            }
            droplines[i] = new Line2D.Float();
            (droplines[i]).setLine(bottomDroplinePoints[i][0],
                    bottomDroplinePoints[i][1], endPoints[i][0], endPoints[i][1]);
        }
    }

    void computeValues() {
        /**
         * isShowPercent
         */
        int col = getVisibleCategoryCount();
        float[] rowSum = null;
        // Percent mode is turned off for Graph2DAreaP even when the y axis asks for it.
        boolean isShowPercent = (((ChartNumericAxisProperties) layer.axisY.getProperties()).getIsShowPercent()
                && !(this instanceof Graph2DAreaP));
        if (isShowPercent) {
            rowSum = new float[row];
            if (dataset.getChartDataSetModel().isOneGroup()) {
                for (int k = 0; k < rowSum.length; k++) {
                    rowSum[k] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(k);
                    // A zero absolute sum is replaced by 1, so an all-zero series keeps its raw
                    // values instead of dividing by zero.
                    rowSum[k] = rowSum[k] == 0 ? 1 : rowSum[k];
                }
            } else {
                for (int k = 0; k < rowSum.length; k++) {
                    rowSum[k] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(k);
                    rowSum[k] = rowSum[k] == 0 ? 1 : rowSum[k];
                }
            }
        }

        if (!paper.isScrollChart()) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    Number tmpValue = ((Chart1DDataSet) dataset).getValue(i, j);
                    // A null value becomes 0, but its label anchor is not written and keeps its
                    // earlier contents.
                    if (tmpValue == null) {
                        value[i][j] = 0f;
                    } else {
                        if (isShowPercent) {
                            // Each value is divided by its series sum; for example, 50 out of 200
                            // gives 0.25 and a label y of unitY * 0.25.
                            value[i][j] = tmpValue.floatValue() / rowSum[i];
                            hintPoints[i * col + j][1] = unitY * value[i][j];
                        } else {
                            value[i][j] = tmpValue.floatValue();
                            hintPoints[i * col + j][1] = unitY * value[i][j];
                        }
                        // Label x is unitX * j, plus half a unit off the tick marks; with unitX 40
                        // and j 2 that is 80, or 100 when shifted.
                        hintPoints[i * col + j][0] = unitX * j;
                        if (!labelOnTickmark) {
                            hintPoints[i * col + j][0] += unitX / 2;
                        }
                    }
                }
            }
        } else {// enable show scroll
            // In scroll mode data is read from category j + showStart but stored at visible index
            // j, so the arrays always start at 0.
            int showStart = paper.platform.showScrollLabelStart();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    Number tmpValue = ((Chart1DDataSet) dataset).getValue(i, j + showStart);
                    if (tmpValue == null) {
                        value[i][j] = 0f;
                    } else {
                        if (isShowPercent) {
                            value[i][j] = tmpValue.floatValue() / rowSum[i];
                            hintPoints[i * col + j][1] = unitY * value[i][j];
                        } else {
                            value[i][j] = tmpValue.floatValue();
                            hintPoints[i * col + j][1] = unitY * value[i][j];
                        }
                        hintPoints[i * col + j][0] = unitX * j;
                        if (!labelOnTickmark) {
                            hintPoints[i * col + j][0] += unitX / 2;
                        }
                    }
                }
            }
        }
        // Series sums are needed only when a value label type is chosen and labels are shown.
        if ((paper.getProperties().getGraphProperties().getValueLabelType() != 0)
                && (valueLabelPosition != 0)) {
            calculateSumOfRows();
        }

        buildHintLabels();
    }

    void buildHintLabels() {
        int col = getVisibleCategoryCount();
        if (!paper.isScrollChart()) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    // Category-and-series mode replaces the whole string array for the item;
                    // otherwise only slot 0 gets the formatted original value.
                    if (layer.isShowCategoryAndSeries()) {
                        ChartHintLabel hint = new ChartHintLabel(
                                this, dataset, paper, 3);
                        axisY[i][j] = hint.hintLabelShowCategoryAndSeriesFor2d(i, j);
                    } else {
                        axisY[i][j][0] = dataset.getFormatedHintValue(
                                ((Chart1DDataSet) dataset).getOriginValue(i, j));
                    }
                }
            }
        } else {
            int showStart = paper.platform.showScrollLabelStart();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    Number target = ((Chart1DDataSet) dataset).getValue(i, j + showStart);
                    // In scroll mode items with a null value keep their hint slots untouched; the
                    // non-scroll branch has no such check.
                    if (target == null) {
                        continue;
                    }
                    if (layer.isShowCategoryAndSeries()) {
                        ChartHintLabel hint = new ChartHintLabel(
                                this, dataset, paper, 3);
                        axisY[i][j] = hint.hintLabelShowCategoryAndSeriesFor2d(i, j + showStart);
                    } else {
                        axisY[i][j][0] = dataset.getFormatedHintValue(
                                ((Chart1DDataSet) dataset).getOriginValue(i, j + showStart));
                    }
                }
            }
        }
    }

    void calculateSumOfRows() {
        // Uses the same zero-to-one replacement as the percent sums, so label percentages never
        // divide by zero.
        SumOfRows = new double[row];
        if (dataset.getChartDataSetModel().isOneGroup()) {
            for (int k = 0; k < row; k++) {
                SumOfRows[k] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(k);
                SumOfRows[k] = SumOfRows[k] == 0 ? 1 : SumOfRows[k];
            }
        } else {
            for (int k = 0; k < row; k++) {
                SumOfRows[k] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(k);
                SumOfRows[k] = SumOfRows[k] == 0 ? 1 : SumOfRows[k];
            }
        }
    }

    int getVisibleCategoryCount() {
        // In scroll mode only the scroll label count is visible; otherwise every category is
        // visible.
        if (paper.isScrollChart()) {
            return getScrollLabelCount();
        }
        return col;
    }

    float[] getAxisYRange() {
        // Returns [start, end] taken from the numeric y axis label values.
        float[] result = new float[2];
        float min = 0f;
        float max = 0f;
        max = (float) ((ChartNumericAxis) layer.getAxisY()).getLabelEndValue();
        min = (float) ((ChartNumericAxis) layer.getAxisY()).getLabelStartValue();
        result[0] = min;
        result[1] = max;
        return result;
    }
}
