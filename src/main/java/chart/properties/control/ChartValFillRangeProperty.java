package chart.properties.control;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartNodeProperties;

/**
 * 每一个范围信息。
 */
public class ChartValFillRangeProperty {
	int startValueType;// 开始值的类型
	int endValueType;// 结束值的类型
	String startValueStr;// 范围的开始
	String endValueStr;// 范围的结束
	ChartFillPattern fillColor;// 范围对应的fillColor
	ChartNodeProperties lineNodeProperty = null;// NODE属性
	String fieldText;// 字段设置，在StartValue和EndValue中的字段名称。
	String conditionLabel;// 当前表达式项的描述标签
	boolean isUseConditionLabel;// 标识是否用用户自定义标签
	boolean usePercentValue;// 是否使用百分比值

	/**
	 * The node properties object is created here and has no setter.
	 */
	public ChartValFillRangeProperty() {

		lineNodeProperty = new ChartNodeProperties();

	}

	public int getStartValueType() {
		return startValueType;
	}

	public void setStartValueType(int startValueType) {
		this.startValueType = startValueType;
	}

	public int getEndValueType() {
		return endValueType;
	}

	public void setEndValueType(int endValueType) {
		this.endValueType = endValueType;
	}

	/**
	 * @return Returns the startValue.
	 */
	public float getStartValue() {
		// A null string reads as 0, but a non-numeric one makes Float.parseFloat throw
		// NumberFormatException.
		if (this.startValueStr != null) {
			return Float.parseFloat(this.startValueStr);
		}
		return 0;
	}

	/**
	 * @return Returns the startValueStr.
	 */
	public String getStartValueStr() {
		return this.startValueStr;
	}

	/**
	 * @param startValue
	 *            The startValue to set.
	 */
	public void setStartValue(float startValue) {
		// Stored as text, so 1.5f becomes "1.5" and reads back through getStartValue.
		this.startValueStr = startValue + "";
	}

	/**
	 * @param startValueStr
	 *            The startValue to set.
	 */
	public void setStartValueStr(String startValueStr) {
		this.startValueStr = startValueStr;
	}

	/**
	 * @return Returns the endValue.
	 */
	public float getEndValue() {
		// Same rule as the start value: null gives 0 and bad text throws.
		if (this.endValueStr != null) {
			return Float.parseFloat(this.endValueStr);
		}
		return 0;
	}

	/**
	 * @return Returns the endValueStr.
	 */
	public String getEndValueStr() {
		return this.endValueStr;
	}

	/**
	 * @param endValue
	 *            The endValue to set.
	 */
	public void setEndValue(float endValue) {
		// Stored as text, so 2.0f becomes "2.0".
		this.endValueStr = endValue + "";
	}

	/**
	 * @param endValueStr
	 *            The endValue to set.
	 */
	public void setEndValueStr(String endValueStr) {
		this.endValueStr = endValueStr;
	}

	/**
	 * @return Returns the fillColor.
	 */
	public ChartFillPattern getFillColor() {
		return fillColor;
	}

	/**
	 * @param fillColor
	 *            The fillColor to set.
	 */
	public void setFillColor(ChartFillPattern fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * @return Returns the lineNodeProperty.
	 */
	public ChartNodeProperties getLineNodeProperty() {
		return lineNodeProperty;
	}

	/**
	 * @return Returns the isUsePercentValue.
	 */
	public boolean getIsUsePercentValue() {
		return usePercentValue;
	}

	/**
	 * @param isUsePercentValue
	 *            The isUsePercentValue to set.
	 */
	public void setIsUsePercentValue(boolean isUsePercentValue) {
		this.usePercentValue = isUsePercentValue;
	}

	/**
	 * @return Returns the fieldText.
	 */
	public String getFieldText() {
		return fieldText;
	}

	/**
	 * @param fieldText
	 *            The fieldText to set.
	 */
	public void setFieldText(String fieldText) {
		this.fieldText = fieldText;
	}


	public String getConditionLabel() {
		return conditionLabel;
	}

	public void setConditionLabel(String conditionLabel) {
		this.conditionLabel = conditionLabel;
	}

	public boolean getIsUseConditionLabel() {
		return isUseConditionLabel;
	}

	public void setIsUseConditionLabel(boolean isUseConditionLabel) {
		this.isUseConditionLabel = isUseConditionLabel;
	}

}
