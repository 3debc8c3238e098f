/*
 * Holds the identity of one chart value: its original and display names plus chart, axis and value
 * type codes.
 */
package chart.properties.control;

/**
 * 记录图形中造型信息
 */
public class ChartValInfo {
	String valueOrignName = ""; // 图例的原始名称
	/**
	 * ChartValProperties compares the display name, not the original name, together with the three
	 * type codes, when matching entries.
	 */
	String valueDisplayName = ""; // 图例对应的名称
	
	int chartType; //图例的类型
	int aixsType;//轴的类型
	int valueType;//值的类型
	
	public String getValueOrignName()
	{
		return valueOrignName;
	}
	public void setValueOrignName(String valueOrignName)
	{
		this.valueOrignName = valueOrignName;
	}
	public String getValueDisplayName()
	{
		return valueDisplayName;
	}
	public void setValueDisplayName(String valueDisplayName)
	{
		this.valueDisplayName = valueDisplayName;
	}
	public int getChartType()
	{
		return chartType;
	}
	public void setChartType(int chartType)
	{
		this.chartType = chartType;
	}
	public int getAixsType()
	{
		return aixsType;
	}
	/**
	 * Writes aixsType, the field read by getAixsType.
	 */
	public void setAxisType(int aixsType)
	{
		this.aixsType = aixsType;
	}
	public int getValueType()
	{
		return valueType;
	}
	public void setValueType(int valueType)
	{
		this.valueType = valueType;
	}
	
}
