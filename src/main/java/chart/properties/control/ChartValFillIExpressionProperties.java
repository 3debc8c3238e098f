/*
 * Adds to the shared fill settings a raw List of expression items, stored and returned as given
 * and null until setValFillExpressions is called.
 */
package chart.properties.control;

import java.util.List;

/**
 * 表达式设置
 */

public class ChartValFillIExpressionProperties extends ChartValFillProperties{
	List valFillExpressions;//结果中的一组FillExpression
	
	/**
	 * 设置1组FillExpression
	 * @param expressions
	 */
	public void setValFillExpressions (List expressions)
	{
		this.valFillExpressions = expressions;
	}
	
	/**
	 * 获取1组FillExpression
	 * @return valFillExpressions
	 */
	public List getValFillExpressions ()
	{
		return this.valFillExpressions;
	}
}
