/*
 * Holds the drawing settings a chart graph uses across its kinds: bars, lines and their nodes,
 * pies and donuts, radar, stock, gauges, threshold and mean lines, bullets, bubbles and motion.
 * The constructor, together with a few field initializers, sets the defaults; nearly all other
 * members store or return one field with no checks. Two string setters keep a text form and a
 * parsed array in step by parsing at set time, and setDepth drops values outside its range.
 * Getters hand back the stored arrays, pens, lists and maps themselves, so a caller that changes
 * them changes this object's state.
 */
package chart.properties;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartLineStyle;
import chart.graphics.ChartPenStyle;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Besides plain fields, holds two derived arrays: lineStyles, rebuilt by either setLineStyleList,
 * and bulletData, rebuilt by setBulletDataSize; guagePatterns is created lazily on the first
 * setGuagePatterns call.
 */
public class ChartGraphProperties implements Cloneable, ChartPropertiesable {

	/**
	 * Field initializers such as this one, radiusRange, gaugeBarStyle and bulletDataSize run
	 * before the constructor body, so the constructor can read them; useDepth is then set false
	 * again twice in the constructor.
	 */
	private boolean useDepth = false;
	private boolean useDropline;
	private boolean useLineUnit;
	private int depthDirection;
	private float depth;
	/**
	 * Kept as an int; getPieGap widens it to float, while getPieGapAmount and setPieGapAmount read
	 * and write this same field as an int.
	 */
	private int pieGap;
	/**
	 * Starts at -1, assigned in the constructor both near the top and again near the end with the
	 * same value.
	 */
	private double pieExplodeDistance;
	private boolean contour;
	private ChartPenStyle contourPen;
	private float barWidth;
	private float barGap;
	private float lineThickness;
	private int lineNodeStyle;
	private int lineNodeWidth;
	private int lineNodeHeight;
	/**
	 * Not set in the constructor, so it starts at the Java default of 0; lineNodeFillTransparency,
	 * valueLabelType, barStyle and the two margins do too.
	 */
	private float thresholdFillTransparency;
	private int valueLabelType;
	private float gaugeNeedleWidth;
	private float radarFillTransparence;
	private boolean radarIsFill;
	private boolean radarIsShowColumnName;
	private int radarArrowStyle;
	private Color stockUpBarColor;
	private Color stockDownBarColor;
	private Color stockLineColor;
	private double gaugeNormalValueMin;
	private double gaugeNormalValueMax;
	private double gaugeAlertValueMin;
	private double gaugeAlertValueMax;
	private double gaugeErrorValueMin;
	private double gaugeErrorValueMax;
	private Color gaugeNormalColor;
	private Color gaugeAlertColor;
	private Color gaugeErrorColor;
	private float gaugeDialStartAngle;
	private float gaugeDialStopAngle;
	private int gaugeDialLineStyle;
	private int gaugeDialLineArrowStyle;
	private boolean gaugeDialCurveIsFill;
	private float gaugeDialOuterInnerGap;
	private int gaugeDialCurveStyle;
	private boolean showThresholdLine;
	private double thresholdValue;
	private Color thresholdLineColor;
	private boolean fillThreshold;
	private boolean showThresholdLine2;
	private double thresholdValue2;
	private Color thresholdLineColor2;
	private boolean fillThreshold2;
	private int thresholdLineStyle;
	private boolean showMeanLine;
	private Color meanLineColor;
	private int meanLineNodeStyle;
	private int meanLineType;
	private boolean use3DEffect;
	/**
	 * The 0.8 default comes only from this initializer; the constructor never reassigns it.
	 */
	private float radiusRange = 0.8f;
	private int horizonalMargin;
	private int verticalMargin;
	private ChartPenStyle gaugecCurvePen;
	private ChartPenStyle gaugeTempPen;
	private ChartPenStyle gaugeBarPen;
	/**
	 * Starts at 1 only through this initializer, while gaugeBarLayout stays at 0.
	 */
	private int gaugeBarStyle = 1;
	private int gaugeBarLayout;
	private boolean suppressZeroLabel;
	private boolean showPieName;
	private boolean varyColorbyValues;
	private ChartFillPattern[] areaPatternList;
	private ChartLineStyle[] lineStyles;
	/**
	 * Text last passed to setLineStyleList(String); the int[][] overload rebuilds lineStyles
	 * without touching it, so this string and lineStyles can disagree.
	 */
	private String lineStyleList;
	private int barStyle;
	/**
	 * Parsed from bulletDataSize; keeps its previous contents when setBulletDataSize is given null
	 * or an empty string.
	 */
	private int[] bulletData;
	/**
	 * The constructor parses this into bulletData {3, 1, 1}, which works because this initializer
	 * runs before the constructor body.
	 */
	private String bulletDataSize = "3;1;1";
	private boolean isHorizontal;
	private int specialFeatureMeasureType;
	private int comparativeMeasureWidth;
	private int specialFeatureMeasureWidth;
	private int qualitativeRangesWidth;
	private ChartFillPattern[] qualitativeRangesColorList;
	private ChartFillPattern[] comparativeMeasureColorList;
	private int donutWidth;

	/**
	 * Null until setGuagePatterns first runs; from then on a three-slot array holding upper,
	 * middle and lower patterns at 0, 1 and 2.
	 */
	private ChartFillPattern[] guagePatterns;
	private ChartPenStyle lineNodePen;
	private Color lineNodeColor;
	private float lineNodeFillTransparency;
	/**
	 * Raw Map and List, stored and returned as given, so their element types are fixed only by the
	 * callers.
	 */
	private Map bindedLineStyle;
	private List lineNodeList;

	private boolean cutBubble;
	private int paintDirection;

	private int motionControlSpeed;
	private boolean showMotionBubble;
	private boolean showMotionLine;

	public void setUseDepth(boolean useDepth) {
		this.useDepth = useDepth;
	}

	public boolean isUseDepth() {
		return this.useDepth;
	}

	public boolean isUseDropline() {
		return useDropline;
	}

	public void setUseDropline(boolean useDropline) {
		this.useDropline = useDropline;
	}

