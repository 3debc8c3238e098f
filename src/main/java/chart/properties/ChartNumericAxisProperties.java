package chart.properties;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartPenStyle;

/**
 * Properties of a value axis. A min or max of 0 and an increment or tick mark count of 0 or less
 * mean automatic.
 */
public class ChartNumericAxisProperties extends ChartAxisProperties
{
	/**
	 * 0 or less asks for an automatic increment.
	 */
	private float axisIncrement = 0;

	/**
	 * 0 asks for an automatic minimum, so an explicit minimum of exactly 0 cannot be set.
	 */
	private float minValue = 0;

	/**
	 * 0 asks for an automatic maximum, so an explicit maximum of exactly 0 cannot be set.
	 */
	private float maxValue = 0;

	/**
	 * -1 makes the tick mark count automatic by default.
	 */
	private int numOfTickMarks = -1;

	private float labelStartValue = 0;

	private boolean useLabelStartValue = false;

	private boolean isShowPercent = false;

	/**
	 * A value axis shows its grid by default.
	 */
	public ChartNumericAxisProperties()
	{
		// super() runs first, so the grid settings below replace the base defaults rather than
		// being overwritten by them.
		super();
		setShowGrid(true);
		setGridPen(new ChartPenStyle(new ChartColorPattern("LightGray")));
	}

	public float getAxisIncrement()
	{
		return axisIncrement;
	}

	public void setAxisIncrement(float axisIncrement)
	{
		this.axisIncrement = axisIncrement;
	}

	public float getMinValue()
	{
		return minValue;
	}

	public void setMinValue(float minValue)
	{
		this.minValue = minValue;
	}

	public float getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(float maxValue)
	{
		this.maxValue = maxValue;
	}

	public int getNumOfTickMarks()
	{
		return numOfTickMarks;
	}

	public void setNumOfTickMarks(int numOfTickMarks)
	{
		this.numOfTickMarks = numOfTickMarks;
	}

	public float getLabelStartValue()
	{
		return labelStartValue;
	}

	public void setLabelStartValue(float labelStartValue)
	{
		this.labelStartValue = labelStartValue;
	}

	public boolean isUseLabelStartValue()
	{
		return useLabelStartValue;
	}

	public void setUseLabelStartValue(boolean useLabelStartValue)
	{
		this.useLabelStartValue = useLabelStartValue;
	}

	/**
	 * Whether the axis shows percentages (100 %).
	 */
	public boolean getIsShowPercent()
	{
		return isShowPercent;
	}

	public void setIsShowPercent(boolean isShowPercent)
	{
		this.isShowPercent = isShowPercent;
	}
}
