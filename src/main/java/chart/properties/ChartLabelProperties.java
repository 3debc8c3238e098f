/*
 * Adds the label's text, text style and icon, their alignment codes, the gap between icon and text
 * and a title type to the shared component properties. clone gives the copy its own icon and text
 * style on top of the inherited copy.
 */
package chart.properties;

import chart.graphics.ChartIcon;
import chart.graphics.ChartTextStyle;

/**
 * Label properties: text, text style, icon and their alignments.
 * Text alignments are ChartLabel's codes, icon alignments ChartLabelBase's, the title type
 * ChartLabel's title codes.
 */
public class ChartLabelProperties extends ChartComponentProperties
{
	private String text = null;

	private ChartTextStyle textStyle = new ChartTextStyle();

	private ChartIcon icon = new ChartIcon();

	private int iconAlignment = 0;

	private int textAlignment = 0;

	private float iconTextGap = 0;

	private int titleType = 0;

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public ChartTextStyle getTextStyle()
	{
		return textStyle;
	}

	public void setTextStyle(ChartTextStyle textStyle)
	{
		this.textStyle = textStyle;
	}

	public ChartIcon getIcon()
	{
		return icon;
	}

	public void setIcon(ChartIcon icon)
	{
		this.icon = icon;
	}

	public int getIconAlignment()
	{
		return iconAlignment;
	}

	public void setIconAlignment(int iconAlignment)
	{
		this.iconAlignment = iconAlignment;
	}

	public int getTextAlignment()
	{
		return textAlignment;
	}

	public void setTextAlignment(int textAlignment)
	{
		this.textAlignment = textAlignment;
	}

	public float getIconTextGap()
	{
		return iconTextGap;
	}

	public void setIconTextGap(float iconTextGap)
	{
		this.iconTextGap = iconTextGap;
	}

	public int getTitleType()
	{
		return titleType;
	}

	/**
	 * The copy has its own background, icon and text style.
	 */
	public Object clone()
	{
		// super.clone copies every field shallowly and gives the copy its own background; the
		// steps below replace the shared icon and text style references.
		ChartLabelProperties p = (ChartLabelProperties) super.clone();
		// A null icon or style stays null in the copy.
		if (icon != null)
		{
			p.icon = (ChartIcon) icon.clone();
		}
		if (textStyle != null)
		{
			p.textStyle = (ChartTextStyle) textStyle.clone();
		}
		return p;
	}
}
