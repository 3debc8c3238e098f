package chart.properties;

import chart.data.ChartDataFilter;
import chart.graphics.ChartTextStyle;

import java.util.Vector;

/**
 * 坐标纸属性描述
 */
public class ChartCoordinatePaperProperties extends ChartComponentProperties
		implements Cloneable {

	private float angleX;
	private float angleY;
	private float angleZ;
	private float[] rotationMatrix;
	private int graphPosition;
	private boolean reversePaintingOrder;
	private int perspective;
	private boolean interactive;
	private int[] valueLabelPositionList;
	private ChartDataFilter[] valueLabelFormatList;

	private float scaleX;
	private float scaleY;
	private float scaleZ;

	private ChartTextStyle hintTextStyle;

	private boolean showTips;

	private boolean canUseDepth;

	private boolean shadowContents;

	private boolean showWall;

	private ChartWallProperties wallProperties;

	private boolean showFloor;

	private ChartWallProperties floorProperties;

	private boolean showAxisX;

	private ChartAxisProperties axisXProperties;

	private boolean showAxisY;

	private ChartNumericAxisProperties axisYProperties;

	private boolean showAxisY2;

	private ChartNumericAxisProperties axisY2Properties;

	private boolean showAxisZ;

	private ChartAxisProperties axisZProperties;

	private ChartGraphProperties graphProperties;

	private boolean showCategoryAndSeries;

	private Vector valueMessages;

	public ChartCoordinatePaperProperties() {
		// A scale of 1 on each axis means no scaling by default.
		this.scaleX = 1;
		this.scaleY = 1;
		this.scaleZ = 1;

		this.angleX = 0;
		this.angleY = 0;
		this.angleZ = 0;

		// The matrix has 12 floats and starts all zero. It is not derived from angleX, angleY and
		// angleZ; those and the matrix are set independently.
		this.rotationMatrix = new float[12];

		this.graphPosition = 0;

		this.reversePaintingOrder = false;

		this.perspective = 0;

		this.interactive = true;

		// Both label lists default to null, so readers must allow for null and not assume empty
		// arrays.
		this.valueLabelPositionList = null;
		this.valueLabelFormatList = null;

		this.hintTextStyle = new ChartTextStyle();
		this.showTips = true;

		this.shadowContents = false;

		this.showWall = true;
		this.wallProperties = new ChartWallProperties();

		this.showFloor = true;
		this.floorProperties = new ChartWallProperties();

		this.showAxisX = true;
		// The X axis holds a numeric-axis instance by default, even though its declared type is
		// the general ChartAxisProperties.
		this.axisXProperties = new ChartNumericAxisProperties();

		this.showAxisY = true;
		this.axisYProperties = new ChartNumericAxisProperties();

		this.showAxisY2 = true;
		this.axisY2Properties = new ChartNumericAxisProperties();
		// Y2 differs from the Y defaults only by having its grid off, so the secondary axis does
		// not draw a second grid over the primary one.
		this.axisY2Properties.setShowGrid(false);

		this.showAxisZ = true;
		this.axisZProperties = new ChartAxisProperties();

		this.graphProperties = new ChartGraphProperties();
		// The depth permission here is true, while the nested graph properties start with useDepth
		// false.
		this.canUseDepth = true;

		this.showCategoryAndSeries = false;
	}

	/**
	 * 获取X轴旋转角度
	 *
	 * @return X轴旋转角度
	 */
	public float getAngleX() {
		return this.angleX;
	}

	/**
	 * 设置X轴旋转角度
	 *
	 * @param angleX
	 *            X轴旋转角度
	 */
	public void setAngleX(float angleX) {
		this.angleX = angleX;
	}

	/**
	 * 获取Y轴旋转角度
	 *
	 * @return Y轴旋转角度
	 */
	public float getAngleY() {
		return this.angleY;
	}

	/**
	 * 设置Y轴旋转角度
	 *
	 * @param angleY
	 *            Y轴旋转角度
	 */
	public void setAngleY(float angleY) {
		this.angleY = angleY;
	}

	/**
	 * 获取Z轴旋转角度
	 *
	 * @return Z轴旋转角度
	 */
	public float getAngleZ() {
		return this.angleZ;
	}

	/**
	 * 设置Z轴旋转角度
	 *
	 * @param angleZ
	 *            Z轴旋转角度
	 */
	public void setAngleZ(float angleZ) {
		this.angleZ = angleZ;
	}

	/**
	 * 获取旋转矩阵
	 *
	 * @return 旋转矩阵
	 */
	public float[] getRotationMatrix() {
		// This returns the live array; writing to its elements changes this object's matrix.
		return this.rotationMatrix;
	}

	/**
	 * 设置旋转矩阵
	 *
	 * @param rotationMatrix
	 *            旋转矩阵
	 */
	public void setRotationMatrix(float[] rotationMatrix) {
		// The array is stored without a copy or length check. Null or a length other than 12 is
		// accepted as it is.
		this.rotationMatrix = rotationMatrix;
	}

	/**
	 * 获取 X 轴属性
	 *
	 * @return 轴属性
	 */
	public ChartAxisProperties getAxisXProperties() {
		return this.axisXProperties;
	}

	/**
	 * 设置X轴属性
	 *
	 * @param axisProperties
	 *            轴属性
	 */
	public void setAxisXProperties(ChartAxisProperties axisProperties) {
		this.axisXProperties = axisProperties;
	}

	public ChartNumericAxisProperties getAxisY2Properties() {
		return this.axisY2Properties;
	}

	public void setAxisY2Properties(ChartNumericAxisProperties axisProperties) {
		this.axisY2Properties = axisProperties;
	}

	/**
	 * 获取Y轴属性
	 *
	 * @return Y轴属性
	 */
	public ChartNumericAxisProperties getAxisYProperties() {
		return this.axisYProperties;
	}

	/**
	 * 设置Y轴属性
	 *
	 * @param properties
	 *            Y轴属性
	 */
	public void setAxisYProperties(ChartNumericAxisProperties properties) {
		this.axisYProperties = properties;
	}

	/**
	 * 获取Z轴属性
	 *
	 * @return Z轴属性
	 */
	public ChartAxisProperties getAxisZProperties() {
		return this.axisZProperties;
	}

	/**
	 * 设置Z轴属性
	 *
	 * @param axisProperties
	 *            Z轴属性
	 */
	public void setAxisZProperties(ChartAxisProperties axisProperties) {
		this.axisZProperties = axisProperties;
	}

	/**
	 * 获取底板属性
	 *
	 * @return 底板属性
	 */
	public ChartWallProperties getFloorProperties() {
		return this.floorProperties;
	}

	/**
	 * 设置底板属性
	 *
	 * @param wallProperties
	 *            底板的属性
	 */
	public void setFloorProperties(ChartWallProperties wallProperties) {
		this.floorProperties = wallProperties;
	}

	/**
	 * 获取图形绘制区域的位置类型
	 *
	 * @return 位置类型
	 */
	public int getGraphPosition() {
		return this.graphPosition;
	}

	/**
	 * 设置图形绘制区域的位置类型
	 *
	 * @param position
	 *            位置类型
	 */
	public void setGraphPosition(int position) {
		this.graphPosition = position;
	}

	/**
	 * 获取图形绘制属性
	 *
	 * @return 图形绘制属性
	 */
	public ChartGraphProperties getGraphProperties() {
		return this.graphProperties;
	}

	/**
	 * 设置图形绘制属性
	 *
	 * @param graphProperties
	 *            图形绘制属性
	 */
	public void setGraphProperties(ChartGraphProperties graphProperties) {
		this.graphProperties = graphProperties;
	}

	/**
	 * 获取显示提示的文本样式
	 *
	 * @return 文本样式
	 */
	public ChartTextStyle getHintTextStyle() {
		return this.hintTextStyle;
	}

	/**
	 * 设置显示提示的文本样式
	 *
	 * @param hintTextStyle
	 *            文本样式
	 */
	public void setHintTextStyle(ChartTextStyle hintTextStyle) {
		this.hintTextStyle = hintTextStyle;
	}

	/**
	 * 获取透视参数
	 *
	 * @return 透视参数
	 */
	public int getPerspective() {
		return this.perspective;
	}

	/**
	 * 设置透视参数
	 *
	 * @param perspective
	 *            透视参数
	 */
	public void setPerspective(int perspective) {
		this.perspective = perspective;
	}

	/**
	 * 判断是否反转绘制次序
	 *
	 * @return 是/否
	 */
	public boolean isReversePaintingOrder() {
		return this.reversePaintingOrder;
	}

	/**
	 * 设置是否反转绘制次序
	 *
	 * @param reversePaintingOrder
	 *            反转绘制次序
	 */
	public void setReversePaintingOrder(boolean reversePaintingOrder) {
		this.reversePaintingOrder = reversePaintingOrder;
	}

	/**
	 * 获取x轴的缩放比例
	 * @return x轴的缩放比例
	 */
	public float getScaleX() {
		return this.scaleX;
	}

	/**
	 * 设置x轴的缩放比例
	 * @param scaleX  x轴的缩放比例
	 */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/**
	 * 获取y轴的缩放比例
	 * @return y轴的缩放比例
	 */
	public float getScaleY() {
		return this.scaleY;
	}

	/**
	 * 设置y轴的缩放比例
	 * @param scaleY  y轴的缩放比例
	 */
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * 获取z轴的缩放比例
	 * @return z轴的缩放比例
	 */
	public float getScaleZ() {
		return this.scaleZ;
	}

	/**
	 * 设置z轴的缩放比例
	 * @param scaleZ  z轴的缩放比例
	 */
	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

	/**
	 * 判断是否显示阴影
	 *
	 * @return 是/否
	 */
	public boolean isShadowContents() {
		return this.shadowContents;
	}

	/**
	 * 设置是否显示阴影
	 *
	 * @param shadowContents
	 *            显示阴影
	 */
	public void setShadowContents(boolean shadowContents) {
		this.shadowContents = shadowContents;
	}

	/**
	 * 判断是否显示X轴
	 *
	 * @return 是/否
	 */
	public boolean isShowAxisX() {
		return this.showAxisX;
	}

	/**
	 * 设置是否显示X轴
	 *
	 * @param showAxisX
	 *            显示X轴
	 */
	public void setShowAxisX(boolean showAxisX) {
		this.showAxisX = showAxisX;
	}

	/**
	 * 判断是否显示Y轴
	 *
	 * @return 是/否
	 */
	public boolean isShowAxisY() {
		return this.showAxisY;
	}

	/**
	 * 设置是否显示Y轴
	 *
	 * @param showAxisY
	 *            显示Y轴
	 */
	public void setShowAxisY(boolean showAxisY) {
		this.showAxisY = showAxisY;
	}

	/**
	 * 判断是否显示Y2轴
	 *
	 * @return 是/否
	 */
	public boolean isShowAxisY2() {
		return this.showAxisY2;
	}

	/**
	 * 设置是否显示Y2轴
	 *
	 * @param showAxisY2
	 *            显示Y2轴
	 */
	public void setShowAxisY2(boolean showAxisY2) {
		this.showAxisY2 = showAxisY2;
	}

	/**
	 * 判断是否显示Z轴
	 *
	 * @return 是/否
	 */
	public boolean isShowAxisZ() {
		return this.showAxisZ;
	}

	/**
	 * 设置是否显示Z轴
	 *
	 * @param showAxisZ
	 *            显示Z轴
	 */
	public void setShowAxisZ(boolean showAxisZ) {
		this.showAxisZ = showAxisZ;
	}

	/**
	 * 判断是否显示底板
	 *
	 * @return 是/否
	 */
	public boolean isShowFloor() {
		return this.showFloor;
	}

	/**
	 * 设置是否显示底板
	 *
	 * @param showFloor
	 *            显示底板
	 */
	public void setShowFloor(boolean showFloor) {
		this.showFloor = showFloor;
	}

	/**
	 * 判断是否显示墙
	 *
	 * @return 是/否
	 */
	public boolean isShowWall() {
		return this.showWall;
	}

	/**
	 * 设置是否显示墙
	 *
	 * @param showWall
	 *            显示墙
	 */
	public void setShowWall(boolean showWall) {
		this.showWall = showWall;
	}

	/**
	 * 获取值变量格式化列表
	 *
	 * @return 值变量格式化列表
	 */
	public ChartDataFilter[] getValueLabelForamtList() {
		// The spelling "Foramt" is part of the public name; callers must use it as written.
		return this.valueLabelFormatList;
	}

	/**
	 * 设置值变量格式化列表
	 *
	 * @param valueLabelFormatList
	 *            值变量格式化列表
	 */
	public void setValueLabelForamtList(ChartDataFilter[] valueLabelFormatList) {
		this.valueLabelFormatList = valueLabelFormatList;
	}

	/**
	 * 获取值变量标签位置列表
	 *
	 * @return 值变量标签位置列表
	 */
	public int[] getValueLabelPositionList() {
		return this.valueLabelPositionList;
	}

	/**
	 * 设置值变量标签位置
	 *
	 * @param valueLabelPositionList
	 *            值变量标签位置
	 */
	public void setValueLabelPositionList(int[] valueLabelPositionList) {
		this.valueLabelPositionList = valueLabelPositionList;
	}

	/**
	 * 获取墙的属性
	 *
	 * @return 墙的属性
	 */
	public ChartWallProperties getWallProperties() {
		return this.wallProperties;
	}

	/**
	 * 设置墙的属性
	 *
	 * @param wallProperties
	 *            墙的属性
	 */
	public void setWallProperties(ChartWallProperties wallProperties) {
		this.wallProperties = wallProperties;
	}

	/**
	 * 获取是否支持交互
	 *
	 * @return 是/否
	 */
	public boolean isInteractive() {
		return this.interactive;
	}

	/**
	 * 设置是否支持交互
	 *
	 * @param interactive
	 *            是否支持交互
	 */
	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/**
	 * 是否显示tips
	 *
	 * @return 是否显示tips
	 */
	public boolean isShowTips() {
		return this.showTips;
	}

	/**
	 * 设置是否显示tips
	 *
	 * @param showTips
	 *            是否显示tips
	 */
	public void setShowTips(boolean showTips) {
		this.showTips = showTips;
	}

	/**
	 * 判断是否允许使用深度
	 *
	 * @return 是/否
	 */
	public boolean isCanUseDepth() {
		return canUseDepth;
	}

	/**
	 * 设置是否允许使用深度
	 *
	 * @param canUseDepth
	 *            允许使用深度
	 */
	public void setCanUseDepth(boolean canUseDepth) {
		this.canUseDepth = canUseDepth;
	}

	public boolean isShowCategoryAndSeries() {
		return showCategoryAndSeries;
	}

	public void setShowCategoryAndSeries(boolean showCategoryAndSeries) {
		this.showCategoryAndSeries = showCategoryAndSeries;
	}

	/**
	 * 画布中的一些消息。
	 */

	public Vector getValueMessages() {
		// This is null until setValueMessage is called, because the constructor does not
		// initialize it.
		return valueMessages;
	}

	/**
	 * This is singular "Message", while the getter is plural; both use the same valueMessages
	 * field.
	 */
	public void setValueMessage(Vector message) {
		this.valueMessages = message;
	}

}
