/*
 * Keeps platform-wide chart settings: anti-aliasing, automatic layout, legend visibility, an array
 * of fill patterns, maps of bound patterns and line styles, value messages, and a
 * ChartValProperties holding per-value fill settings. All values are stored and returned by
 * reference, without checks.
 */
package chart.properties;

import chart.graphics.ChartFillPattern;
import chart.properties.control.ChartValProperties;

import java.util.Map;
import java.util.Vector;

public class ChartPlatformProperties extends ChartComponentProperties
		implements
			Cloneable
{
	private ChartFillPattern[] patterns;
	private boolean showLegend;
	private boolean autoLayout;
	private boolean antiAliasing;
	private Map bindedPatterns;
	private Map bindedLineStyles;
	private Vector valueMessages;
	/**
	 * Created eagerly, so getChartValProperties returns a usable collection unless it is replaced
	 * with null.
	 */
	private ChartValProperties chartValProperties = new ChartValProperties();

	/**
	 * Constructor of ChartPlatformProperties.
	 */
	public ChartPlatformProperties()
	{
		// Turns anti-aliasing, automatic layout and the legend on, and leaves patterns null. The
		// array must therefore be installed with setPatterns before setPattern can be used.
		super();
		this.antiAliasing = true;
		this.autoLayout = true;
		this.showLegend = true;
		this.patterns = null;
	}
	
	public boolean isAntiAliasing()
	{
		return antiAliasing;
	}

	public void setAntiAliasing(boolean antiAliasing)
	{
		this.antiAliasing = antiAliasing;
	}

	public boolean isAutoLayout()
	{
		return autoLayout;
	}

	public void setAutoLayout(boolean autoLayout)
	{
		this.autoLayout = autoLayout;
	}

	public boolean isShowLegend()
	{
		return showLegend;
	}

	public void setShowLegend(boolean showLegend)
	{
		this.showLegend = showLegend;
	}

	public ChartFillPattern[] getPatterns()
	{
		return patterns;
	}
	
	public void setBindedPatterns(Map value)
    {
        bindedPatterns = value;
    }
	
    public Map getBindedPatterns()
    {
        return bindedPatterns;
    }

	public void setPatterns(ChartFillPattern[] patterns)
	{
		this.patterns = patterns;
	}

	/**
	 * Replaces one slot of the existing array in place. With no array set it throws
	 * NullPointerException, and an index outside 0 to length-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setPattern( int iIndex, ChartFillPattern fp )
	{
		this.patterns[iIndex] = fp;
	}
	
	public void setBindedLineStyles(Map value)
    {
        bindedLineStyles = value;
    }

    public Map getBindedLineStyles()
    {
        return bindedLineStyles;
    }

	public Vector getValueMessages()
	{
		return valueMessages;
	}
	
	public void setValueMessage(Vector message)
	{
		valueMessages = message;
	}
	public ChartValProperties getChartValProperties() {
		return chartValProperties;
	}
	public void setChartValProperties(ChartValProperties chartValProperties) {
		this.chartValProperties = chartValProperties;
	}
}
