/*
 * Lays out and paints the frame of a 2D chart: the two axes, the grid lines, the background wall
 * with optional depth faces, and up to two threshold bands. setBounds supplies a layout rectangle
 * and a screen target, init reads the axis value ranges, and one of the transform methods builds
 * transformMatrix from those rectangles. locate then computes axis, tick, label, wall and
 * threshold points in layout units, maps them to screen points, and adds depth-shifted copies when
 * depth is on. paintAxis, paintGrid, paintWall and paintThresholdLine only read these arrays, so
 * the calls must run in that order: setBounds, a transform, init, locate, then painting. The
 * search methods hit-test the paths that the paint methods rebuild.
 */
package chart.chart2d;

import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartWallProperties;
import chart.util.ChartRenderTools;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Each instance holds one chart's geometry at a time; every array below is replaced whenever
 * locate or a paint method runs, so callers should not keep references across a relayout.
 */
public class Chart2DLayer {
	/** x坐标轴在y轴原点位置*/
	public final static int AXIS_X_POSITION_YORIGIN = 0;
	/** x坐标轴在y轴最小值位置*/
	public final static int AXIS_X_POSITION_YMIN = 1;
	/** x坐标轴在y轴最大值位置*/
	public final static int AXIS_X_POSITION_YMAX = 2;

	/** y坐标轴在x轴原点位置*/
	public final static int AXIS_Y_POSITION_XORIGIN = 0;
	/** y坐标轴在x轴最小值位置*/
	public final static int AXIS_Y_POSITION_XMIN = 1;
	/** y坐标轴在x轴最大值位置*/
	public final static int AXIS_Y_POSITION_XMAX = 2;
	
	/** 图表的x轴*/
	protected ChartAxis axisX;
	/** 图表的y轴*/
	protected ChartAxis axisY;
	/** 图表矩形边界*/
	private Rectangle2D.Float bounds;
	/** 目标边界*/
	private Rectangle2D.Float targetBounds;
	/** 比例X*/
	private float ratioX;
	/** 比例Y*/
	private float ratioY;
	/** 图表矩阵*/
	protected Chart2DMatrix transformMatrix;
	/** 基准矩阵*/
	private Chart2DMatrix benchMatrix;
	/** 原点X*/
	private float zeroX;
	/** 原点Y*/
	private float zeroY;
	/**
	 * x轴原点方式
	 */
	private int axisXOriginMode;
	/**
	 * y轴原点方式
	 */
	private int axisYOriginMode;
	/** 图表墙面点坐标*/
	private float[][] wallPoints;

	/** x轴线坐标位置*/
	protected float[][] axisXPos;
	/** y轴线坐标位置*/
	protected float[][] axisYPos;

	/** xTick位置信息*/
	private float[][] xTickPos;
	/** y轴Tick位置信息*/
	protected float[][] yTickPos;
	/** x轴标记位置信息*/
	private float[][] xLinePos;

	/** x轴的Tick坐标*/
	private float[][] xTickScreen;
	/** x轴的Line坐标*/
	private float[][] xLineScreen;
	/** y轴的Tick坐标*/
	protected float[][] tYTickPos;
	/** xTick深度坐标*/
	private float[][] xTickDepth;
	/** xLine深度坐标*/
	private float[][] xLineDepth;
	/** yTick深度坐标*/
	private float[][] yTickDepth;
	/** x轴深度坐标*/
	private float[][] axisXDepth;
	/** y轴深度坐标*/
	private float[][] yPosDepth;

	/** y轴最大值*/
	private float maxValueY;
	/** y轴最小值*/
	private float minValueY;
	/** x轴最小值*/
	private float minValueX;
	/** x轴最大值*/
	private float maxValueX;

	/** x轴屏幕坐标*/
	private float[][] axisXScreen;
	/** y轴屏幕坐标*/
	protected float[][] tYPos;
	/** 是否启用深度*/
	private boolean depthEnabled;
	/** 深度*/
	private int depth;
	/** 图表画布*/
	private Chart2DPaper paper;
	/**
	 * 是否是基准变换
	 */
	private boolean benchTransform;

	/** x轴网格线*/
	private Line2D[] gridXLines;
	/** y轴网格线*/
	protected Line2D[] gridYPath;
	/** x轴网格线区域*/
	protected GeneralPath gridXAreaPath;
	/** y轴网格线区域*/
	protected GeneralPath gridYAreaPath;

	/** 图表的直接设置深度*/
	private boolean useDepth = false;
    /** 深度方向*/
    private int depthAngle;
    /** 深度偏移量x*/
    float depthOffsetX;
    /** 深度偏移量y*/
    float depthOffsetY;
    /** 是否组合图*/
    private boolean combo;
    /** 阀值点1位置列表*/
    private float[][] thresholdPoints1;
    /** 阀值点2位置列表*/
    private float[][] thresholdPoints2;
	/** 图表墙面路径*/
	GeneralPath wallPath = new GeneralPath();
	/** 图的个数*/
	private int chartCount;
	/** 是否显示类别交叉系列*/
	private boolean showCategoryAndSeries;

	/**
	 * The paper gives the properties read by the threshold and wall code. Both matrices are
	 * created once here and reset with unit() by every transform method. The zero offsets stay 0
	 * until a transform method other than transformRadar calls updateZeroPositions.
	 */
	Chart2DLayer(Chart2DPaper paper) {
		this.paper = paper;
		this.benchMatrix = new Chart2DMatrix();
		this.transformMatrix = new Chart2DMatrix();
		this.zeroX = 0;
		this.zeroY = 0;
	}

	/**
	 * Depth is on only when useDepth is set and depth is positive, and depthAngle is in degrees;
	 * for example, depth 10 at 45 gives offsets of about 7.07 and 7.07.
	 */
	public void init() {
		this.depthEnabled = (useDepth && depth > 0);
		this.depthOffsetX = (float)(depth * Math.cos(Math.PI / 180 * depthAngle));
		this.depthOffsetY = (float)(depth * Math.sin(Math.PI / 180 * depthAngle));
		// Negative offsets are clamped to 0, so angle 135 with depth 10 gives offsetX 0 and
		// offsetY about 7.07, and the depth faces can only lean one way.
		depthOffsetX = (depthOffsetX < 0) ? 0 : depthOffsetX;
		depthOffsetY = (depthOffsetY < 0) ? 0 : depthOffsetY;
		// combo is cleared on every init, so setCombo has to be called after init for the combo
		// branches in paintGrid and paintWall to take effect.
		this.combo = false;
		gridXAreaPath = new GeneralPath();
		gridYAreaPath = new GeneralPath();
		// axisY must be a non-null ChartNumericAxis here, or the cast or the call throws; the y
		// range is copied into floats used by availableValue and locate.
		minValueY = (float)((ChartNumericAxis) axisY).getMin();
		maxValueY = (float)((ChartNumericAxis) axisY).getMax();
		// A category x axis leaves minValueX and maxValueX at their earlier values (0 on a fresh
		// layer), so availableValueX then returns that same value.
		if (axisX instanceof ChartNumericAxis) {
			minValueX = (float)((ChartNumericAxis) axisX).getMin();
			maxValueX = (float)((ChartNumericAxis) axisX).getMax();
		}
	}

	/**
	 * Each zero position is taken from the axis against the layout size and feeds the final shift
	 * of the transform methods; a null axis keeps the previous zero.
	 */
	private void updateZeroPositions() {//注意,0地位不一样导致屏幕摆放方式不一样
		if (axisX != null) {
			zeroX = axisX.getZeroPosition(bounds.width);
		}
		if (axisY != null) {
			zeroY = axisY.getZeroPosition(bounds.height);
		}
	}
	
