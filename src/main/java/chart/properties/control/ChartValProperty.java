/*
 * Bundles the fill settings for one chart value. It holds a ChartValInfo key, two type codes for
 * fill and line-node conditions, and both a range-based and an expression-based settings object.
 * The constructor creates the info and both settings objects, so a new instance never lacks them.
 * Which of the two settings objects applies is decided outside this class.
 */
package chart.properties.control;

/**
 * 每个属性
 */
public class ChartValProperty {
	/**
	 * ChartValProperties matches entries by this object, so replacing it after the entry was added
	 * changes which lookups find that entry.
	 */
	ChartValInfo chartValInfo;//不用定义值Value，用值的display代替
	int conditionFillType;//填充设置的类型
	int conditionLineNodeType;//LineNode设置的类型
	ChartValFillRangeProperties chartValRangeProp;
	ChartValFillIExpressionProperties chartValIExpressionProp;

	public ChartValProperty()
	{
	chartValInfo = new ChartValInfo();
	chartValRangeProp = new ChartValFillRangeProperties();
	chartValIExpressionProp = new ChartValFillIExpressionProperties();
	}
	
	public void setChartValInfo(ChartValInfo chartValInfo)
	{
		this.chartValInfo = chartValInfo;
	}
	public ChartValInfo getChartValInfo()
	{
		return chartValInfo;
	}
	public int getConditionFillType()
	{
		return conditionFillType;
	}
	public void setConditionFillType(int conditionFillType)
	{
		this.conditionFillType = conditionFillType;
	}
	public int getConditionLineNodeType()
	{
		return conditionLineNodeType;
	}
	public void setConditionLineNodeType(int conditionLineNodeType)
	{
		this.conditionLineNodeType = conditionLineNodeType;
	}
	public ChartValFillRangeProperties getChartValRangeProp()
	{
		return chartValRangeProp;
	}
	public void setChartValRangeProp(ChartValFillRangeProperties chartValRangeProp)
	{
		this.chartValRangeProp = chartValRangeProp;
	}
	public ChartValFillIExpressionProperties getChartValIExpressionProp()
	{
		return chartValIExpressionProp;
	}
	public void setChartValIExpressionProp(ChartValFillIExpressionProperties chartValIExpressionProp)
	{
		this.chartValIExpressionProp = chartValIExpressionProp;
	}

}
