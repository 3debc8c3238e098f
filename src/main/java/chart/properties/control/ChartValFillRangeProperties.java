/*
 * Adds to the shared fill settings a raw List of range items, a field type code and a percent
 * flag.
 */
package chart.properties.control;

import java.util.List;

/**
 * 范围设置信息
 */

public class ChartValFillRangeProperties extends ChartValFillProperties{
	List valFillRanges;//结果中的一组FillRange
	
	int fieldType;//字段类型
	
	/**
	 * Group-level flag, kept apart from the per-range usePercentValue of
	 * ChartValFillRangeProperty; setting one does not change the other.
	 */
	boolean isUsePercentValue;//是否使用百分比值
	
	/**
	 * 返回1组FillRange
	 * @return valFillRanges
	 */
	public List getValFillRanges ()
	{
		return this.valFillRanges;
	}
	
	/**
	 * 设置1组FillRange
	 * @param ranges
	 */
	public void setValFillRanges (List ranges)
	{
		this.valFillRanges = ranges;
	}
	
	public int getFieldType()
	{
		return fieldType;
	}

	public void setFieldType(int fieldType)
	{
		this.fieldType = fieldType;
	}
	public boolean getIsUsePercentValue()
	{
		return isUsePercentValue;
	}
	public void setIsUsePercentValue(boolean isUsePercentValue)
	{
		this.isUsePercentValue = isUsePercentValue;
	}
	
	
	
}