	/**
	 * 根据图表的大小和坐标轴类型以及自适应性来返回坐标轴的标记文本是否横向, 在图表自适应的情况下返回*auto oriention.
	 * 
	 * @param isX 是否是x轴
	 * @return 坐标标记文本是否跟随坐标轴, 返回<code>true</code>表示跟随, 否则表示横向
	 */
	public boolean getAutoOritention(boolean isX) {
		// Axis positions 2 and 4 measure label spacing against the target height and use
		// getYAutoOritention, and any other position measures against the target width;
		// targetBounds must already be set by setBounds.
		if (isX) {
			int axisPosition = axisX.getAxisPosition();
			boolean vertical = axisPosition != 2 && axisPosition != 4;
			if (vertical) {
				float labelUnit = axisX.getLabelUnit(targetBounds.width);
				return axisX.getAutoOritention(labelUnit);
			}
			float labelUnit = axisX.getLabelUnit(targetBounds.height);
			return axisX.getYAutoOritention(labelUnit);
		}
		int axisPosition = axisY.getAxisPosition();
		boolean vertical = axisPosition != 2 && axisPosition != 4;
		if (vertical) {
			float labelUnit = axisY.getLabelUnit(targetBounds.width);
			return axisY.getAutoOritention(labelUnit);
		}
		float labelUnit = axisY.getLabelUnit(targetBounds.height);
		return axisY.getYAutoOritention(labelUnit);
	}
	
	/**
	 * Depth flags and offsets are recomputed here as in init, so changes to depth, angle or
	 * useDepth apply on each relayout without a new init.
	 */
	void locate() {//当更新内部设置去或者图表大小时，重新定位
		this.depthEnabled = (useDepth && depth > 0);
		this.depthOffsetX = (float)(depth * Math.cos(Math.PI / 180 * depthAngle));
		this.depthOffsetY = (float)(depth * Math.sin(Math.PI / 180 * depthAngle));
		depthOffsetX = (depthOffsetX < 0) ? 0 : depthOffsetX;
		depthOffsetY = (depthOffsetY < 0) ? 0 : depthOffsetY;
		// All position arrays are rebuilt only when both axes exist; otherwise they keep their
		// previous contents and the paint methods draw the previous layout.
		if (axisX != null && axisY != null) {//坐标轴可为null
			axisXPos = new float[2][2];
			axisYPos = new float[2][2];
			// A unit is the layout length per axis value (per category for a category axis), taken
			// from the axis against the layout width or height.
			float unitX = axisX.getUnit(bounds.width);//节点线单位长度
			float unitY = axisY.getUnit(bounds.height);

			// Under the normal transform the x unit width is set only for best-effort or
			// word-wrapped labels, as the layout unit times the matrix x scale, about the screen
			// width of one unit. The bench transforms always fix it at 60.
			if (!this.benchTransform) {
				if (axisX.getProperties().isBestEffort() || axisX.getProperties().getLabelTextStyle().getWordWrapper()) {//根据图表的最佳尺寸适应.
					axisX.setUnitWidth((int)(unitX * this.transformMatrix.scaleX));//设置X轴每单位宽度
				}
			} else {
					axisX.setUnitWidth(60);
			}
			
			 //x轴的最大最小值坐标
			if (axisX instanceof ChartNumericAxis) {//value 线性轴, 最大最小为数值.
				axisXPos[0][0] = (float)minValueX * unitX;//x轴最小值点坐标
				axisXPos[1][0] = (float)maxValueX * unitX;
			} else {//none, category 类型
				axisXPos[0][0] = 0f;
				axisXPos[1][0] = bounds.width;
			}
			
			// Both crossing values start at 0, so a mode outside the three constants leaves that
			// axis at value 0.
			float axisXYValue = 0;//默认0,防止switch错误
			float axisYXValue = 0;//默认0,防止switch错误
			switch (axisXOriginMode) {
			// With the origin mode, the x axis sits at y value 0 unless the whole y range is
			// positive; then it sits at the minimum, for example min 20 and unit 3 give 60.
			case AXIS_X_POSITION_YORIGIN:// x轴位于y=0,如果0在y轴上
				if (minValueY > 0) {
					axisXYValue = minValueY * unitY;
				} else {
					axisXYValue = 0;//x轴在y上的位置
				}
				break;
			case AXIS_X_POSITION_YMIN:
				axisXYValue = minValueY * unitY;
				break;
			case AXIS_X_POSITION_YMAX:
				axisXYValue = maxValueY * unitY;
				break;
			}

			// Both ends of the x axis share one y, so it is a horizontal segment in layout units
			// before the transform.
			axisXPos[0][1] = axisXYValue;
			axisXPos[1][1] = axisXYValue;

			//y轴的最大最小值坐标
			axisYPos[0][1] = minValueY * unitY;//y轴最小值点坐标
			axisYPos[1][1] = maxValueY * unitY;

			// With the origin mode, the y axis moves off x 0 only for a numeric x axis whose
			// minimum is positive; a category x axis always crosses at 0, the same as its left
			// end.
			switch (axisYOriginMode) {
			case AXIS_Y_POSITION_XORIGIN:
				if (axisX instanceof ChartNumericAxis && minValueX > 0) {//如果最小值时正值
					axisYXValue = minValueX * unitX;
				} else {
					axisYXValue = 0;
				}
				break;
			case AXIS_Y_POSITION_XMIN:
				// The min and max modes reuse the x axis end points computed above, so those must
				// be set before this switch.
				axisYXValue = axisXPos[0][0];
				break;
			case AXIS_Y_POSITION_XMAX:
				axisYXValue = axisXPos[1][0];
				break;
			}

			axisYPos[0][0] = axisYXValue;
			axisYPos[1][0] = axisYXValue;
			
			// 变换x轴和y轴的坐标
			axisXScreen = new float[axisXPos.length][2];
			tYPos = new float[axisYPos.length][2];
			transformMatrix.transform(axisXPos, axisXScreen);
			transformMatrix.transform(axisYPos, tYPos);

			//以x轴y值为起点,y轴x值为起点计算刻度位置
			setAxisX(unitX, axisXYValue);
			setAxisY(unitY, axisYXValue);

			//变换刻度坐标
			xTickScreen = new float[xTickPos.length][2];
			xLineScreen = new float[xLinePos.length][2];
			tYTickPos = new float[yTickPos.length][2];
			transformMatrix.transform(xTickPos, xTickScreen);
			transformMatrix.transform(xLinePos, xLineScreen);
			transformMatrix.transform(yTickPos, tYTickPos);
			
			// Each depth copy moves a screen point left by depthOffsetX and down by depthOffsetY,
			// since AWT y grows downward: with offsets 7 and 7, (100, 200) becomes (93, 207).
			if (depthEnabled) {
				axisXDepth = new float[axisXPos.length][2];
				yPosDepth = new float[axisYPos.length][2];
				xTickDepth = new float[xTickPos.length][2];
				xLineDepth = new float[xLinePos.length][2];
				yTickDepth = new float[yTickPos.length][2];

				for (int i = 0; i < axisXScreen.length; i++) {
					axisXDepth[i][0] = axisXScreen[i][0] - depthOffsetX;
					axisXDepth[i][1] = axisXScreen[i][1] + depthOffsetY;
				}

				for (int i = 0; i < xTickScreen.length; i++) {
					xTickDepth[i][0] = xTickScreen[i][0] - depthOffsetX;
					xTickDepth[i][1] = xTickScreen[i][1] + depthOffsetY;
				}

				for (int i = 0; i < xLineScreen.length; i++) {
					xLineDepth[i][0] = xLineScreen[i][0] - depthOffsetX;
					xLineDepth[i][1] = xLineScreen[i][1] + depthOffsetY;
				}

				for (int i = 0; i < tYPos.length; i++) {
					yPosDepth[i][0] = tYPos[i][0] - depthOffsetX;
					yPosDepth[i][1] = tYPos[i][1] + depthOffsetY;
				}

				for (int i = 0; i < tYTickPos.length; i++) {
					yTickDepth[i][0] = tYTickPos[i][0] - depthOffsetX;
					yTickDepth[i][1] = tYTickPos[i][1] + depthOffsetY;
				}
			}
			
			// The wall is the rectangle spanned by the two axis extents; it and the threshold
			// points use the current transformMatrix, so a transform call after locate leaves them
			// stale until the next locate.
			computeWallPoints(axisXPos[0][0], axisXPos[1][0], axisYPos[0][1], axisYPos[1][1]);
			// Threshold points come last because they read axisYPos and the y unit set above.
			computeThresholdPoints();
		}
	}
	
	
	/**
	 * 按给定偏移量重新计算y轴深度坐标.
	 * @param depthOffsetX x方向深度偏移
	 * @param depthOffsetY y方向深度偏移
	 */
    public void resetDepthPos(float depthOffsetX, float depthOffsetY) {
		// Only the y-axis depth arrays are rebuilt, from tYPos and tYTickPos as left by locate.
		// The parameters shadow the fields, so depthOffsetX and depthOffsetY keep their values and
		// the grid and wall code still uses them.
		yPosDepth = new float[axisYPos.length][2];
		yTickDepth = new float[yTickPos.length][2];
		for (int i = 0; i < tYPos.length; i++) {
			yPosDepth[i][0] = tYPos[i][0] - depthOffsetX;
			yPosDepth[i][1] = tYPos[i][1] + depthOffsetY;
		}

		for (int i = 0; i < tYTickPos.length; i++) {
			yTickDepth[i][0] = tYTickPos[i][0] - depthOffsetX;
			yTickDepth[i][1] = tYTickPos[i][1] + depthOffsetY;
		}
    }

