/*
 * Checks fill patterns by painting them onto white images and reading single pixels back. Most
 * tests go through the paint helper, which hands the pattern to a ChartBackground covering the
 * whole image; the image-fill and shadow tests draw directly instead. Colour checks compare exact
 * RGB values. Gradient checks read the red channel with a tolerance, because grey pixels between
 * black and white carry their brightness there. The shading test compares every shaded pattern
 * against ChartGraphicsUtil.highlight on the same base colour, and also checks that the pattern it
 * started from keeps its colour.
 */
package chart.graphics;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Fill patterns as a background paints them.
 */
class ChartFillPatternTest {

	/**
	 * The image is cleared to white first, so any pixel the background leaves unpainted reads as
	 * white.
	 */
	private static BufferedImage paint(ChartFillPattern pattern) {
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 100);
		ChartBackground bg = new ChartBackground(0, new ChartPenStyle(), pattern, true, 0, 0, 0, 0);
		bg.paintBackground(g, new Rectangle(0, 0, 100, 100));
		g.dispose();
		return img;
	}

	/**
	 * Red sits in bits 16 to 23 of the packed RGB value; a grey pixel 0x808080, for example, gives
	 * 128.
	 */
	private static int red(BufferedImage img, int x, int y) {
		return (img.getRGB(x, y) >> 16) & 0xff;
	}

	@Test
	void colourGradientAndTextureFill() {
		assertEquals(Color.blue.getRGB(), paint(new ChartColorPattern(Color.blue)).getRGB(50, 50));

		// linear: black at the left edge to white at the right
		ChartGradientPattern linear = new ChartGradientPattern(0, false, new ChartColorPattern(Color.black),
				new Point2D.Float(0f, 0.5f), new ChartColorPattern(Color.white), new Point2D.Float(1f, 0.5f));
		BufferedImage img = paint(linear);
		assertTrue(red(img, 2, 50) < 20);
		// The gradient runs across 100 pixels, so the midpoint should be about 255 × 0.5 ≈ 128;
		// the 10 allows for rounding and the pixel grid.
		assertTrue(Math.abs(red(img, 50, 50) - 128) < 10);
		assertTrue(red(img, 97, 50) > 235);

		// horizontal lines: foreground on every sixth row, background between
		ChartTexturePattern lines = new ChartTexturePattern(2, new ChartColorPattern(Color.red),
				new ChartColorPattern(Color.green));
		img = paint(lines);
		assertEquals(Color.red.getRGB(), img.getRGB(8, 5));
		assertEquals(Color.green.getRGB(), img.getRGB(8, 6));
		assertEquals(Color.red.getRGB(), img.getRGB(8, 11));
	}

	@Test
	void roundGradientIsRadialAroundTheStartPoint() {
		// white at the centre, black from 40 pixels out
		ChartGradientPattern round = new ChartGradientPattern(3, false, new ChartColorPattern(Color.white),
				new Point2D.Float(0.5f, 0.5f), new ChartColorPattern(Color.black), new Point2D.Float(0.9f, 0.5f));
		BufferedImage img = paint(round);
		// With the start at (50,50) and the end at (90,50), the radius is 40 pixels, so x = 70 is
		// halfway out and should read about 128.
		assertTrue(red(img, 50, 50) > 245);
		int half = red(img, 70, 50);
		assertTrue(Math.abs(half - 128) < 12, "half way gave " + half);
		// the same at the same distance in any direction
		assertTrue(Math.abs(red(img, 50, 70) - half) <= 2);
		// The point (95,50) is 45 pixels out and the corner (2,2) is about 68 pixels out; both lie
		// past the 40-pixel radius, so both are fully black.
		assertEquals(0, red(img, 95, 50));
		assertEquals(0, red(img, 2, 2));
		// getPointColor gives the start colour.
		assertEquals(Color.white, new RoundGradientPaint(new Point2D.Float(), Color.white,
				new Point2D.Float(0, 1), Color.black).getPointColor().getColor());
	}

	@Test
	void aScaledImageFillsOnlyItsShape() {
		BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D rg = red.createGraphics();
		rg.setColor(Color.red);
		rg.fillRect(0, 0, 10, 10);
		rg.dispose();
		ChartCustomizedPattern pattern = new ChartCustomizedPattern(red, new Rectangle2D.Float(0, 0, 1, 1),
				ChartCustomizedPattern.SCALED, 0f);

		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 100);
		// The triangle's long edge runs along x + y = 100, so (20,20) lies inside it and (80,80)
		// lies outside, where the image stays white.
		pattern.fill(g, new Polygon(new int[] { 0, 100, 0 }, new int[] { 0, 0, 100 }, 3));
		g.dispose();
		assertEquals(Color.red.getRGB(), img.getRGB(20, 20));
		assertEquals(Color.white.getRGB(), img.getRGB(80, 80));
	}

	@Test
	void shadingLightensOrDarkensACopyOfTheSameKind() {
		Color base = new Color(100, 50, 200);
		ChartColorPattern colour = new ChartColorPattern(base);
		ChartColorPattern lighter = (ChartColorPattern) ChartShading.HighLightPattern(colour, 40);
		assertEquals(ChartGraphicsUtil.highlight(base, 40).getRGB(), paint(lighter).getRGB(50, 50));
		assertEquals(base, colour.getColor());

		ChartGradientPattern gradient = new ChartGradientPattern(0, false, new ChartColorPattern(base),
				new Point2D.Float(0f, 0.5f), new ChartColorPattern(Color.black), new Point2D.Float(1f, 0.5f));
		ChartGradientPattern darker = (ChartGradientPattern) ChartShading.HighLightPattern(gradient, -30);
		assertEquals(ChartGraphicsUtil.highlight(base, -30), darker.getStartColor().getColor());
		assertEquals(base, gradient.getStartColor().getColor());
		// Pixel x = 1 sits at the gradient's start, so it should match the shaded start colour
		// exactly.
		assertEquals(ChartGraphicsUtil.highlight(base, -30).getRGB(), paint(darker).getRGB(1, 50));

		ChartTexturePattern texture = new ChartTexturePattern(2, new ChartColorPattern(base),
				new ChartColorPattern(Color.white));
		ChartTexturePattern lightTexture = (ChartTexturePattern) ChartShading.HighLightPattern(texture, 20);
		// Row 5 is a foreground row of the line texture, so it shows the shaded foreground colour.
		assertEquals(ChartGraphicsUtil.highlight(base, 20).getRGB(), paint(lightTexture).getRGB(8, 5));
	}

	@Test
	void shadowIsASoftenedCopyMovedDownRight() {
		BufferedImage silhouette = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D sg = silhouette.createGraphics();
		sg.setColor(Color.black);
		sg.fill(new Rectangle2D.Float(10, 10, 20, 20));
		sg.dispose();

		BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 60);
		ChartShadow.drawShadow(g, silhouette, 3, 2);
		g.dispose();

		// The silhouette covers x and y from 10 up to 30, so (25,25) is well inside the shadow.
		assertEquals(0, red(img, 25, 25));
		// Its top-left corner stays white because the shadow is shifted down and right.
		assertEquals(255, red(img, 10, 10));
		// the shadow reaches past the silhouette's right edge, softened
		int edge = red(img, 31, 20);
		assertTrue(edge < 255 && edge > 0, "edge gave " + edge);
		// Column 30 lies just past the silhouette, yet it is still fully dark; this shows the
		// shift.
		assertEquals(0, red(img, 30, 20));
	}
}