	public double getPieExplodeDistance() {
		return pieExplodeDistance;
	}

	public void setPieExplodeDistance(double pieExplodeDistance) {
		this.pieExplodeDistance = pieExplodeDistance;
	}

	public float getBarGap() {
		return barGap;
	}

	public void setBarGap(float barGap) {
		this.barGap = barGap;
	}

	public int getDepthDirection() {
		return depthDirection;
	}

	public void setDepthDirection(int depthDirection) {
		this.depthDirection = depthDirection;
	}

	public float getPieGap() {
		return pieGap;
	}

	public void setPieGap(int pieGap) {
		this.pieGap = pieGap;
	}

	public void setUse3DEffect(boolean use3DEffect) {
		this.use3DEffect = use3DEffect;
	}

	public boolean isUse3DEffect() {
		return this.use3DEffect;
	}

	public void setRadiusRange(float radiusRange) {
		this.radiusRange = radiusRange;
	}

	public float getRadiusRange() {
		return radiusRange;
	}

	/**
	 * Defaults worth noting: contour is on, the contour and gauge pens are fresh objects, and
	 * isHorizontal is true. lineNodePen, lineNodeColor, the pattern arrays and lineStyles start
	 * null.
	 */
	public ChartGraphProperties() {

		// These assignments run after the field initializers and overwrite any value they set for
		// the same field.
		this.useDepth = false;
		this.useDropline = false;
		this.useLineUnit = false;
		this.depth = 0;
		this.pieGap = 0;
		// The donut hole is 75% of the pie width, the pie arc's own default ratio of 0.25.
		this.donutWidth = 75;
		this.pieExplodeDistance = -1;

		this.contour = true;
		this.contourPen = new ChartPenStyle();
		// Bar width defaults to 0.8; setBarWidth stores any float, with no range check like the
		// one in setDepth.
		this.barWidth = 0.8f;

		this.lineThickness = 3;
		this.lineNodeStyle = 0;
		this.lineNodeWidth = 10;
		this.lineNodeHeight = 10;

		this.gaugeNeedleWidth = 3;

		this.radarIsFill = true;
		// The double literal 0.7 is cast to float for the radar fill transparency.
		this.radarFillTransparence = (float) 0.7;
		this.radarIsShowColumnName = false;
		this.radarArrowStyle = 0;

		this.stockUpBarColor = Color.red;
		this.stockDownBarColor = Color.green;
		this.stockLineColor = Color.black;

		// Normal, alert and error ranges all start with min and max both 0; nothing here checks
		// that a min is at most its max or that the ranges do not overlap.
		this.gaugeNormalValueMin = 0;
		this.gaugeNormalValueMax = 0;

		this.gaugeAlertValueMin = 0;
		this.gaugeAlertValueMax = 0;

		this.gaugeErrorValueMin = 0;
		this.gaugeErrorValueMax = 0;

		this.gaugeNormalColor = Color.green;
		this.gaugeAlertColor = Color.yellow;
		this.gaugeErrorColor = Color.red;

		// The dial runs from -45 to 225, a span of 225 - (-45) = 270; the setters below accept any
		// pair, including a start past the stop.
		this.gaugeDialStartAngle = -45;
		this.gaugeDialStopAngle = 225;
		this.gaugeDialLineStyle = 0;
		this.gaugeDialLineArrowStyle = 0;
		this.gaugeDialCurveIsFill = true;
		this.gaugeDialOuterInnerGap = 3;
		this.gaugeDialCurveStyle = 0;

		this.showThresholdLine = false;
		this.thresholdValue = 0;
		this.thresholdLineColor = Color.red;
		this.fillThreshold = false;

		this.showThresholdLine2 = false;
		this.thresholdValue2 = 0;
		this.thresholdLineColor2 = Color.blue;
		this.fillThreshold2 = false;

		this.thresholdLineStyle = 0;

		this.showMeanLine = false;
		this.meanLineColor = Color.yellow;
		this.meanLineNodeStyle = 0;
		this.meanLineType = 0;

		// Repeats pieExplodeDistance, useDepth, useDropline and pieGap from the top of the
		// constructor with the same values; being the later writes these are the ones that hold,
		// so a changed default has to be changed here as well.
		this.pieExplodeDistance = -1;
		// 45 is set only here, so this is the sole place this default lives.
		this.depthDirection = 45;
		this.useDepth = false;
		this.useDropline = false;
		this.pieGap = 0;

		this.suppressZeroLabel = false;
		this.showPieName = false;

		// Each gauge pen gets its own ChartPenStyle, so changing one through its getter leaves the
		// other two alone.
		this.gaugecCurvePen = new ChartPenStyle();
		this.gaugeTempPen = new ChartPenStyle();
		this.gaugeBarPen = new ChartPenStyle();

		this.isHorizontal = true;
		// Fills bulletData from the default string, so getBulletData returns {3, 1, 1} on a fresh
		// object rather than null.
		this.parseBulletData(bulletDataSize);
		// the bullet colours and widths the overview paper (Chart2DSimplePaper) gives its bullets;
		// no loader reads them, and Graph2DBullet needs them to paint
		this.qualitativeRangesColorList = new ChartFillPattern[] { new ChartColorPattern(new Color(127, 127, 127)),
				new ChartColorPattern(new Color(178, 178, 178)), new ChartColorPattern(new Color(204, 204, 204)) };
		// One comparative colour, black; the qualitative ranges above get three greys ordered from
		// darkest (127) to lightest (204).
		this.comparativeMeasureColorList = new ChartFillPattern[] { new ChartColorPattern(Color.black) };
		// Widths shrink from qualitative range (80) to comparative measure (70) to feature measure
		// (50); specialFeatureMeasureType is left at 0.
		this.qualitativeRangesWidth = 80;
		this.comparativeMeasureWidth = 70;
		this.specialFeatureMeasureWidth = 50;
	}

	/**
	 * 获取深度
	 *
	 * @return 深度
	 */
	public float getDepth() {
		return this.depth;
	}