	/**
	 * Y值合理范围.
	 */
	public float availableValue(float value) {
		// Clamps to the y range: with min 0 and max 100, 130 gives 100, -5 gives 0 and 40 stays
		// 40.
		float availableValue = value < maxValueY ? value : maxValueY;
		availableValue = availableValue > minValueY ? availableValue : minValueY;
		return availableValue;
	}

	/**
	 * X值合理范围.
	 */
	public float availableValueX(float value) {
		// Same clamp against the x range, which is only read from a numeric x axis in init.
		float availableValue = value < maxValueX ? value : maxValueX;
		availableValue = availableValue > minValueX ? availableValue : minValueX;
		return availableValue;
	}
	
	/**
	 * 图表x方向长度.
	 */
	public float getXLength() {
		// This is the layout width from setBounds, not the screen width, and the same holds for
		// getYLength.
		return bounds.width;
	}

	/**
	 * 图表y方向长度.
	 */
	public float getYLength() {
		return bounds.height;
	}
	
	/**
	 * Without an x axis the whole layout width counts as one unit.
	 */
	protected float getXUnit(float width) {
		return axisX == null ? bounds.width : axisX.getUnit(bounds.width);
	}

	float getXUnitLength() {
		return axisX == null ? bounds.width : axisX.getUnit(bounds.width);
	}
	
	/**
	 * computeThresholdPoints uses this to turn threshold values into layout y; without a y axis
	 * the whole height is one unit.
	 */
	float getYUnitLength() {
		return axisY == null ? bounds.height : axisY.getUnit(bounds.height);
	}
	/**
	 * 设置x轴原点位置
	 * @param mode
	 */
	void setAxisXOriginMode(int mode) {
		// Expected values are the AXIS_X_POSITION_* constants; locate reads the mode on its next
		// run.
		axisXOriginMode = mode;
	}

	/**
	 * 设置y轴原点位置
	 * @param mode
	 */
	void setAxisYOriginMode(int mode) {
		axisYOriginMode = mode;
	}

	/**
	 * b is the layout rectangle in which all positions are computed, and v is the screen area they
	 * are mapped into. The rectangles are copied into float rectangles, and the ratios later
	 * multiply the transform scale factors.
	 */
	void setBounds(Rectangle b, Rectangle v, float ratioX, float ratioY) {
		bounds = new Rectangle2D.Float(b.x, b.y, b.width, b.height);
		targetBounds = new Rectangle2D.Float(v.x, v.y, v.width, v.height);
		this.ratioX = ratioX;
		this.ratioY = ratioY;
	}

	/**
	 * Uses the matrix built by the last transform call, so the points match the axis, wall and
	 * grid points only if no transform ran after locate.
	 */
	void transformPoints(float[][] pts1, float[][] pts2) {
		transformMatrix.transform(pts1, pts2);
	}

	/**
	 * 正常, 也就是常用图表空间坐标变换.
	 */
    public void transformNormal() {
		// Moves the layout centre to the origin, scales layout to target size times the ratios,
		// then applies benchMatrix (mirror, then a move to the target centre). For layout 200x100,
		// target 400x300 at (50, 20) and ratios 1, the scales are 2 and 3 and the move is to (250,
		// 170).
		float origX = bounds.width / 2;
		float origY = bounds.height / 2;
		float scaleX = targetBounds.width / bounds.width;
		float scaleY = targetBounds.height / bounds.height;
		scaleX *= this.ratioX;
		scaleY *= this.ratioY;
		float moveX = targetBounds.x + targetBounds.width / 2;
		float moveY = targetBounds.y + targetBounds.height / 2;
		// Zero positions are refreshed before the final shift uses them, so they follow the
		// current layout size.
		updateZeroPositions();
		benchMatrix.unit();
		transformMatrix.unit();
		transformMatrix.shift(-origX, -origY);//移到坐标中点
		transformMatrix.scale(scaleX, scaleY);
		benchMatrix.xmirror();
		benchMatrix.shift(moveX, moveY);
		transformMatrix.mul(benchMatrix);
		// The zero offsets are scaled like the layout, with y negated. benchTransform false makes
		// locate and paintGrid use the horizontal x-axis layout.
		transformMatrix.shift(zeroX * scaleX, -zeroY * scaleY);
		benchTransform = false;
	}

	/**
	 * 基准变换0.
	 */
	public void transformBench0() {
		// Layout width maps onto the target height and layout height onto the target width, with
		// the ratios swapped to match, so the axes trade screen directions. Layout 200x100 into a
		// 400x300 target gives scaleX 1.5 and scaleY 4.
		float origX = bounds.width / 2;
		float origY = bounds.height / 2;
		float scaleX = targetBounds.height / bounds.width;
		float scaleY = targetBounds.width / bounds.height;
		scaleX *= ratioY;
		scaleY *= ratioX;
		float moveX = targetBounds.x + targetBounds.width / 2;
		float moveY = targetBounds.y + targetBounds.height / 2;
		updateZeroPositions();
		benchMatrix.unit();
		transformMatrix.unit();
		transformMatrix.shift(-origX, -origY);
		transformMatrix.scale(scaleX, scaleY);
		benchMatrix.bench1();
		transformMatrix.mul(benchMatrix);
		transformMatrix.shift(moveX, moveY);
		// Because the axes are swapped, the y zero drives the horizontal shift and the x zero the
		// vertical one. benchTransform true switches locate to a fixed unit width and paintGrid to
		// swapped grid directions.
		transformMatrix.shift(zeroY * scaleY, zeroX * scaleX);
		benchTransform = true;
	}

