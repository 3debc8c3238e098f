package chart.graphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Drop shadows.
 */
public class ChartShadow
{
	/**
	 * Draws the image as a soft drop shadow: blurred with a size x size box and moved offset
	 * pixels right and down.
	 */
	public static void drawShadow(Graphics2D g, BufferedImage image, int size, int offset)
	{
		BufferedImage shadow = image;
		// A size of 1 or less draws the image unblurred.
		if (size > 1)
		{
			float[] data = new float[size * size];
			for (int i = 0; i < data.length; i++)
			{
				// Each weight is 1/(size*size), so the weights add up to 1 and brightness is kept.
				// For size 3 each weight is 1/9.
				data[i] = 1f / data.length;
			}
			// EDGE_NO_OP copies the pixels within size/2 of the border unblurred.
			ConvolveOp blur = new ConvolveOp(new Kernel(size, size, data), ConvolveOp.EDGE_NO_OP, null);
			shadow = blur.filter(image, null);
		}
		g.drawImage(shadow, offset, offset, null);
	}
}
