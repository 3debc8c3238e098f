package chart.properties;

import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;

/**
 * 坐标轴属性类
 */
public class ChartAxisProperties implements Cloneable, ChartPropertiesable {

    public ChartAxisProperties() {
        axisPen = new ChartPenStyle(2);
        showGrid = false;
        gridPen = null;
        showTickMarkLabels = true;
        tickMarkPen = new ChartPenStyle(2);
        tickMarkType = 1;
        tickMarkLength = 3;
        labelTextStyle = new ChartTextStyle();
        // -1 in this field and in numOfLabels stands for an automatic choice.
        labelEveryNTickMarks = -1; // automatic
        numOfLabels = -1; // automatics
        isBestEffort = true;
        labelAxisGap = 10;
        placement = 0;
        minorTickMarkLength = 4;
        minorTickMarkType = 0;
        labelFontAutomaticOrientation = false;
        showLabelTips = false;
        labelPosition = 0;
        message = null;
    }

    /**
     * @return Returns the axisPen.
     */
    public ChartPenStyle getAxisPen() {
        return axisPen;
    }

    /**
     * @param axisPen
     *            The axisPen to set.
     */
    public void setAxisPen(ChartPenStyle axisPen) {
        this.axisPen = axisPen;
    }

    /**
     * @return Returns the gridPen.
     */
    public ChartPenStyle getGridPen() {
        return gridPen;
    }

    /**
     * @param gridPen
     *            The gridPen to set.
     */
    public void setGridPen(ChartPenStyle gridPen) {
        this.gridPen = gridPen;
    }

    /**
     * @return Returns the isBestEffort.
     */
    public boolean isBestEffort() {
        return isBestEffort;
    }

    /**
     * @param isBestEffort
     *            The isBestEffort to set.
     */
    public void setBestEffort(boolean isBestEffort) {
        this.isBestEffort = isBestEffort;
    }

    /**
     * @return Returns the labelAxisGap.
     */
    public float getLabelAxisGap() {
        return labelAxisGap;
    }

    /**
     * @param labelAxisGap
     *            The labelAxisGap to set.
     */
    public void setLabelAxisGap(float labelAxisGap) {
        this.labelAxisGap = labelAxisGap;
    }

    /**
     * @return Returns the labelEveryNTickMarks.
     */
    public int getLabelEveryNTickMarks() {
        return labelEveryNTickMarks;
    }

    /**
     * @param labelEveryNTickMarks
     *            The labelEveryNTickMarks to set.
     */
    public void setLabelEveryNTickMarks(int labelEveryNTickMarks) {
        this.labelEveryNTickMarks = labelEveryNTickMarks;
    }

    /**
     * @return Returns the labelTextStyle.
     */
    public ChartTextStyle getLabelTextStyle() {
        return labelTextStyle;
    }

    /**
     * @param labelTextStyle
     *            The labelTextStyle to set.
     */
    public void setLabelTextStyle(ChartTextStyle labelTextStyle) {
        this.labelTextStyle = labelTextStyle;
    }

    /**
     * @return Returns the numOfLabels.
     */
    public int getNumOfLabels() {
        return numOfLabels;
    }

    /**
     * @param numOfLabels
     *            The numOfLabels to set.
     */
    public void setNumOfLabels(int numOfLabels) {
        this.numOfLabels = numOfLabels;
    }

    /**
     * @return Returns the placement.
     */
    public int getPlacement() {
        return placement;
    }

    /**
     * @param placement
     *            The placement to set.
     */
    public void setPlacement(int placement) {
        this.placement = placement;
    }

    /**
     * @return Returns the showGrid.
     */
    public boolean isShowGrid() {
        return showGrid;
    }

    /**
     * @param showGrid
     *            The showGrid to set.
     */
    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * @return Returns the showTickMarkLabels.
     */
    public boolean isShowTickMarkLabels() {
        return showTickMarkLabels;
    }

    /**
     * @param showTickMarkLabels
     *            The showTickMarkLabels to set.
     */
    public void setShowTickMarkLabels(boolean showTickMarkLabels) {
        this.showTickMarkLabels = showTickMarkLabels;
    }

    /**
     * @return Returns the tickMarkLength.
     */
    public float getTickMarkLength() {
        return tickMarkLength;
    }

    /**
     * @param tickMarkLength
     *            The tickMarkLength to set.
     */
    public void setTickMarkLength(float tickMarkLength) {
        this.tickMarkLength = tickMarkLength;
    }

    /**
     * @return Returns the tickMarkPen.
     */
    public ChartPenStyle getTickMarkPen() {
        return tickMarkPen;
    }

    /**
     * @param tickMarkPen
     *            The tickMarkPen to set.
     */
    public void setTickMarkPen(ChartPenStyle tickMarkPen) {
        this.tickMarkPen = tickMarkPen;
    }

    /**
     * @return Returns the tickMarkType.
     */
    public int getTickMarkType() {
        return tickMarkType;
    }

    /**
     * @param tickMarkType
     *            The tickMarkType to set.
     */
    public void setTickMarkType(int tickMarkType) {
        this.tickMarkType = tickMarkType;
    }

