/*
 * Fills shapes with a radial gradient. createContext carries the center point and the radius
 * vector into device space, and RoundGradientContext colors each pixel of a requested tile by
 * blending the two colors by its distance from the center over the radius length, capped at 1. The
 * paint is opaque only when both colors are fully opaque.
 */
package chart.graphics;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A radial gradient: the point color at the point, blending to the background color at the
 * length of the radius vector and flat beyond it.
 */
public class RoundGradientPaint implements Paint
{
	protected Point2D point;

	protected Point2D radius;

	protected Color pointColor;

	protected Color backgroundColor;

	public RoundGradientPaint(Point2D point, Color pointColor, Point2D radius, Color backgroundColor)
	{
		this.point = point;
		this.pointColor = pointColor;
		this.radius = radius;
		this.backgroundColor = backgroundColor;
	}

	/**
	 * The color at the center, the counterpart of ChartGradientPattern.getStartColor.
	 */
	public ChartColorPattern getPointColor()
	{
		return new ChartColorPattern(pointColor);
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
	{
		Point2D p = xform.transform(point, null);
		// deltaTransform because the radius is a vector: it is scaled and rotated but not
		// translated.
		Point2D r = xform.deltaTransform(radius, null);
		return new RoundGradientContext(p, pointColor, r, backgroundColor);
	}

	public int getTransparency()
	{
		int a1 = pointColor.getAlpha();
		int a2 = backgroundColor.getAlpha();
		// Alphas lie in 0..255, so the AND is 0xff only when both are 255; 255 & 128 gives 128,
		// translucent.
		return ((a1 & a2) == 0xff) ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	/**
	 * Paints the gradient in device space, one ARGB pixel at a time.
	 */
	static class RoundGradientContext implements PaintContext
	{
		private Point2D point;

		private double radius;

		private int[] c1;

		private int[] c2;

		RoundGradientContext(Point2D point, Color pointColor, Point2D radius, Color backgroundColor)
		{
			this.point = point;
			// Only the vector's length is kept, so the gradient stays circular in device space
			// even under a skewing transform.
			this.radius = radius.distance(0, 0);
			c1 = new int[] { pointColor.getAlpha(), pointColor.getRed(), pointColor.getGreen(), pointColor.getBlue() };
			c2 = new int[] { backgroundColor.getAlpha(), backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue() };
		}

		public void dispose()
		{
		}

		public ColorModel getColorModel()
		{
			return ColorModel.getRGBdefault();
		}

		public Raster getRaster(int x, int y, int w, int h)
		{
			WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
			int[] data = new int[w * h * 4];
			for (int j = 0; j < h; j++)
			{
				for (int i = 0; i < w; i++)
				{
					// Measured to the pixel's center.
					double distance = point.distance(x + i + 0.5, y + j + 0.5);
					// A zero radius gives the background color everywhere. Distance 5 with radius
					// 10 gives 0.5, so a red of 200 fading to 0 becomes 100.
					double ratio = radius > 0 ? Math.min(1.0, distance / radius) : 1.0;
					int base = (j * w + i) * 4;
					// raster bands are R, G, B, A
					data[base] = (int) (c1[1] + ratio * (c2[1] - c1[1]));
					data[base + 1] = (int) (c1[2] + ratio * (c2[2] - c1[2]));
					data[base + 2] = (int) (c1[3] + ratio * (c2[3] - c1[3]));
					// Alpha is index 0 of the A, R, G, B arrays but the last band.
					data[base + 3] = (int) (c1[0] + ratio * (c2[0] - c1[0]));
				}
			}
			raster.setPixels(0, 0, w, h, data);
			return raster;
		}
	}
}