	/**
	 * 设置深度
	 *
	 * @param depth
	 *            深度
	 */
	public void setDepth(float depth) {
		// Both bounds are inclusive, so 0 and 500 are accepted; anything outside is dropped
		// without error and the old depth kept, so setDepth(600) on a new object leaves 0. NaN
		// fails both comparisons and is stored.
		if ((depth < 0) || (depth > 500)) {
			return;
		}
		this.depth = depth;
	}

	/**
	 * 获取柱形宽度比例
	 *
	 * @return 柱形宽度比例
	 */
	public float getBarWidth() {
		return this.barWidth;
	}

	/**
	 * 设置柱形宽度比例
	 *
	 * @param barWidth
	 *            柱形宽度比例
	 */
	public void setBarWidth(float barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * 判断是否描绘轮廓线
	 *
	 * @return 是/否
	 */
	public boolean isContour() {
		return this.contour;
	}

	/**
	 * 设置是否描绘轮廓线
	 *
	 * @param contour
	 *            描绘轮廓线
	 */
	public void setContour(boolean contour) {
		this.contour = contour;
	}

	/**
	 * 获取轮廓线画笔
	 *
	 * @return 轮廓线画笔
	 */
	public ChartPenStyle getContourPen() {
		// Returns the pen itself, so changing it changes the contour pen held here.
		return this.contourPen;
	}

	/**
	 * 设置轮廓线画笔
	 *
	 * @param contourPen
	 *            轮廓线画笔
	 */
	public void setContourPen(ChartPenStyle contourPen) {
		// Replaces the pen the constructor created; null is stored as given.
		this.contourPen = contourPen;
	}

	/**
	 * 判断是否填充阀值
	 *
	 * @return 是/否
	 */
	public boolean isFillThreshold() {
		return this.fillThreshold;
	}

	/**
	 * 设置是否填充阀值
	 *
	 * @param fillThreshold
	 *            填充阀值
	 */
	public void setFillThreshold(boolean fillThreshold) {
		this.fillThreshold = fillThreshold;
	}

	/**
	 * 判断是否填充第二阀值
	 *
	 * @return 是/否
	 */
	public boolean isFillThreshold2() {
		return this.fillThreshold2;
	}

	/**
	 * 设置是否填充第二阀值
	 *
	 * @param fillThreshold2
	 *            填充第二阀值
	 */
	public void setFillThreshold2(boolean fillThreshold2) {
		this.fillThreshold2 = fillThreshold2;
	}

	/**
	 * 获取驾驶舱警告区的颜色
	 *
	 * @return 颜色
	 */
	public Color getGaugeAlertColor() {
		return this.gaugeAlertColor;
	}

	/**
	 * 设置驾驶舱警告区的颜色
	 *
	 * @param gaugeAlertColor
	 *            颜色
	 */
	public void setGaugeAlertColor(Color gaugeAlertColor) {
		this.gaugeAlertColor = gaugeAlertColor;
	}

	/**
	 * 获取驾驶舱警告区的上限值
	 *
	 * @return 上限值
	 */
	public double getGaugeAlertValueMax() {
		return this.gaugeAlertValueMax;
	}

	/**
	 * 设置驾驶舱警告区的上限值
	 *
	 * @param gaugeAlertValueMax
	 *            警告区的上限值
	 */
	public void setGaugeAlertValueMax(double gaugeAlertValueMax) {
		this.gaugeAlertValueMax = gaugeAlertValueMax;
	}

	/**
	 * 获取驾驶舱警告区的下限值
	 *
	 * @return 警告区的下限值
	 */
	public double getGaugeAlertValueMin() {
		return this.gaugeAlertValueMin;
	}

	/**
	 * 设置驾驶舱警告区的下限值
	 *
	 * @param gaugeAlertValueMin
	 *            警告区的下限值
	 */
	public void setGaugeAlertValueMin(double gaugeAlertValueMin) {
		this.gaugeAlertValueMin = gaugeAlertValueMin;
	}

	/**
	 * 判断驾驶舱的表盘是否填充
	 *
	 * @return 是/否
	 */
	public boolean isGaugeDialCurveIsFill() {
		return this.gaugeDialCurveIsFill;
	}

	/**
	 * 设置驾驶舱的表盘是否填充
	 *
	 * @param gaugeDialCurveIsFill
	 *            是/否
	 */
	public void setGaugeDialCurveIsFill(boolean gaugeDialCurveIsFill) {
		this.gaugeDialCurveIsFill = gaugeDialCurveIsFill;
	}

	/**
	 * 获取驾驶舱的表盘样式
	 *
	 * @return 样式
	 */
	public int getGaugeDialCurveStyle() {
		return this.gaugeDialCurveStyle;
	}

	/**
	 * 设置驾驶舱的表盘样式
	 *
	 * @param gaugeDialCurveStyle
	 *            样式
	 */
	public void setGaugeDialCurveStyle(int gaugeDialCurveStyle) {
		this.gaugeDialCurveStyle = gaugeDialCurveStyle;
	}

	/**
	 * 获取驾驶舱的表盘箭头样式
	 *
	 * @return 箭头样式
	 */
	public int getGaugeDialLineArrowStyle() {
		return this.gaugeDialLineArrowStyle;
	}

	/**
	 * 设置驾驶舱的表盘箭头样式
	 *
	 * @param gaugeDialLineArrowStyle
	 *            箭头样式
	 */
	public void setGaugeDialLineArrowStyle(int gaugeDialLineArrowStyle) {
		this.gaugeDialLineArrowStyle = gaugeDialLineArrowStyle;
	}

	/**
	 * 获取驾驶舱的表盘线条样式
	 *
	 * @return 样式
	 */
	public int getGaugeDialLineStyle() {
		return this.gaugeDialLineStyle;
	}

	/**
	 * 设置驾驶舱的表盘线条样式
	 *
	 * @param gaugeDialLineStyle
	 *            样式
	 */
	public void setGaugeDialLineStyle(int gaugeDialLineStyle) {
		this.gaugeDialLineStyle = gaugeDialLineStyle;
	}

	/**
	 * 获取驾驶舱表盘内外间距
	 *
	 * @return 表盘内外间距
	 */
	public float getGaugeDialOuterInnerGap() {
		return this.gaugeDialOuterInnerGap;
	}

	/**
	 * 设置驾驶舱表盘内外间距
	 *
	 * @param gaugeDialOuterInnerGap
	 *            表盘内外间距
	 */
	public void setGaugeDialOuterInnerGap(float gaugeDialOuterInnerGap) {
		this.gaugeDialOuterInnerGap = gaugeDialOuterInnerGap;
	}

	/**
	 * 获取驾驶舱表盘起始角度
	 *
	 * @return 表盘起始角度
	 */
	public float getGaugeDialStartAngle() {
		return this.gaugeDialStartAngle;
	}

	/**
	 * 设置驾驶舱表盘起始角度
	 *
	 * @param gaugeDialStartAngle
	 *            表盘起始角度
	 */
	public void setGaugeDialStartAngle(float gaugeDialStartAngle) {
		this.gaugeDialStartAngle = gaugeDialStartAngle;
	}

	/**
	 * 获取驾驶舱表盘结束角度
	 *
	 * @return 表盘结束角度
	 */
	public float getGaugeDialStopAngle() {
		return this.gaugeDialStopAngle;
	}

	/**
	 * 设置驾驶舱表盘结束角度
	 *
	 * @param gaugeDialStopAngle
	 *            表盘结束角度
	 */
	public void setGaugeDialStopAngle(float gaugeDialStopAngle) {
		this.gaugeDialStopAngle = gaugeDialStopAngle;
	}

	/**
	 * 获取驾驶舱故障区的颜色
	 *
	 * @return 颜色
	 */
	public Color getGaugeErrorColor() {
		return this.gaugeErrorColor;
	}

	/**
	 * 设置驾驶舱故障区的颜色
	 *
	 * @param gaugeErrorColor
	 *            颜色
	 */
	public void setGaugeErrorColor(Color gaugeErrorColor) {
		this.gaugeErrorColor = gaugeErrorColor;
	}

	/**
	 * 获取驾驶舱故障区的上限值
	 *
	 * @return 上限值
	 */
	public double getGaugeErrorValueMax() {
		return this.gaugeErrorValueMax;
	}

	/**
	 * 设置驾驶舱故障区的上限值
	 *
	 * @param gaugeErrorValueMax
	 *            上限值
	 */
	public void setGaugeErrorValueMax(double gaugeErrorValueMax) {
		this.gaugeErrorValueMax = gaugeErrorValueMax;
	}

	/**
	 * 获取驾驶舱故障区的下限值
	 *
	 * @return 下限值
	 */
	public double getGaugeErrorValueMin() {
		return this.gaugeErrorValueMin;
	}

	/**
	 * 设置驾驶舱故障区的下限值
	 *
	 * @param gaugeErrorValueMin
	 *            下限值
	 */
	public void setGaugeErrorValueMin(double gaugeErrorValueMin) {
		this.gaugeErrorValueMin = gaugeErrorValueMin;
	}

	/**
	 * 获取驾驶舱正常区的颜色
	 *
	 * @return 颜色
	 */
	public Color getGaugeNormalColor() {
		return this.gaugeNormalColor;
	}

	/**
	 * 设置驾驶舱正常区的颜色
	 *
	 * @param gaugeNormalColor
	 *            颜色
	 */
	public void setGaugeNormalColor(Color gaugeNormalColor) {
		this.gaugeNormalColor = gaugeNormalColor;
	}

	/**
	 * 获取驾驶舱正常区的上限值
	 *
	 * @return 上限值
	 */
	public double getGaugeNormalValueMax() {
		return this.gaugeNormalValueMax;
	}

	/**
	 * 设置驾驶舱正常区的上限值
	 *
	 * @param gaugeNormalValueMax
	 *            上限值
	 */
	public void setGaugeNormalValueMax(double gaugeNormalValueMax) {
		this.gaugeNormalValueMax = gaugeNormalValueMax;
	}

	/**
	 * 获取驾驶舱正常区的下限值
	 *
	 * @return 下限值
	 */
	public double getGaugeNormalValueMin() {
		return this.gaugeNormalValueMin;
	}

	/**
	 * 设置驾驶舱正常区的下限值
	 *
	 * @param gaugeNormalValueMin
	 *            下限值
	 */
	public void setGaugeNormalValueMin(double gaugeNormalValueMin) {
		this.gaugeNormalValueMin = gaugeNormalValueMin;
	}

	/**
	 * 获取拐点样式
	 *
	 * @return 拐点样式
	 */
	public int getLineNodeStyle() {
		return this.lineNodeStyle;
	}

	/**
	 * 设置拐点样式
	 *
	 * @param nodeStyle
	 *            拐点样式
	 */
	public void setLineNodeStyle(int nodeStyle) {
		this.lineNodeStyle = nodeStyle;
	}

	/**
	 * 获取线条粗细
	 *
	 * @return 线条粗细
	 */
	public float getLineThickness() {
		return this.lineThickness;
	}

	/**
	 * 设置线条粗细
	 *
	 * @param lineThickness
	 *            线条粗细
	 */
	public void setLineThickness(float lineThickness) {
		this.lineThickness = lineThickness;
	}

	/**
	 * 获取均值线的颜色
	 *
	 * @return 颜色
	 */
	public Color getMeanLineColor() {
		return this.meanLineColor;
	}

	/**
	 * 设置均值线的颜色
	 *
	 * @param meanLineColor
	 *            颜色
	 */
	public void setMeanLineColor(Color meanLineColor) {
		this.meanLineColor = meanLineColor;
	}

	/**
	 * 获取均值线的拐点样式
	 *
	 * @return 拐点样式
	 */
	public int getMeanLineNodeStyle() {
		return this.meanLineNodeStyle;
	}

	/**
	 * 设置均值线的拐点样式
	 *
	 * @param meanLineNodeStyle
	 *            拐点样式
	 */
	public void setMeanLineNodeStyle(int meanLineNodeStyle) {
		this.meanLineNodeStyle = meanLineNodeStyle;
	}

	/**
	 * 获取均值线类型
	 *
	 * @return 均值线类型
	 */
	public int getMeanLineType() {
		return this.meanLineType;
	}

	/**
	 * 设置均值线类型
	 *
	 * @param meanLineType
	 *            均值线类型
	 */
	public void setMeanLineType(int meanLineType) {
		this.meanLineType = meanLineType;
	}

	/**
	 * 获取雷达图箭头样式
	 *
	 * @return 箭头样式
	 */
	public int getRadarArrowStyle() {
		return this.radarArrowStyle;
	}

	/**
	 * 设置雷达图的箭头样式
	 *
	 * @param radarArrowStyle
	 *            箭头样式
	 */
	public void setRadarArrowStyle(int radarArrowStyle) {
		this.radarArrowStyle = radarArrowStyle;
	}

	/**
	 * 获取雷达图的填充透明度
	 *
	 * @return 填充透明度
	 */
	public float getRadarFillTransparence() {
		return this.radarFillTransparence;
	}

	/**
	 * 设置雷达图的填充透明度
	 *
	 * @param radarFillTransparence
	 *            填充透明度
	 */
	public void setRadarFillTransparence(float radarFillTransparence) {
		this.radarFillTransparence = radarFillTransparence;
	}

	/**
	 * 判断雷达图是否填充
	 *
	 * @return 是/否
	 */
	public boolean isRadarIsFill() {
		return this.radarIsFill;
	}

	/**
	 * 设置雷达图是否填充
	 *
	 * @param radarIsFill
	 *            填充
	 */
	public void setRadarIsFill(boolean radarIsFill) {
		this.radarIsFill = radarIsFill;
	}

	/**
	 * 判断雷达图是否显示标签名
	 *
	 * @return 是/否
	 */
	public boolean isRadarIsShowColumnName() {
		return this.radarIsShowColumnName;
	}

	/**
	 * 设置雷达图是否显示标签名
	 *
	 * @param radarIsShowColumnName
	 *            显示标签名
	 */
	public void setRadarIsShowColumnName(boolean radarIsShowColumnName) {
		this.radarIsShowColumnName = radarIsShowColumnName;
	}

	/**
	 * 判断是否显示均值线
	 *
	 * @return 是/否
	 */
	public boolean isShowMeanLine() {
		return this.showMeanLine;
	}

	/**
	 * 设置是否显示均值线
	 *
	 * @param showMeanLine
	 *            显示均值线
	 */
	public void setShowMeanLine(boolean showMeanLine) {
		this.showMeanLine = showMeanLine;
	}

	/**
	 * 判断是否显示阀值线
	 *
	 * @return 是/否
	 */
	public boolean isShowThresholdLine() {
		return this.showThresholdLine;
	}

	/**
	 * 设置是否显示阀值线
	 *
	 * @param showThresholdLine
	 *            显示阀值线
	 */
	public void setShowThresholdLine(boolean showThresholdLine) {
		this.showThresholdLine = showThresholdLine;
	}

	/**
	 * 判断是否显示第二阀值线
	 *
	 * @return 是/否
	 */
	public boolean isShowThresholdLine2() {
		return this.showThresholdLine2;
	}

	/**
	 * 设置是否显示第二阀值线
	 *
	 * @param showThresholdLine2
	 *            显示第二阀值线
	 */
	public void setShowThresholdLine2(boolean showThresholdLine2) {
		this.showThresholdLine2 = showThresholdLine2;
	}

	/**
	 * 获取股票图的下行柱形的颜色
	 *
	 * @return 下行柱形的颜色
	 */
	public Color getStockDownBarColor() {
		return this.stockDownBarColor;
	}

	/**
	 * 设置股票图的下行柱形的颜色
	 *
	 * @param stockDownBarColor
	 *            下行柱形的颜色
	 */
	public void setStockDownBarColor(Color stockDownBarColor) {
		this.stockDownBarColor = stockDownBarColor;
	}

	/**
	 * 获取股票图的上下行粘连线的颜色
	 *
	 * @return 上下行粘连线的颜色
	 */
	public Color getStockLineColor() {
		return this.stockLineColor;
	}

	/**
	 * 设置股票图的上下行粘连线的颜色
	 *
	 * @param stockLineColor
	 *            上下行粘连线的颜色
	 */
	public void setStockLineColor(Color stockLineColor) {
		this.stockLineColor = stockLineColor;
	}

	/**
	 * 获取股票图的上行柱形颜色
	 *
	 * @return 上行柱形颜色
	 */
	public Color getStockUpBarColor() {
		return this.stockUpBarColor;
	}

	/**
	 * 设置股票图的上行柱形颜色
	 *
	 * @param stockUpBarColor
	 *            上行柱形颜色
	 */
	public void setStockUpBarColor(Color stockUpBarColor) {
		this.stockUpBarColor = stockUpBarColor;
	}

	/**
	 * 获取阀值线的颜色
	 *
	 * @return 阀值线颜色
	 */
	public Color getThresholdLineColor() {
		return this.thresholdLineColor;
	}

	/**
	 * 设置阀值线的颜色
	 *
	 * @param thresholdLineColor
	 *            阀值线颜色
	 */
	public void setThresholdLineColor(Color thresholdLineColor) {
		this.thresholdLineColor = thresholdLineColor;
	}

	/**
	 * 获取第二阀值线的颜色
	 *
	 * @return 第二阀值线颜色
	 */
	public Color getThresholdLineColor2() {
		return this.thresholdLineColor2;
	}

	/**
	 * 设置第二阀值线的颜色
	 *
	 * @param thresholdLineColor2
	 *            第二阀值线颜色
	 */
	public void setThresholdLineColor2(Color thresholdLineColor2) {
		this.thresholdLineColor2 = thresholdLineColor2;
	}

	/**
	 * 获取阀值线的样式
	 *
	 * @return 阀值线样式
	 */
	public int getThresholdLineStyle() {
		return this.thresholdLineStyle;
	}

	/**
	 * 设置阀值线的样式
	 *
	 * @param thresholdLineStyle
	 *            阀值线样式
	 */
	public void setThresholdLineStyle(int thresholdLineStyle) {
		this.thresholdLineStyle = thresholdLineStyle;
	}

	/**
	 * 获取阀值
	 *
	 * @return 阀值
	 */
	public double getThresholdValue() {
		return this.thresholdValue;
	}

	/**
	 * 设置阀值
	 *
	 * @param thresholdValue
	 *            阀值
	 */
	public void setThresholdValue(double thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	/**
	 * 获取第二阀值
	 *
	 * @return 第二阀值
	 */
	public double getThresholdValue2() {
		return this.thresholdValue2;
	}

	/**
	 * 设置第二阀值
	 *
	 * @param thresholdValue2
	 *            第二阀值
	 */
	public void setThresholdValue2(double thresholdValue2) {
		this.thresholdValue2 = thresholdValue2;
	}

	public void setUseLineUnit(boolean useLineUnit) {
		this.useLineUnit = useLineUnit;
	}

	public boolean isUseLineUnit() {
		return this.useLineUnit;
	}

	public int getHorizonalMargin() {
		return horizonalMargin;
	}

	public void setHorizonalMargin(int horizonalMargin) {
		this.horizonalMargin = horizonalMargin;
	}

	/**
	 * Same field as getPieGap, returned as an int rather than widened to float.
	 */
	public int getPieGapAmount() {
		return pieGap;
	}

	/**
	 * Writes the same pieGap field as setPieGap, so the two setters are interchangeable.
	 */
	public void setPieGapAmount(int pieGap) {
		this.pieGap = pieGap;
	}

	public int getVerticalMargin() {
		return verticalMargin;
	}

	public void setVerticalMargin(int verticalMargin) {
		this.verticalMargin = verticalMargin;
	}

	public int getGaugeBarLayout() {
		return gaugeBarLayout;
	}

	public void setGaugeBarLayout(int gaugeBarLayout) {
		this.gaugeBarLayout = gaugeBarLayout;
	}

	public int getGaugeBarStyle() {
		return gaugeBarStyle;
	}

	public void setGaugeBarStyle(int gaugeBarStyle) {
		this.gaugeBarStyle = gaugeBarStyle;
	}

	public ChartPenStyle getGaugeTempPen() {
		return gaugeTempPen;
	}

	public void setGaugeTempPen(ChartPenStyle gaugeTempPen) {
		this.gaugeTempPen = gaugeTempPen;
	}

	public ChartPenStyle getGaugeBarPen() {
		return gaugeBarPen;
	}

	public void setGaugeBarPen(ChartPenStyle gaugeBarPen) {
		this.gaugeBarPen = gaugeBarPen;
	}

	public ChartPenStyle getGaugecCurvePen() {
		return gaugecCurvePen;
	}

	public void setGaugecCurvePen(ChartPenStyle gaugecCurvePen) {
		this.gaugecCurvePen = gaugecCurvePen;
	}

	public boolean isVaryColorbyValues() {
		return varyColorbyValues;
	}

	public void setVaryColorbyValues(boolean varyColorbyValues) {
		this.varyColorbyValues = varyColorbyValues;
	}

	public int getLineNodeHeight() {
		return lineNodeHeight;
	}

	public void setLineNodeHeight(int lineNodeHeight) {
		this.lineNodeHeight = lineNodeHeight;
	}

	public int getLineNodeWidth() {
		return lineNodeWidth;
	}

	public void setLineNodeWidth(int lineNodeWidth) {
		this.lineNodeWidth = lineNodeWidth;
	}

	public float getThresholdFillTransparency() {
		return thresholdFillTransparency;
	}

	public void setThresholdFillTransparency(float thresholdFillTransparency) {
		this.thresholdFillTransparency = thresholdFillTransparency;
	}

	public int getValueLabelType() {
		return valueLabelType;
	}

	public void setValueLabelType(int valueLabelType) {
		this.valueLabelType = valueLabelType;
	}

	public boolean isSuppressZeroLabel() {
		return suppressZeroLabel;
	}

	public void setSuppressZeroLabel(boolean suppressZeroLabel) {
		this.suppressZeroLabel = suppressZeroLabel;
	}

	public boolean isShowPieName() {
		return showPieName;
	}

	public void setShowPieName(boolean showPieName) {
		this.showPieName = showPieName;
	}

	/**
	 * 获取面图所用的颜色列表
	 *
	 * @return 面图颜色列表
	 */
	public ChartFillPattern[] getAreaPatternList() {
		// Null by default; the array is stored and returned without copying.
		return this.areaPatternList;
	}

	/**
	 * 设置面图所用的颜色列表
	 *
	 * @param areaPatternList
	 *            面图颜色列表
	 */
	public void setAreaPatternList(ChartFillPattern[] areaPatternList) {
		this.areaPatternList = areaPatternList;
	}

	public void setLineStyleList(String lineStyleList) {
		// The string is stored before parsing, so a parse that throws still leaves the new string
		// here; a null string is stored and then fails in split.
		this.lineStyleList = lineStyleList;
		this.parseLineStyles(lineStyleList);
	}

	/**
	 * Each row is {curve type, pen style, optional width}; the width is used as a raw number, not
	 * passed through Unit as in the string form, and lineStyleList is left unchanged.
	 */
	public void setLineStyleList(int[][] chartlineStyleList) {
		// A null argument fails here; an empty array gives an empty lineStyles and row 0 is never
		// read.
		int len = chartlineStyleList.length;
		// The array is replaced before the loop, so a row that throws leaves a new array whose
		// later slots are null.
		this.lineStyles = new ChartLineStyle[len];
		ChartLineStyle para = null;
		for (int i = 0; i < len; i++) {
			para = new ChartLineStyle();

			para.setCureType(chartlineStyleList[i][0]);
			para.setPenStyle(chartlineStyleList[i][1]);
			// Whether widths are read is decided by row 0 alone: if row 0 has two entries every
			// width is ignored, and if row 0 has three, a later row with only two throws
			// ArrayIndexOutOfBoundsException.
			if (chartlineStyleList[0].length > 2) {
				para.setPenWidth((float) chartlineStyleList[i][2]);
			}
			this.lineStyles[i] = para;
		}
	}

	public String getLineStyleList() {
		return lineStyleList;
	}

	/**
	 * 设置柱形样式
	 *
	 * @param barStyle
	 *            柱形样式
	 */
	public void setBarStyle(int barStyle) {
		this.barStyle = barStyle;
	}

	/**
	 * 获取柱形样式
	 */
	public int getBarStyle() {
		return barStyle;
	}

	/**
	 * 获取线形样式的数组，每一项对应了一个Series和其线形样式
	 *
	 * @return 线形样式
	 */
	public ChartLineStyle[] getLineStyles() {
		// Null until one of the setLineStyleList overloads runs; the array itself is returned.
		return lineStyles;
	}

	/**
	 * 解析所有的线形
	 *
	 * @param lineStyleList
	 *            线形
	 */
	private void parseLineStyles(String lineStyleList) {
		// Semicolons separate styles and commas separate fields; "1,2;0,1,3" gives two styles,
		// curve 1 pen 2 with no width, and curve 0 pen 1 with width Unit.convertUnitToPixel(3).
		// split drops trailing empty parts, so "1,2;" gives one style, but an empty string gives
		// one empty part and parseInt throws.
		String[] lineStyleListStr = lineStyleList.split(";");
		int len = lineStyleListStr.length;
		// lineStyles is replaced before any entry is parsed, so if an entry throws, the earlier
		// entries stay filled and the rest are null.
		this.lineStyles = new ChartLineStyle[len];
		ChartLineStyle para = null;
		for (int i = 0; i < len; i++) {
			para = new ChartLineStyle();

			String thickStyle = lineStyleListStr[i];
			String[] thickStyleArray = thickStyle.split(",");

			// parseInt does not trim, so " 1" throws NumberFormatException; an entry with fewer
			// than two fields throws ArrayIndexOutOfBoundsException.
			para.setCureType(Integer.parseInt(thickStyleArray[0]));
			para.setPenStyle(Integer.parseInt(thickStyleArray[1]));
			if (thickStyleArray.length > 2) {
				// Only the third field goes through Unit.convertUnitToPixel; fields past the third
				// are ignored.
				para.setPenWidth(Unit.convertUnitToPixel(Integer.parseInt(thickStyleArray[2])));
			}
			lineStyles[i] = para;
		}
	}

	/**
	 * 获取子弹图的数据
	 */
	public String getBulletDataSize() {
		return bulletDataSize;
	}

	/**
	 * 设置子弹图的数据
	 *
	 * @param bulletDataSize
	 *            以分号分隔的整数数据
	 */
	public void setBulletDataSize(String bulletDataSize) {
		this.bulletDataSize = bulletDataSize;
		// As with setLineStyleList, the text is stored before parsing, so it is kept even when
		// parsing is skipped or throws.
		this.parseBulletData(bulletDataSize);
	}

	/**
	 * 解析所有的数据
	 *
	 * @param bulletDataSize
	 *            分割的数据字符串
	 */
	private void parseBulletData(String bulletDataSize) {
		// Null or empty input returns with bulletData unchanged, so setBulletDataSize("") on a new
		// object still leaves {3, 1, 1}.
		if (bulletDataSize == null || bulletDataSize.equals(""))
			return;

		// "5;2;1" gives {5, 2, 1}; the array is replaced before parsing, so an entry that is not
		// an integer throws NumberFormatException and leaves zeros from that slot on.
		String[] bulletDataArray = bulletDataSize.split(";");
		int len = bulletDataArray.length;
		this.bulletData = new int[len];
		for (int i = 0; i < len; i++) {
			String size = bulletDataArray[i];
			bulletData[i] = Integer.parseInt(size);
		}
	}

	/**
	 * 获取子弹图的数据
	 */
	public int[] getBulletData() {
		// Returns the stored array itself, so writes by the caller change this object's bullet
		// data.
		return bulletData;
	}

	/**
	 * 设置子弹图的方向
	 *
	 * @param isHorizontal
	 *            true-水平 false-垂直
	 */
	public void setIsHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}

	/**
	 * True on a new object, set by the constructor.
	 */
	public boolean getIsHorizontal() {
		return isHorizontal;
	}

	public int getSpecialFeatureMeasureType() {
		return specialFeatureMeasureType;
	}

	public void setSpecialFeatureMeasureType(int specialFeatureMeasureType) {
		this.specialFeatureMeasureType = specialFeatureMeasureType;
	}

	/**
	 * 设置特征值的宽度
	 *
	 * @param specialFeatureMeasureWidth
	 *            特征值的宽度
	 */
	public void setSpecialFeatureMeasureWidth(int specialFeatureMeasureWidth) {
		this.specialFeatureMeasureWidth = specialFeatureMeasureWidth;
	}

	// 特征值颜色不保存：设置时忽略参数
	public void setFeatureMeasureColor(Color featureMeasureColor) {

	}

	/**
	 * 设置对比值的宽度
	 *
	 * @param comparativeMeasureWidth
	 *            对比值的宽度
	 */
	public void setComparativeMeasureWidth(int comparativeMeasureWidth) {
		this.comparativeMeasureWidth = comparativeMeasureWidth;
	}

	/**
	 * 设置定性范围的颜色
	 *
	 * @param qualitativeRangesColorList
	 *            颜色的列表
	 */
	public void setQualitativeRangesColorList(ChartFillPattern[] qualitativeRangesColorList) {
		this.qualitativeRangesColorList = qualitativeRangesColorList;
	}

	/**
	 * 获取特征值的宽度
	 */
	public int getSpecialFeatureMeasureWidth() {
		return specialFeatureMeasureWidth;
	}

	/**
	 * 特征值颜色不保存，始终返回 null
	 */
	public Color getFeatureMeasureColor() {
		return null;
	}

	/**
	 * 获取对比值的宽度
	 */
	public int getComparativeMeasureWidth() {
		return comparativeMeasureWidth;
	}

	/**
	 * 获取定性范围的颜色
	 */
	public ChartFillPattern[] getQualitativeRangesColorList() {
		// Unless replaced, this is the constructor's three-grey array, shared rather than copied.
		return qualitativeRangesColorList;
	}

	/**
	 * 获取对比值的颜色
	 */
	public ChartFillPattern[] getComparativeMeasureColorList() {
		// Unless replaced, a one-element array holding black, shared rather than copied.
		return comparativeMeasureColorList;
	}

	/**
	 * 设置对比值的颜色
	 *
	 * @param comparativeMeasureColor
	 *            颜色的列表
	 */
	public void setComparativeMeasureColorList(ChartFillPattern[] comparativeMeasureColor) {
		this.comparativeMeasureColorList = comparativeMeasureColor;
	}

	/**
	 * 设置定性范围的宽度
	 *
	 * @param qualitativeRangesWidth
	 *            定性范围的宽度
	 */
	public void setQualitativeRangesWidth(int qualitativeRangesWidth) {
		this.qualitativeRangesWidth = qualitativeRangesWidth;
	}

	/**
	 * 获取定性范围的宽度
	 */
	public int getQualitativeRangesWidth() {
		return qualitativeRangesWidth;
	}

	/**
	 * 获取donut的宽度
	 */
	public int getDonutWidth() {
		// 75 on a new object; setDonutWidth stores any int without a range check.
		return donutWidth;
	}

	/**
	 * 设置donut的宽度
	 *
	 * @param donutWidth
	 *            donut的宽度
	 */
	public void setDonutWidth(int donutWidth) {
		this.donutWidth = donutWidth;
	}

	/**
	 * 设置guage的颜色
	 */
	public void setGuagePatterns(ChartFillPattern guageUpperPattern, ChartFillPattern guageMidPattern,
			ChartFillPattern guageLowerPattern) {
		// The array is created once and then overwritten in place, so an array earlier returned by
		// getGuagePatterns sees the new patterns; null arguments become null slots.
		if (this.guagePatterns == null) {
			this.guagePatterns = new ChartFillPattern[3];
		}
		this.guagePatterns[0] = guageUpperPattern;
		this.guagePatterns[1] = guageMidPattern;
		this.guagePatterns[2] = guageLowerPattern;
	}

	/**
	 * 获取Guage颜色
	 */
	public ChartFillPattern[] getGuagePatterns() {
		// Null until setGuagePatterns has run once.
		return guagePatterns;
	}

	/**
	 * 获取线图拐点的画笔
	 */
	public ChartPenStyle getLineNodePen() {
		// Null by default, since the constructor creates no node pen, unlike contourPen and the
		// gauge pens.
		return lineNodePen;
	}

	/**
	 * 设置线图拐点的画笔
	 *
	 * @param lineNodePen
	 *            拐点画笔
	 */
	public void setLineNodePen(ChartPenStyle lineNodePen) {
		this.lineNodePen = lineNodePen;
	}

	/**
	 * 获取线图拐点填充颜色
	 */
	public Color getLineNodeColor() {
		// Null by default; the constructor sets no node colour.
		return lineNodeColor;
	}

	/**
	 * 设置线图拐点填充颜色
	 *
	 * @param lineNodeColor
	 *            线图拐点的填充颜色
	 */
	public void setLineNodeColor(Color lineNodeColor) {
		this.lineNodeColor = lineNodeColor;
	}

	/**
	 * 获取线图拐点的透明度
	 *
	 * @return 线图拐点的透明度
	 */
	public float getLineNodeFillTransparency() {
		return lineNodeFillTransparency;
	}

	/**
	 * 设置线图拐点的透明度
	 *
	 * @param lineNodeFillTransparency
	 *            线图拐点的透明度
	 */
	public void setLineNodeFillTransparency(float lineNodeFillTransparency) {
		this.lineNodeFillTransparency = lineNodeFillTransparency;
	}

	/**
	 * 设置与拐点绑定在一起的绑定线条Map
	 *
	 * @param bindedLineStyle
	 *            绑定线条
	 */
	public void setBindedLineStyle(Map bindedLineStyle) {
		this.bindedLineStyle = bindedLineStyle;
	}

	/**
	 * 获取与拐点绑定在一起的绑定线条Map
	 *
	 * @return 绑定线条
	 */
	public Map getBindedLineStyle() {
		return this.bindedLineStyle;
	}

	/**
	 * 获取指定拐点的信息列表
	 *
	 * @return 具体的拐点信息
	 */
	public List getLineNodeList() {
		return lineNodeList;
	}

	/**
	 * set the info of nodes
	 *
	 * @param list
	 *            node info list
	 */
	public void setLineNodeList(List list) {
		// Stores the list itself, so later changes by the caller show through getLineNodeList.
		this.lineNodeList = list;
	}

	/**
	 * 设置是否切割气泡
	 *
	 * @param cutout
	 *            true-切割 false-不切割
	 */
	public void setCutBubble(boolean cutout) {
		this.cutBubble = cutout;
	}

	/**
	 * 获取气泡是否被裁剪
	 */
	public boolean getCutBubble() {
		return this.cutBubble;
	}

	/**
	 * 设置绘制方向
	 *
	 * @param direction
	 *            绘制方向
	 */
	public void setPaintDirection(int direction) {
		// Any int is stored; this class defines no set of allowed directions.
		this.paintDirection = direction;
	}

	/**
	 * get the paint direction
	 *
	 * @return paint direction
	 */
	public int getPaintDirection() {
		return this.paintDirection;
	}

	/**
	 * The three motion settings start at false, false and 0 from the Java field defaults; the
	 * constructor does not set them.
	 */
	public boolean getShowMotionBubble() {
		return showMotionBubble;
	}

	public void setShowMotionBubble(boolean showMotionBubble) {
		this.showMotionBubble = showMotionBubble;
	}

	public boolean getShowMotionLine() {
		return showMotionLine;
	}

	public void setShowMotionLine(boolean showMotionLine) {
		this.showMotionLine = showMotionLine;
	}

	public int getMotionControlSpeed() {
		return motionControlSpeed;
	}

	/**
	 * Any int, zero and negatives included, is stored as given.
	 */
	public void setMotionControlSpeed(int motionControlSpeed) {
		this.motionControlSpeed = motionControlSpeed;
	}
}