    /**
     * @return Returns the minorTickMarkLength.
     */
    public float getMinorTickMarkLength() {
        return minorTickMarkLength;
    }

    /**
     * @param minorTickMarkLength
     *            The minorTickMarkLength to set.
     */
    public void setMinorTickMarkLength(float minorTickMarkLength) {
        this.minorTickMarkLength = minorTickMarkLength;
    }

    /**
     * @return Returns the minorTickMarkType.
     */
    public int getMinorTickMarkType() {
        return minorTickMarkType;
    }

    /**
     * @param minorTickMarkType
     *            The minorTickMarkType to set.
     */
    public void setMinorTickMarkType(int minorTickMarkType) {
        this.minorTickMarkType = minorTickMarkType;
    }

    /**
     * @param labelFontAutomaticOrientation
     *            The labelFontAutomaticOrientation to set.
     */
    public void setLabelFontAutomaticOrientation(
            boolean labelFontAutomaticOrientation) {
        this.labelFontAutomaticOrientation = labelFontAutomaticOrientation;
    }

    /**
     * @param showLabelTips
     *            The showLabelTips to set.
     */
    public void setShowLabelTips(boolean showLabelTips) {
        this.showLabelTips = showLabelTips;
    }

    /**
     * @return Returns the IsLabelFontAutomaticOrientation.
     */
    public boolean IsLabelFontAutomaticOrientation() {
        return labelFontAutomaticOrientation;
    }

    /**
     * @return Returns the IsShowLabelTips.
     */
    public boolean IsShowLabelTips() {
        return showLabelTips;
    }

    /**
     * @return Returns the labelPosition.
     */
    public int getLabelPosition() {
        return labelPosition;
    }

    /**
     * @param labelPosition
     *            The labelPosition to set.
     */
    public void setLabelPosition(int labelPosition) {
        this.labelPosition = labelPosition;
    }

    public void setPositionAxis(int value) {
        positionAxis = value;
    }

    public int getPositionAxis() {
        return positionAxis;
    }

    /**
     * Labels sit on tick marks only when positionAxis is 0; any other value places them
     * differently.
     */
    public boolean labelOnTickmark() {
        return (positionAxis == 0);
    }

    public void setScrollableChart(boolean b) {
        scrollLabelChart = b;        
    }

    public boolean getScrollableChart() {
        return scrollLabelChart;        
    }
    
    public void setScrollableVisibleValue(int value) {
        // Values below 1 are ignored and the previous count stays, so the visible count stays at
        // least 1 once it has been set.
        if (value >= 1)
            scrollLabelShowNumber = value;
    }

    public int getScrollableVisibleValue() {
       return scrollLabelShowNumber;
    }

    public int getDisplayAreaPercent() {
        return displayArea;
    }

    public void setDisplayAreaPercent(int value) {
        // Values outside 1..99 are ignored rather than clamped, so the previous percentage (88 by
        // default) is kept.
        if ((value >= 1) && (value <= 99))
            displayArea = value; 
    }

    /**
     * @return Returns the message.
     */
    public ChartMessageProperties getAxisMessage() {
        return message;
    }

    /**
     * @param message
     *            The message to set.
     */
    public void setAxisMessage(ChartMessageProperties message) {
        this.message = message;
    }

    protected ChartPenStyle axisPen; // Axis 线型

    protected boolean showGrid; // 是否显示网格线

    /** 网格线笔 */
    protected ChartPenStyle gridPen;

    protected boolean showTickMarkLabels; // 是否显示刻度标示

    protected ChartPenStyle tickMarkPen; // 刻度标记线型

    protected int tickMarkType; // Axis 刻度标记类型

    protected float tickMarkLength; // 刻度标记长度

    /** 标注风格可设置 */
    protected ChartTextStyle labelTextStyle;

    /** 每隔几个刻度标记显示一个标注 */
    protected int labelEveryNTickMarks;

    /** 标注的数量 */
    protected int numOfLabels;

    /** 是否调整刻度标记的数量  */
    protected boolean isBestEffort;

    /** 标注与坐标轴的间隔距离 */
    protected float labelAxisGap;

    /** 位置 Placement */
    protected int placement;

    /** 小刻度标记的长度  */
    protected float minorTickMarkLength;

    /** 小刻度标记的类型 Minor Tick Mark */
    protected int minorTickMarkType;

    /** 是否自动设置字体方向  */
    protected boolean labelFontAutomaticOrientation;

    /** 是否显示Label的tips */
    protected boolean showLabelTips;

    /** Label的位置 */
    protected int labelPosition;

    /**
     * Left at the Java default of 0 by the constructor, so labels sit on tick marks unless
     * setPositionAxis changes it.
     */
    protected int positionAxis;

    /** 显示区域百分比 (1-99) */
    protected int displayArea = 88;
    
    /**
     * Not set by the constructor; it starts false, and scrollLabelShowNumber starts at 0 until a
     * value of 1 or more is set.
     */
    protected boolean scrollLabelChart;

    protected int scrollLabelShowNumber;

    /** Message */
    protected ChartMessageProperties message;
}
