package chart.properties.control;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartNodeProperties;

/**
 * 范围设置和表达式设置的公共属性部分。
 */

public class ChartValFillProperties{
	/**
	 * Fill used for values that match no range or expression; null until set.
	 */
	ChartFillPattern otherColor;//不在Range和Expression内的其他情况，对应的FILL属性。 
	//NODE属性
	ChartNodeProperties defaultLineNodeProperty = null;
	boolean isUseCustomizeLabel;
	String cutomizeLabel;
	/**
	 * Starts with an empty label rather than null, custom labelling off and a fresh default node
	 * property.
	 */
	public ChartValFillProperties()
	{
		defaultLineNodeProperty = new ChartNodeProperties();
		isUseCustomizeLabel = false;
		cutomizeLabel = "";
	}

	public ChartFillPattern getOtherColor()
	{
		return otherColor;
	}

	public void setOtherColor(ChartFillPattern otherColor)
	{
		this.otherColor = otherColor;
	}

	/**
	* @return Returns the defaultLineNodeProperty.
	*/
	public ChartNodeProperties getDefaultLineNodeProperty( )
	{
		return defaultLineNodeProperty;
	}

	/**
	 * @return Returns the isUseCustomizeLabel.
	 */
	public boolean getIsUseCustomizeLabel()
	{
		return isUseCustomizeLabel;
	}
	/**
	 * @param isUseLabel The isUseCustomizeLabel to set.
	 */
	public void setIsUseCustomizeLabel(boolean isUseLabel)
	{
		isUseCustomizeLabel = isUseLabel;
	}
	/**
	 * @return Returns the cutomizeLabel.
	 */
	public String getCutomizeLabel()
	{
		return cutomizeLabel;
	}
	/**
	 * @param cutomizeLabel The cutomizeLabel to set.
	 */
	public void setCutomizeLabel(String cutomizeLabel)
	{
		this.cutomizeLabel = cutomizeLabel;
	}
	
}