	/**
	 * 基准变换1.
	 */
	public void transformBench1() { 
		// Same swapped scaling as transformBench0, but benchMatrix is applied again after an extra
		// mirror, and the x-zero shift has the opposite sign.
		float origX = bounds.width / 2;
		float origY = bounds.height / 2;
		float scaleX = targetBounds.height / bounds.width;
		float scaleY = targetBounds.width / bounds.height;
		scaleX *= ratioY;
		scaleY *= ratioX;
		float moveX = targetBounds.x + targetBounds.width / 2;
		float moveY = targetBounds.y + targetBounds.height / 2;
		updateZeroPositions();
		benchMatrix.unit();
		transformMatrix.unit();
		transformMatrix.shift(-origX, -origY);
		transformMatrix.scale(scaleX, scaleY);
		benchMatrix.bench1();
		transformMatrix.mul(benchMatrix);
		benchMatrix.xmirror();
		transformMatrix.mul(benchMatrix);
		transformMatrix.shift(moveX, moveY);
		transformMatrix.shift(zeroY * scaleY, -zeroX * scaleX);
		benchTransform = true;
	}

	/**
	 * 极坐标变换。
	 */
	public void transformRadar() {
		// Only the ratios scale here, about the target centre; bounds is not read.
		// updateZeroPositions is not called, so the final shift uses the zeros left by an earlier
		// transform, or 0 on a fresh layer.
		float origX = targetBounds.width / 2;
		float origY = targetBounds.height / 2;
		float moveX = targetBounds.x + targetBounds.width / 2;
		float moveY = targetBounds.y + targetBounds.height / 2;
		benchMatrix.unit();
		transformMatrix.unit();
		transformMatrix.shift(-origX, -origY);
		transformMatrix.scale(ratioX, ratioY);
		benchMatrix.xmirror();
		benchMatrix.shift(moveX, moveY);
		transformMatrix.mul(benchMatrix);
		transformMatrix.shift(zeroX * ratioX, -zeroY * ratioY);
		this.benchTransform = false;
	}

	/**
	 * 基准变换2.
	 */
	public void transformBench2() {
		// Swapped scaling like the other bench transforms, with bench2 followed by a mirror; here
		// the y-zero shift is negated instead of the x one.
		float origX = bounds.width / 2;
		float origY = bounds.height / 2;
		float scaleX = targetBounds.height / bounds.width;
		float scaleY = targetBounds.width / bounds.height;
		scaleX *= ratioY;
		scaleY *= ratioX;
		float moveX = targetBounds.x + targetBounds.width / 2;
		float moveY = targetBounds.y + targetBounds.height / 2;
		updateZeroPositions();
		benchMatrix.unit();
		transformMatrix.unit();
		transformMatrix.shift(-origX, -origY);
		transformMatrix.scale(scaleX, scaleY);
		benchMatrix.bench2();
		transformMatrix.mul(benchMatrix);
		benchMatrix.xmirror();
		transformMatrix.mul(benchMatrix);
		transformMatrix.shift(moveX, moveY);
		transformMatrix.shift(-zeroY * scaleY, zeroX * scaleX);
		benchTransform = true;
	}

	/**
	 * 返回图x轴或者null值.
	 */
	public ChartAxis getAxisX() {
		// May return null; locate and the paint methods then skip x-axis work.
		return axisX;
	}

	/**
	 * Overloads the tick-computing setAxisX(float, float); this version only stores the axis,
	 * which init and locate read later.
	 */
	public void setAxisX(ChartAxis axisChart2DLayer) {
		this.axisX = axisChart2DLayer;
	}

	/**
	 * 返回图y轴或者null.
	 */
	public ChartAxis getAxisY() {
		return axisY;
	}

	public void setAxisY(ChartAxis axisChart2DLayer) {
		this.axisY = axisChart2DLayer;
	}

	/**
	 * 计算x轴刻度位置.
	 * 
	 * @param xUnitLength 坐标轴X轴方向单位长度
	 * @param xOrign x轴所在的y坐标
	 */
	protected void setAxisX(float xUnitLength, float xOrign) {
		// Ticks start at the label start value and step by the tick pace, both scaled by the unit:
		// start 0, pace 10 and unit 2 give x = 0, 20, 40 and so on. numOfTick + 1 rows are
		// written, so the label count must be at least that.
		if (axisX instanceof ChartNumericAxis) {
			ChartNumericAxis nAxisX = (ChartNumericAxis) axisX;
			xTickPos = new float [nAxisX.getLabels().length][2];
			float tickInterval = (float)nAxisX.getTickPace() * xUnitLength;//节点间隔
			float tickStart = (float)nAxisX.getLabelStartValue() * xUnitLength;//刻度起始值
			int numOfTick = nAxisX.getNumOfTick();//节点数据长度
			float x = tickStart;
			for (int i = 0; i <= numOfTick; i++) {
				xTickPos[i][0] = x;
				xTickPos[i][1] = xOrign;
				x += tickInterval;
			}
			// Labels share the tick array, so numeric labels sit on the ticks.
			xLinePos = xTickPos;
		} else {
			// Any non-numeric x axis is treated as a category axis here.
			ChartCategoryAxis cAxisX = (ChartCategoryAxis) axisX;
			String[] labels = cAxisX.getLabels();
			if (labels != null) {
				// In line-unit mode there is one tick per label at 0, unit, 2 × unit, and labels
				// sit on the ticks, as on a numeric axis.
				if (cAxisX.isLineUnit()) {
					xTickPos = new float[labels.length][2];
					float x1 = 0;
					for (int i = 0; i < labels.length; i++) {
						xTickPos[i][0] = x1;
						xTickPos[i][1] = xOrign;
						x1 += xUnitLength;
					}
					xLinePos = xTickPos;
				} else {
					// Otherwise there are labels + 1 boundary ticks and each label sits at a
					// midpoint: 3 labels with unit 50 give ticks 0, 50, 100, 150 and labels 25,
					// 75, 125.
					float x = 0;
					xTickPos = new float[labels.length + 1][2];
					for (int i = 0; i <= labels.length; i++) {
						xTickPos[i][0] = x;
						xTickPos[i][1] = xOrign;
						x += xUnitLength;
					}
					float x2 = xUnitLength / 2;
					xLinePos = new float[labels.length][2];
					for (int i = 0; i < labels.length; i++) {
						xLinePos[i][0] = x2;
						xLinePos[i][1] = xOrign;
						x2 += xUnitLength;
					}
				}
			}
		}
	}

	/**
	 * 计算y轴刻度位置.
	 * @param yUnitLength y单位长度
	 * @param yOrign y轴所在的x坐标
	 */
	protected void setAxisY(float yUnitLength, float yOrign) {
		// axisY must be numeric; ticks follow the same start and pace rule as a numeric x axis,
		// but step along y, with every x fixed at the crossing value yOrign.
		ChartNumericAxis nAxisY = (ChartNumericAxis) axisY;
		yTickPos = new float[nAxisY.getLabels().length][2];
		float tickInterval = (float)nAxisY.getTickPace() * yUnitLength;//节点间隔
		float tickStart = (float)nAxisY.getLabelStartValue() * yUnitLength;//刻度起始值
		int numOfTick = nAxisY.getNumOfTick();//节点数据长度
		float y = tickStart;
		for (int i = 0; i <= numOfTick; ++i) {
			yTickPos[i][0] = yOrign;
			yTickPos[i][1] = y;
			y += tickInterval;
		}
	}

