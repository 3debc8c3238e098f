package chart.properties;

import chart.graphics.ChartBackground;

/**
 * Properties shared by the chart components: background, instance name and the margins between
 * the component's core area and its content, in pixels.
 */
public class ChartComponentProperties implements Cloneable, ChartPropertiesable
{
	/**
	 * Each instance starts with its own background, so the defaults are not shared.
	 */
	private ChartBackground background = new ChartBackground();

	private String instanceName = null;

	private float leftMargin = 0;

	private float rightMargin = 0;

	private float topMargin = 0;

	private float bottomMargin = 0;

	/**
	 * May be null: the component then paints no background.
	 */
	public ChartBackground getBackground()
	{
		return background;
	}

	public void setBackground(ChartBackground background)
	{
		this.background = background;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public void setInstanceName(String instanceName)
	{
		this.instanceName = instanceName;
	}

	public float getLeftMargin()
	{
		return leftMargin;
	}

	public void setLeftMargin(float leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public float getRightMargin()
	{
		return rightMargin;
	}

	public void setRightMargin(float rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public float getTopMargin()
	{
		return topMargin;
	}

	public void setTopMargin(float topMargin)
	{
		this.topMargin = topMargin;
	}

	public float getBottomMargin()
	{
		return bottomMargin;
	}

	public void setBottomMargin(float bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}

	/**
	 * The copy has its own background.
	 */
	public Object clone()
	{
		try
		{
			// super.clone copies the margins and the name. The background is copied here so that
			// editing the copy's background leaves the original alone.
			ChartComponentProperties p = (ChartComponentProperties) super.clone();
			// A null background stays null in the copy.
			if (background != null)
			{
				p.background = (ChartBackground) background.clone();
			}
			return p;
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot happen while the class implements Cloneable.
			return null;
		}
	}
}
