package chart.graphics;

/**
 * Shading of fill patterns.
 */
public class ChartShading
{
	/**
	 * Returns a lighter (positive percent) or darker (negative) copy of the pattern, of the same
	 * kind; the pattern itself is left unchanged. Kinds without colors come back as a copy.
	 */
	public static ChartFillPattern HighLightPattern(ChartFillPattern pattern, int percent)
	{
		// A null pattern gives null, and the gradient and texture branches count on this: a null
		// color in them stays null.
		if (pattern == null)
		{
			return null;
		}
		if (pattern instanceof ChartColorPattern)
		{
			// Shade a clone so the caller's pattern keeps its color.
			ChartColorPattern color = (ChartColorPattern) pattern.clone();
			color.setColor(ChartGraphicsUtil.highlight(color.getColor(), percent));
			return color;
		}
		if (pattern instanceof ChartGradientPattern)
		{
			ChartGradientPattern gradient = (ChartGradientPattern) pattern;
			// The gradient is built anew around shaded start and end colors. Its pattern, cyclic
			// flag and points are handed over as they are.
			return new ChartGradientPattern(gradient.getPattern(), gradient.isCyclic(),
					(ChartColorPattern) HighLightPattern(gradient.getStartColor(), percent), gradient.getStartPoint(),
					(ChartColorPattern) HighLightPattern(gradient.getEndColor(), percent), gradient.getEndPoint());
		}
		if (pattern instanceof ChartTexturePattern)
		{
			ChartTexturePattern texture = (ChartTexturePattern) pattern;
			return new ChartTexturePattern(texture.getPattern(),
					(ChartColorPattern) HighLightPattern(texture.getForeground(), percent),
					(ChartColorPattern) HighLightPattern(texture.getBackground(), percent));
		}
		// Kinds without colors still return a copy, so a caller never gets the pattern it passed
		// in.
		return (ChartFillPattern) pattern.clone();
	}
}
