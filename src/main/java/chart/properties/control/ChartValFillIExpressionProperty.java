/*
 * Describes one condition item of expression-based filling. It holds a fill colour expression with
 * its type code, a transparency expression with its type code and field name, and node settings.
 * It also holds a descriptive label and a flag saying whether that user-defined label is used.
 */
package chart.properties.control;

import chart.properties.ChartNodeProperties;

/**
 * 表达式设置中每个节点的属性
 */

public class ChartValFillIExpressionProperty{
	/**
	 * Like transparencyType, this starts at 0 and is not checked against any set of codes.
	 */
	int fillColorType;
	String fillColorStr;//表达式：<#销量# <= 524581>
	String transpStr;//表达式：<#销量# <= 524581>
	int transparencyType;//透明度类型
	/**
	 * Null until set; neither this name nor the expression strings and label are parsed or
	 * validated by this class.
	 */
	String transparencyFieldName;
	ChartNodeProperties lineNodeProperty = null;//NODE属性
	String conditionLabel;//当前表达式项的描述标签
	boolean isUseConditionLabel;//标识是否用用户自定义标签

	public ChartValFillIExpressionProperty()
	{
	// The node settings object is created here and has no setter, so callers change it through
	// getLineNodeProperty.
	lineNodeProperty = new ChartNodeProperties();
	}
	

	/**
	 * 返回Fill颜色表达式
	 * @return fillColorStr
	 */
	public String getFillColorStr ()
	{
		return this.fillColorStr;
	}
	
	/**
	 * 设置Fill颜色表达式
	 * @param fillColorStr
	 */
	public void setFillColorStr(String fillColorStr)
	{
		this.fillColorStr = fillColorStr;
	}
	
	/**
	 * 返回Trans表达式
	 * @return transpStr
	 */
	public String getTranspStr ()
	{
		return this.transpStr;
	}
	
	/**
	 * 设置Trans表达式
	 * @param transpStr
	 */
	public void setTranspStr(String transpStr)
	{
		this.transpStr = transpStr;
	}
	
	/**
	* @return Returns the lineNodeProperty.
	*/
	public ChartNodeProperties getLineNodeProperty( )
	{
		return lineNodeProperty;
	}
	public String getConditionLabel()
	{
		return conditionLabel;
	}

	public void setConditionLabel(String conditionLabel)
	{
		this.conditionLabel = conditionLabel;
	}

	public boolean getIsUseConditionLabel()
	{
		return isUseConditionLabel;
	}

	public void setIsUseConditionLabel(boolean isUseConditionLabel)
	{
		this.isUseConditionLabel = isUseConditionLabel;
	}
	public int getFillColorType()
	{
		return fillColorType;
	}

	public void setFillColorType(int fillColorType)
	{
		this.fillColorType = fillColorType;
	}
	/**
	 * Always returns false, and setIsUsePercentValue below discards its argument, so an expression
	 * item records no percent flag, unlike ChartValFillRangeProperties.
	 */
	public boolean getIsUsePercentValue()
	{
		return false;
	}
	public int getTransparencyType()
	{
		return transparencyType;
	}

	public void setTransparencyType(int transparencyType)
	{
		this.transparencyType = transparencyType;
	}

	public void setIsUsePercentValue(boolean isUsePercentValue)
	{
		return;
	}
	public String getTransparencyFieldName()
	{
		return transparencyFieldName;
	}

	public void setTransparencyFieldName(String transparencyFieldName)
	{
		this.transparencyFieldName = transparencyFieldName;
	}
	
	
	
}
