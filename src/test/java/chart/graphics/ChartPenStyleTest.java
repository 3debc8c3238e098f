/*
 * Tests ChartPenStyle by painting it onto white RGB images and counting or sampling the pixels it
 * changes. The white helper builds the canvas and drawLine strokes a horizontal line across row 10
 * of a 100x20 image. The inked helper then counts the non-white pixels on that row. Further checks
 * read the BasicStroke that createStroke builds, test transparency blending, and confirm that a
 * ChartBackground border recolours the pen only while it paints.
 */
package chart.graphics;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ChartPenStyleTest {

	/**
	 * A new TYPE_INT_RGB image starts with every pixel zero, which is black, so without this fill
	 * every pixel would count as inked.
	 */
	private static BufferedImage white(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}

	/** Pixels on row y that are not white. */
	private static int inked(BufferedImage img, int y) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			// getRGB returns ARGB with an opaque alpha byte, so only the low 24 colour bits are
			// compared with white.
			if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) {
				n++;
			}
		}
		return n;
	}

	private static int drawLine(ChartPenStyle pen) {
		BufferedImage img = white(100, 20);
		Graphics2D g = img.createGraphics();
		// The line runs from column 0 to 99, covering all 100 columns, so a solid pen inks exactly
		// 100 pixels on row 10.
		pen.draw(g, new Line2D.Float(0, 10, 99, 10));
		g.dispose();
		return inked(img, 10);
	}

	@Test
	void dashPatternDecidesWhatIsPainted() {
		assertEquals(100, drawLine(new ChartPenStyle("Solid Line")));

		int dashed = drawLine(new ChartPenStyle(1));
		assertTrue(dashed > 40 && dashed < 80, "dashed line inks " + dashed);

		// 9 is "no line": no stroke, nothing painted
		ChartPenStyle none = new ChartPenStyle(9);
		// Pattern 9 yields a null stroke, and draw then paints nothing, so the row keeps 0 inked
		// pixels.
		assertNull(none.createStroke());
		assertEquals(0, drawLine(none));

		// a variable dash grows with the width; a fixed one does not
		ChartPenStyle wide = new ChartPenStyle(1);
		wide.setPenWidth(3);
		assertEquals(6f, ((BasicStroke) wide.createStroke()).getDashArray()[0]);
		wide.setVariabledDash(true);
		BasicStroke s = (BasicStroke) wide.createStroke();
		// A fixed dash keeps its first segment at 6 whatever the width, while a variable dash
		// scales it by the pen width: 6 × 3 = 18.
		assertEquals(18f, s.getDashArray()[0]);
		assertEquals(3f, s.getLineWidth());

		// round joints and caps reach the stroke
		wide.setLineJoints(3);
		wide.setEndCaps(3);
		s = (BasicStroke) wide.createStroke();
		assertEquals(BasicStroke.JOIN_ROUND, s.getLineJoin());
		assertEquals(BasicStroke.CAP_ROUND, s.getEndCap());
	}

	@Test
	void transparencyShowsInThePaintedPixels() {
		ChartPenStyle pen = new ChartPenStyle(new ChartColorPattern(Color.black));
		pen.setTransparency(0.5f);
		BufferedImage img = white(20, 20);
		Graphics2D g = img.createGraphics();
		pen.draw(g, new Line2D.Float(0, 10, 19, 10));
		g.dispose();
		// This is the blue channel of a pixel on the line; black at half alpha over white gives
		// 255 × 0.5 ≈ 127.5, and the tolerance of 2 absorbs rounding.
		int grey = img.getRGB(5, 10) & 0xff;
		assertTrue(Math.abs(grey - 128) <= 2, "half transparent black over white gave " + grey);
	}

	@Test
	void raisedBorderRecoloursThePenAndRestoresIt() {
		Color grey = new Color(100, 100, 100);
		ChartPenStyle pen = new ChartPenStyle(new ChartColorPattern(grey));
		pen.setPenWidth(2);
		ChartBackground bg = new ChartBackground(1, pen, null, false, 0, 0, 0, 0);
		BufferedImage img = white(20, 20);
		Graphics2D g = img.createGraphics();
		bg.paintBackground(g, new Rectangle(0, 0, 20, 20));
		g.dispose();

		// With a pen width of 2, row 1 lies in the top edge, drawn brightened by 50, and row 18 in
		// the bottom edge, drawn darkened by 30.
		assertEquals(ChartGraphicsUtil.highlight(grey, 50).getRGB(), img.getRGB(10, 1));
		assertEquals(ChartGraphicsUtil.highlight(grey, -30).getRGB(), img.getRGB(10, 18));
		// After painting, the pen has its own colour and width back, so the border's recolouring
		// does not carry over to later uses of the pen.
		assertEquals(grey, pen.getPenColor().getColor());
		assertEquals(2f, pen.getPenWidth());
	}
}