	/**
	 * 计算图表墙面点.
	 * @param wallOrigX
	 * @param wallTargetX
	 * @param wallOrigY
	 * @param wallTargetY
	 */
	private void computeWallPoints(float wallOrigX, float wallTargetX, float wallOrigY, float wallTargetY) {
		// Corners go bottom-left, bottom-right, top-right, top-left in layout terms; paintGrid and
		// paintWall index wallPoints by this order to find opposite edges.
		float[][] pts1 = new float[4][2];//变换之前的坐标
		pts1[0][0] = wallOrigX;
		pts1[0][1] = wallOrigY;

		pts1[1][0] = wallTargetX;
		pts1[1][1] = wallOrigY;

		pts1[2][0] = wallTargetX;
		pts1[2][1] = wallTargetY;

		pts1[3][0] = wallOrigX;
		pts1[3][1] = wallTargetY;

		wallPoints = new float[4][2];//变换过的坐标
		transformMatrix.transform(pts1, wallPoints);
	}

	/**
	 * 计算阀值坐标位置.
	 */
	private void computeThresholdPoints() {
		// Runs only when one of the threshold lines is shown; otherwise both threshold arrays keep
		// their earlier contents.
		if (paper.getProperties().getGraphProperties().isShowThresholdLine() || paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
			float[][] pts1 = new float[4][2];

			float xMin = 0;
			float xMax = bounds.width;

			pts1[0][0] = xMin;//值分别代表四边形四个点 的x和y值
			// Band 1 runs from the clamped first threshold up to the y maximum: with range 0 to
			// 100, unit 2 and threshold 80, its layout y goes from 160 to 200.
			pts1[0][1] = this.availableValue((float)paper.getProperties().getGraphProperties().getThresholdValue()) * getYUnitLength();

			pts1[1][0] = xMax;
			pts1[1][1] = pts1[0][1];

			pts1[2][0] = xMax;
			pts1[2][1] = axisYPos[1][1];

			pts1[3][0] = xMin;
			pts1[3][1] = axisYPos[1][1];

			float[][] pts3 = new float[4][2];

			// Band 2 runs from y value 0, not the axis minimum, up to the clamped second
			// threshold: threshold 30 with unit 2 gives 0 to 60.
			pts3[0][0] = xMin;
			pts3[0][1] = 0;

			pts3[1][0] = xMax;
			pts3[1][1] = 0;

			pts3[2][0] = xMax;
			pts3[2][1] = this.availableValue((float)paper.getProperties().getGraphProperties().getThresholdValue2()) * this.getYUnitLength();
			// map value to vector length
			pts3[3][0] = xMin;
			pts3[3][1] = pts3[2][1];

			thresholdPoints1 = new float[4][2];
			thresholdPoints2 = new float[4][2];

			transformMatrix.transform(pts1, thresholdPoints1);
			transformMatrix.transform(pts3, thresholdPoints2);
			
		}
	}

	/**
	 * 可根据坐标轴的属性布局来设置坐标轴显示.
	 * @param g 图形
	 */
	public void paintAxis(Graphics2D g) {
		// The axis draws whichever point set is current: depth-shifted copies when depth is on,
		// plain screen points otherwise. The x labels use the line points, which for a
		// non-line-unit category axis are the midpoints between ticks.
		if (axisX != null && axisX.isShow()) {
			if (depthEnabled) {
				axisX.setAxisPoint(axisXDepth);
				axisX.setMajorTickMarkPoint(xTickDepth);
				// x minor ticks are built only for a nonzero minor tick type, and half the unit
				// length is passed as the spacing argument.
				if (axisX.getProperties().getMinorTickMarkType() != 0) {
					axisX.setMinorTickMarkPoint(ChartRenderTools.formatMinorTickMark(xTickDepth, axisXDepth, axisX.getUnit(bounds.width) / 2));
				}
				axisX.setLabelPoint(xLineDepth);
			} else {
				axisX.setAxisPoint(axisXScreen);//轴坐标向量值
				axisX.setMajorTickMarkPoint(xTickScreen);//x轴线值
				if (axisX.getProperties().getMinorTickMarkType() != 0) {
					axisX.setMinorTickMarkPoint(ChartRenderTools.formatMinorTickMark(xTickScreen, axisXScreen, axisX.getUnit(bounds.width) / 2));
				}
				axisX.setLabelPoint(xLineScreen);
			}
			
			axisX.paint(g);
		}
		if (axisY != null && axisY.isShow()) {
			if (depthEnabled) {
				axisY.setAxisPoint(yPosDepth);
				axisY.setMajorTickMarkPoint(yTickDepth);
				// The y axis always gets minor tick points, and its labels sit on the major ticks.
				axisY.setMinorTickMarkPoint(ChartRenderTools.formatMinorTickMark(yTickDepth, yPosDepth, axisY.getUnit(bounds.height) / 2));
				axisY.setLabelPoint(yTickDepth);
			} else {
				axisY.setAxisPoint(tYPos);
				axisY.setMajorTickMarkPoint(tYTickPos);
				axisY.setMinorTickMarkPoint(ChartRenderTools.formatMinorTickMark(tYTickPos, tYPos, axisY.getUnit(bounds.height) / 2));
				axisY.setLabelPoint(tYTickPos);
			}
			axisY.paint(g);
		}
	}

