package chart.properties;

import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;

/**
 * Wall and floor properties: the face fill, the band fill between the Y ticks and the border.
 */
public class ChartWallProperties implements Cloneable, ChartPropertiesable
{
	/**
	 * Both fills are null by default, so a new wall fills nothing.
	 */
	private ChartFillPattern pattern1 = null;

	private ChartFillPattern pattern2 = null;

	/**
	 * There is no setter for the border; callers change the pen that getBorder returns.
	 */
	private ChartPenStyle border = new ChartPenStyle();

	/**
	 * The face fill; null fills nothing.
	 */
	public ChartFillPattern getPattern1()
	{
		return pattern1;
	}

	public void setPattern1(ChartFillPattern pattern1)
	{
		this.pattern1 = pattern1;
	}

	/**
	 * The band fill between the Y ticks; null fills nothing.
	 */
	public ChartFillPattern getPattern2()
	{
		return pattern2;
	}

	public void setPattern2(ChartFillPattern pattern2)
	{
		this.pattern2 = pattern2;
	}

	public ChartPenStyle getBorder()
	{
		return border;
	}
}