	/**
	 * 显示图表轴网格线.
	 * @param g
	 */
	public void paintGrid(Graphics2D g) {
		// A single GridLine and pts buffer are reused for every segment; each draw uses the values
		// just set.
		GridLine gl = new GridLine();
		float[][] pts = new float[2][2];//值为grid的开始和结束坐标值

		if (axisX != null && axisX.getProperties().isShowGrid()) {
			gl.setPenStyle(axisX.getProperties().getGridPen());
			gridXLines = new Line2D[xTickScreen.length];
			gridXAreaPath.reset();
			for (int i = 0; i < xTickScreen.length; i++) {
				// Under the normal transform, x grid lines are vertical at each tick and run
				// between the y of wall corners 0 and 2. Under a bench transform they are
				// horizontal and run between the x of those corners.
				if (!this.benchTransform) {//不在基准变换
					pts[0][0] = xTickScreen[i][0];
					pts[0][1] = wallPoints[0][1];
					pts[1][0] = xTickScreen[i][0];
					pts[1][1] = wallPoints[2][1];
				} else {
					pts[0][0] = wallPoints[0][0];
					pts[0][1] = xTickScreen[i][1];
					pts[1][0] = wallPoints[2][0];
					pts[1][1] = xTickScreen[i][1];
				}

				gridXLines[i] = new Line2D.Float();
				gridXLines[i].setLine(pts[0][0], pts[0][1], pts[1][0], pts[1][1]);

				gl.setLocation(pts);
				gl.draw(g);
			}

			// With depth on, each stored x grid line is replaced by the short segment from the
			// depth-shifted tick back to the tick on the axis, so hit-testing then sees only those
			// segments.
			if (depthEnabled) {
				for (int i = 0; i < xTickDepth.length; i++) {
					pts[0][0] = xTickDepth[i][0];
					pts[0][1] = xTickDepth[i][1];
					pts[1][0] = xTickDepth[i][0] + this.depthOffsetX;
					pts[1][1] = xTickDepth[i][1] - this.depthOffsetY;

					gridXLines[i].setLine(pts[0][0], pts[0][1], pts[1][0], pts[1][1]);
					gl.setLocation(pts);
					gl.draw(g);
				}
			}

			// Segments are appended unconnected, so gridXAreaPath is a set of separate lines for
			// searchGridX, not a filled area.
			for (int i = 0; i < gridXLines.length; i++) {
				gridXAreaPath.append(gridXLines[i], false);
			}
		}

		if (axisY != null && axisY.getProperties().isShowGrid()) {
			// y轴的网格线
			gl.setPenStyle(axisY.getProperties().getGridPen());
			gridYAreaPath.reset();
			gridYPath = new Line2D[tYTickPos.length];
			for (int i = 0; i < tYTickPos.length; i++) {
				// y grid lines run across the wall at each y tick: horizontal between wall corners
				// 0 and 1 normally, vertical between the y of corners 0 and 2 under a bench
				// transform.
				if (!this.benchTransform) {
					pts[0][0] = wallPoints[0][0];
					pts[0][1] = tYTickPos[i][1];
					pts[1][0] = wallPoints[1][0];
					pts[1][1] = tYTickPos[i][1];
				} else {
					pts[0][0] = tYTickPos[i][0];
					pts[0][1] = wallPoints[0][1];
					pts[1][0] = tYTickPos[i][0];
					pts[1][1] = wallPoints[2][1];
				}

				gridYPath[i] = new Line2D.Float();
				gridYPath[i].setLine(pts[0][0], pts[0][1], pts[1][0], pts[1][1]);
				gl.setLocation(pts);
				gl.draw(g);
			}

			if (depthEnabled) {
				// In a bench-transformed combo chart each depth segment starts and ends at the
				// tick itself. Otherwise it runs from the tick to its depth-shifted copy. These
				// segments are drawn but not stored for hit-testing.
				if (this.combo && this.benchTransform) {
					for (int i = 0; i < tYTickPos.length; i++) {
						pts[0][0] = tYTickPos[i][0];
						pts[0][1] = tYTickPos[i][1];
						pts[1][0] = tYTickPos[i][0];
						pts[1][1] = tYTickPos[i][1];
						gl.setLocation(pts);
						gl.draw(g);
					}
				} else {
					for (int i = 0; i < tYTickPos.length; i++) {
						pts[0][0] = tYTickPos[i][0];
						pts[0][1] = tYTickPos[i][1];
						pts[1][0] = tYTickPos[i][0] - this.depthOffsetX;
						pts[1][1] = tYTickPos[i][1] + this.depthOffsetY;

						gl.setLocation(pts);
						gl.draw(g);
					}
				}
			}
			
			for (int i = 0; i < gridYPath.length; i++) {
				gridYAreaPath.append(gridYPath[i], false);
			}
		}
		
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setDepthDirection(int direction) {
		this.depthAngle = direction;
	}

	public boolean isDepth() {
		return depthEnabled;
	}

	public boolean searchGridX(int x, int y) {
		// Returns false until paintGrid has built the lines or when the grid is hidden; a hit is
		// any stored segment within a 10x10 box centred on the point, about 5 pixels either way.
		if (gridXLines == null || !axisX.getProperties().isShowGrid()){
			return false;
		}
		return getGridXAreaPath().intersects(x - 5, y - 5, 10, 10);
	}
	
	public boolean searchGridY(int x, int y) {
		if (gridYPath == null || !axisY.getProperties().isShowGrid()){
			return false;
		}
		return getGridYAreaPath().intersects(x - 5, y - 5, 10, 10);
	}
	
	/**
	 * Label and axis searches go to the axis, which holds the points set by the last paintAxis.
	 */
	public String searchAxisXLabel(int x, int y) {
		return axisX.searchAxisLabel(x, y);
	}
	
	public String searchAxisYLabel(int x, int y) {
		return axisY.searchAxisLabel(x, y);
	}
	
   /**
     * 判断当前坐标类是否显示标记属性.
     * @return
     */
    public boolean IsShowAxisXLabelTips(){
    	return axisX.IsShowLabelTips();
    }
    
    public boolean IsShowAxisYLabelTips(){
    	return axisY.IsShowLabelTips();
    }
    
	public boolean searchAxisX(int x, int y) {
		return axisX.searchSelectedAxis(x, y);
	}
	
	public boolean searchAxisY(int x, int y) {
		return axisY.searchSelectedAxis(x, y);
	}

	public Shape getGridXAreaPath() {
		return gridXAreaPath;
	}

	public Shape getGridYAreaPath() {
		return gridYAreaPath;
	}
	
    /**
     * 显示图表的墙面.
     * 
     * @param g
     */
	public void paintWall(Graphics2D g, ChartWall wall) {
		// Nothing is drawn unless the paper shows the wall; pattern1 fills the wall and its depth
		// faces, and pattern2 fills the banded strips.
		boolean showWall = paper.properties.isShowWall();
		ChartWallProperties wallProperties = wall.getProperties();
		GeneralPath pathFill = new GeneralPath();
		ChartFillPattern pattern1 = wallProperties.getPattern1();//前景填充
		ChartFillPattern pattern2 = wallProperties.getPattern2();//背景填充
		ChartPenStyle pen = wallProperties.getBorder();

		if (showWall) {
			Point2D.Float[] points = new Point2D.Float[4];
			points[0] = new Point2D.Float(wallPoints[0][0], wallPoints[0][1]);
			points[1] = new Point2D.Float(wallPoints[1][0], wallPoints[1][1]);
			points[2] = new Point2D.Float(wallPoints[2][0], wallPoints[2][1]);
			points[3] = new Point2D.Float(wallPoints[3][0], wallPoints[3][1]);
			wall.setPoint(points);
			
			// wallPath is rebuilt on each paint and is what searchWall tests, so hit-testing
			// reflects the last painted wall.
			wallPath.reset();
			wallPath.moveTo(wallPoints[0][0], wallPoints[0][1]);
			wallPath.lineTo(wallPoints[1][0], wallPoints[1][1]);
			wallPath.lineTo(wallPoints[2][0], wallPoints[2][1]);
			wallPath.lineTo(wallPoints[3][0], wallPoints[3][1]);
			wallPath.closePath();

			if (wallPoints != null) { // 图表墙面.
				wall.setPattern(pattern1);//设置墙面填充
				wall.setPen(pen);
				wall.draw(g);
				
				// Two depth faces are drawn: a side face along the left edge (corners 0 and 3), or
				// along edge 1 to 2 in a bench-transformed combo chart, and a face along the
				// bottom edge (corners 0 and 1). Each is closed toward the depth-shifted copies.
				if (depthEnabled) {
					pathFill.reset();
					if (this.combo && this.benchTransform) {
						pathFill.moveTo(wallPoints[1][0], wallPoints[1][1]);
						pathFill.lineTo(wallPoints[1][0] - this.depthOffsetX, wallPoints[1][1] + this.depthOffsetY);
						pathFill.lineTo(wallPoints[2][0] - this.depthOffsetX, wallPoints[2][1] + this.depthOffsetY);
						pathFill.lineTo(wallPoints[2][0], wallPoints[2][1]);
					} else {
						pathFill.moveTo(wallPoints[0][0], wallPoints[0][1]);
						pathFill.lineTo(wallPoints[0][0] - this.depthOffsetX, wallPoints[0][1] + this.depthOffsetY);
						pathFill.lineTo(wallPoints[3][0] - this.depthOffsetX, wallPoints[3][1] + this.depthOffsetY);
						pathFill.lineTo(wallPoints[3][0], wallPoints[3][1]);
					}
					pathFill.closePath();
					if (pattern1 != null) {
						pattern1.fill(g, pathFill);
					}
					pen.draw(g, pathFill);
					
					pathFill.reset();
					pathFill.moveTo(wallPoints[0][0], wallPoints[0][1]);
					pathFill.lineTo(wallPoints[0][0] - this.depthOffsetX, wallPoints[0][1] + this.depthOffsetY);
					pathFill.lineTo(wallPoints[1][0] - this.depthOffsetX, wallPoints[1][1] + this.depthOffsetY);
					pathFill.lineTo(wallPoints[1][0], wallPoints[1][1]);
					pathFill.closePath();
					if (pattern1 != null) {
						pattern1.fill(g, pathFill);
					}
					pen.draw(g, pathFill);
				}
			}

			
			if (wallPoints != null) { // 图表墙底
				float[][] pts = new float[4][2];
				// One strip per gap between consecutive y ticks, each running from a tick halfway
				// to the next: ticks at screen y 300, 250, 200 give strips 300 to 275 and 250 to
				// 225, leaving alternate bands unfilled.
				Point2D.Float[][] fillPoints = new Point2D.Float[tYTickPos.length - 1][4];
				for (int i = 0; i < tYTickPos.length - 1; i++) {
					if (!this.benchTransform) {
						pts[0][0] = wallPoints[0][0];
						pts[0][1] = tYTickPos[i][1];

						pts[1][0] = wallPoints[1][0];
						pts[1][1] = tYTickPos[i][1];

						pts[2][0] = wallPoints[0][0];
						pts[2][1] = (tYTickPos[i][1] + tYTickPos[i + 1][1]) / 2;

						pts[3][0] = wallPoints[1][0];
						pts[3][1] = (tYTickPos[i][1] + tYTickPos[i + 1][1]) / 2;
					} else {
						pts[0][0] = tYTickPos[i][0];
						pts[0][1] = wallPoints[0][1];

						pts[1][0] = tYTickPos[i][0];
						pts[1][1] = wallPoints[2][1];

						pts[2][0] = (tYTickPos[i][0] + tYTickPos[i + 1][0]) / 2;
						pts[2][1] = wallPoints[0][1];

						pts[3][0] = (tYTickPos[i][0] + tYTickPos[i + 1][0]) / 2;
						pts[3][1] = wallPoints[2][1];
					}
					// Points are stored in the order 0, 1, 3, 2 so the four corners go round the
					// strip instead of crossing it.
					fillPoints[i][0] = new Point2D.Float(pts[0][0], pts[0][1]);
					fillPoints[i][1] = new Point2D.Float(pts[1][0], pts[1][1]);
					fillPoints[i][2] = new Point2D.Float(pts[3][0], pts[3][1]);
					fillPoints[i][3] = new Point2D.Float(pts[2][0], pts[2][1]);
				}
				wall.setPattern(pattern2);
				wall.setBoundFillPoint(fillPoints);
				wall.boundFill(g);
				
				// The same half-gap strips are laid on the side depth face, between each tick and
				// its shifted copy, reusing and overwriting fillPoints.
				if (depthEnabled) {
					float[][] pts2 = new float[4][2];
					for (int i = 0; i < tYTickPos.length - 1; i++) {
						pts[0][0] = tYTickPos[i][0];
						pts[0][1] = tYTickPos[i][1];

						pts[1][0] = tYTickPos[i][0] - this.depthOffsetX;
						pts[1][1] = tYTickPos[i][1] + this.depthOffsetY;

						pts[2][0] = tYTickPos[i + 1][0];
						pts[2][1] = tYTickPos[i + 1][1];

						pts[3][0] = tYTickPos[i + 1][0] - this.depthOffsetX;
						pts[3][1] = tYTickPos[i + 1][1] + this.depthOffsetY;
						
						// pts2 rows 0 and 1 share arrays with pts; this works because their values
						// are copied into new Point2D objects before the next iteration writes pts
						// again.
						pts2[0] = pts[0];
						pts2[1] = pts[1];
						pts2[2][0] = (pts[0][0] + pts[2][0]) / 2;
						pts2[2][1] = (pts[0][1] + pts[2][1]) / 2;
						pts2[3][0] = (pts[1][0] + pts[3][0]) / 2;
						pts2[3][1] = (pts[1][1] + pts[3][1]) / 2;
						fillPoints[i][0] = new Point2D.Float(pts2[0][0], pts2[0][1]);
						fillPoints[i][1] = new Point2D.Float(pts2[1][0], pts2[1][1]);
						fillPoints[i][2] = new Point2D.Float(pts2[3][0], pts2[3][1]);
						fillPoints[i][3] = new Point2D.Float(pts2[2][0], pts2[2][1]);
					}
					wall.setPattern(pattern2);
					wall.setPen(pen);
					wall.setBoundFillPoint(fillPoints);
					wall.boundFill(g);
					pathFill.reset();
					// Only the outline of the left side face is drawn again here, over the strips
					// just filled.
					pathFill.moveTo(wallPoints[0][0], wallPoints[0][1]);
					pathFill.lineTo(wallPoints[0][0] - this.depthOffsetX, wallPoints[0][1] + this.depthOffsetY);
					pathFill.lineTo(wallPoints[3][0] - this.depthOffsetX, wallPoints[3][1] + this.depthOffsetY);
					pathFill.lineTo(wallPoints[3][0], wallPoints[3][1]);
					pathFill.closePath();
					
					pen.draw(g, pathFill);
				}			
			}
		}

	}

	/**
	 * 显示图表上的阀值线.
	 * @param g
	 */
	public void paintThresholdLine(Graphics2D g) {
		GeneralPath fillPath = new GeneralPath();
		// Style 0 draws each shown threshold as its own band: band 1 in colour 1 with its line at
		// the threshold, band 2 in colour 2 with its line on edge 2 to 3 at the second threshold.
		// Style 1 draws one band between the two threshold lines. Any other style draws nothing.
		switch (paper.getProperties().getGraphProperties().getThresholdLineStyle()) {
			case 0:
				if (paper.getProperties().getGraphProperties().isShowThresholdLine()) {
					// With depth on, every point is moved by the same depth offsets as the axes.
					// The fill uses the threshold colour with the fill transparency, while the
					// line uses the plain colour with coordinates cut to ints.
					if (isDepth()) {
						fillPath.reset();
						fillPath.moveTo(thresholdPoints1[0][0] - this.depthOffsetX, thresholdPoints1[0][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[1][0] - this.depthOffsetX, thresholdPoints1[1][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[2][0] - this.depthOffsetX, thresholdPoints1[2][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[3][0] - this.depthOffsetX, thresholdPoints1[3][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[0][0] - this.depthOffsetX, thresholdPoints1[0][1] + this.depthOffsetY);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor());
						g.drawLine((int)(thresholdPoints1[0][0] - this.depthOffsetX), (int)(thresholdPoints1[0][1] + this.depthOffsetY), (int)(thresholdPoints1[1][0] - this.depthOffsetX), (int)(thresholdPoints1[1][1] + this.depthOffsetY));
					} else {
						fillPath.reset();
						fillPath.moveTo(thresholdPoints1[0][0], thresholdPoints1[0][1]);
						fillPath.lineTo(thresholdPoints1[1][0], thresholdPoints1[1][1]);
						fillPath.lineTo(thresholdPoints1[2][0], thresholdPoints1[2][1]);
						fillPath.lineTo(thresholdPoints1[3][0], thresholdPoints1[3][1]);
						fillPath.lineTo(thresholdPoints1[0][0], thresholdPoints1[0][1]);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor());
						g.drawLine((int)thresholdPoints1[0][0], (int)thresholdPoints1[0][1], (int)thresholdPoints1[1][0], (int)thresholdPoints1[1][1]);
					}
				}

				if (paper.getProperties().getGraphProperties().isShowThresholdLine2()) {//第二个阀值线
					if (isDepth()) {
						fillPath.reset();
						fillPath.moveTo(thresholdPoints2[0][0] - this.depthOffsetX, thresholdPoints2[0][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[1][0] - this.depthOffsetX, thresholdPoints2[1][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[2][0] - this.depthOffsetX, thresholdPoints2[2][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[3][0] - this.depthOffsetX, thresholdPoints2[3][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[0][0] - this.depthOffsetX, thresholdPoints2[0][1] + this.depthOffsetY);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor2(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold2()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor2());
						g.drawLine((int)(thresholdPoints2[2][0] - this.depthOffsetX), (int)(thresholdPoints2[2][1] + this.depthOffsetY), (int)(thresholdPoints2[3][0] - this.depthOffsetX), (int)(thresholdPoints2[3][1] + this.depthOffsetY));
					} else {
						fillPath.reset();
						fillPath.moveTo(thresholdPoints2[0][0], thresholdPoints2[0][1]);
						fillPath.lineTo(thresholdPoints2[1][0], thresholdPoints2[1][1]);
						fillPath.lineTo(thresholdPoints2[2][0], thresholdPoints2[2][1]);
						fillPath.lineTo(thresholdPoints2[3][0], thresholdPoints2[3][1]);
						fillPath.lineTo(thresholdPoints2[0][0], thresholdPoints2[0][1]);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor2(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold2()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor2());
						g.drawLine((int)thresholdPoints2[2][0], (int)thresholdPoints2[2][1], (int)thresholdPoints2[3][0], (int)thresholdPoints2[3][1]);
					}
				}
				break;

			case 1:
				// Style 1 depends only on the first threshold flag, but it reads both point
				// arrays, so computeThresholdPoints must have filled them both.
				if (paper.getProperties().getGraphProperties().isShowThresholdLine()) {
					if (isDepth()) {
						fillPath.reset();
						fillPath.moveTo(thresholdPoints1[0][0] - this.depthOffsetX, thresholdPoints1[0][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[1][0] - this.depthOffsetX, thresholdPoints1[1][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[2][0] - this.depthOffsetX, thresholdPoints2[2][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints2[3][0] - this.depthOffsetX, thresholdPoints2[3][1] + this.depthOffsetY);
						fillPath.lineTo(thresholdPoints1[0][0] - this.depthOffsetX, thresholdPoints1[0][1] + this.depthOffsetY);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor());
						// Both threshold lines are drawn in the first threshold colour, one on
						// each edge of the single band.
						g.drawLine((int)(thresholdPoints1[0][0] - this.depthOffsetX), (int)(thresholdPoints1[0][1] + this.depthOffsetY), (int)(thresholdPoints1[1][0] - this.depthOffsetX), (int)(thresholdPoints1[1][1] + this.depthOffsetY));
						g.drawLine((int)(thresholdPoints2[2][0] - this.depthOffsetX), (int)(thresholdPoints2[2][1] + this.depthOffsetY), (int)(thresholdPoints2[3][0] - this.depthOffsetX), (int)(thresholdPoints2[3][1] + this.depthOffsetY));
					} else {
						fillPath.moveTo(thresholdPoints1[0][0], thresholdPoints1[0][1]);
						fillPath.lineTo(thresholdPoints1[1][0], thresholdPoints1[1][1]);
						fillPath.lineTo(thresholdPoints2[2][0], thresholdPoints2[2][1]);
						fillPath.lineTo(thresholdPoints2[3][0], thresholdPoints2[3][1]);
						fillPath.lineTo(thresholdPoints1[0][0], thresholdPoints1[0][1]);
						fillPath.closePath();
						g.setColor(ChartColorPattern.transparent(paper.getProperties().getGraphProperties().getThresholdLineColor(),
								paper.getProperties().getGraphProperties().getThresholdFillTransparency()));
						if (paper.getProperties().getGraphProperties().isFillThreshold()) {
							g.fill(fillPath);
						}
						g.setColor(paper.getProperties().getGraphProperties().getThresholdLineColor());
						g.drawLine((int)thresholdPoints1[0][0], (int)thresholdPoints1[0][1], (int)thresholdPoints1[1][0], (int)thresholdPoints1[1][1]);
						g.drawLine((int)thresholdPoints2[2][0], (int)thresholdPoints2[2][1], (int)thresholdPoints2[3][0], (int)thresholdPoints2[3][1]);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 返回墙的坐标点.
	 * @return
	 */
	public float[][] getWallCoordinate() {
		// Returns the internal array itself; locate replaces it with a new one, so a held
		// reference keeps the old corners.
		return wallPoints;
	}
	/**
	 * 返回是否鼠标选中到墙上.
	 * @param x 鼠标x
	 * @param y 鼠标y
	 * @return
	 */
	public boolean searchWall(int x, int y) {
		// Tests against the path from the last paintWall; before any wall paint the path is empty
		// and this returns false.
		return this.getWallPath().contains(x, y);
	}
	/**
	 * 返回墙的路径.
	 * @return
	 */
	public GeneralPath getWallPath() {
		return wallPath;
	}
	/**
	 * 返回x网格线.
	 * @return
	 */
	public Line2D[] getGridXPath() {
		// Holds the depth segments instead of the front lines after a depth paint; null until
		// paintGrid shows an x grid.
		return gridXLines;
	}

	/**
	 * 返回y网格线.
	 * @return
	 */
	public Line2D[] getGridYPath() {
		return gridYPath;
	}
	/**
	 * 图表的直接设置深度。
	 * @param useDepth
	 */
    public void setUseDepth(boolean useDepth) {
        // Takes effect at the next init or locate, which decide depthEnabled from this flag and
        // depth.
        this.useDepth = useDepth;
    }
	/**
	 * 是否组合图
	 * @return
	 */
	public boolean isCombo() {
		return combo;
	}

	/**
	 * init clears this flag, so it must be set after init to reach paintGrid and paintWall.
	 */
	public void setCombo(boolean combo) {
		this.combo = combo;
	}

	/**
	 * 设置图表布局中图表的个数
	 * @param chartCount
	 */
	public void setChartCount(int chartCount) {
		// Only stored here, for callers to read back with getChartCount.
		this.chartCount = chartCount;
	}

	/**
	 * 图表布局中图表的个数
	 * @return
	 */
	public int getChartCount(){
		return this.chartCount;
	}

	/**
	 * 是否显示类别交叉系列.
	 * @return
	 */
	public boolean isShowCategoryAndSeries() {
		return showCategoryAndSeries;
	}

	/**
	 * Only stored here, for callers to read back with isShowCategoryAndSeries.
	 */
	public void setShowCategoryAndSeries(boolean showCategoryAndSeries) {
		this.showCategoryAndSeries = showCategoryAndSeries;
	}
	
	/**
	 * 是否直接设置深度。
	 * @return
	 */
    public boolean useDepth() {
        return this.useDepth;
    }

}
