package chart.chart2d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import chart.ChartPlatform;

/**
 * Scatter and stock charts built from a chart text as the viewer builds them, and the rules they
 * rest on: the up and down colours of stock bodies and the curve through the scatter points.
 */
class ScatterStockTest {

	static final int SERIES = 0x3366CC;

	static final String HEAD = String.join("\n", "Width = 400", "Height = 300", "CategoryName = [Day]", "[CHARTPLATFORM]",
			"PatternList = \"c0x3366CC000\\u0007c0xDC3912000\"", "[]", "");

	ChartPlatform platform;

	Chart2DPaper paper;

	BufferedImage image;

	/** builds, lays out and paints the chart of the text */
	Chart2DObject build(String text) throws Exception {
		platform = ChartTestPlatforms.load(HEAD + text);
		paper = (Chart2DPaper) platform.getChartCoordinatePaper();
		image = ChartTestPlatforms.paint(platform, 400, 300);
		return paper.chartObjects[0];
	}

	/** colour at a paper point */
	int rgb(float x, float y) {
		return image.getRGB(paper.x + Math.round(x), paper.y + Math.round(y)) & 0xFFFFFF;
	}

	@ParameterizedTest
	@ValueSource(ints = {8, 264, 520})
	void scatterDrawsNodesAndJoinsThemBySubType(int type) throws Exception {
		Graph2DScatter scatter = (Graph2DScatter) build(String.join("\n", "PrimaryType = " + type, "SeriesName = [Set]",
				"ValueName = [X, Y]", "CATEGORIES = [p1, p2, p3]", "SERIES = [A]", "VALUES = [[[1, 5, 9]], [[2, 8, 4]]]"));
		assertEquals(type == 8 ? Graph2DScatterN.class : type == 264 ? Graph2DScatterL.class : Graph2DScatterS.class,
				scatter.getClass());
		for (float[] p : scatter.tScatters) {
			assertEquals(SERIES, rgb(p[0], p[1]));
		}
		// the column halfway between the first two nodes holds the line or curve, if any
		float[] a = scatter.tScatters[0], b = scatter.tScatters[1];
		int x = Math.round((a[0] + b[0]) / 2);
		boolean joined = false;
		for (int y = 0; y < paper.height; y++) {
			joined |= rgb(x, y) == SERIES;
		}
		assertEquals(type != 8, joined);

		String[] hint = paper.getHintValue(Math.round(b[0]), Math.round(b[1]));
		assertTrue(Arrays.asList(hint).containsAll(Arrays.asList("X: 5", "Y: 8")), Arrays.toString(hint));
		assertArrayEquals(new int[] {0, 1}, paper.getDrilldown());
	}

	static final String OHLC = String.join("\n", "PrimaryType = 10", "ValueName = [Open, High, Low, Close]",
			"CATEGORIES = [d1, d2, d3]", "VALUES = [[[10, 40, 20]], [[60, 70, 50]], [[5, 20, 10]], [[50, 30, 20]]]");

	@Test
	void ohlcBodiesTakeTheUpAndDownColours() throws Exception {
		Graph2DStockOHLC stock = (Graph2DStockOHLC) build(OHLC);
		Rectangle2D up = body(stock, 0), down = body(stock, 1);
		assertEquals(Color.red.getRGB() & 0xFFFFFF, rgb((float) up.getCenterX(), (float) up.getCenterY()));
		assertEquals(Color.green.getRGB() & 0xFFFFFF, rgb((float) down.getCenterX(), (float) down.getCenterY()));
		// the high-low line runs on above the up body (open 10, close 50, high 60)
		assertEquals(0, rgb((float) up.getCenterX(), (float) up.getMinY() - 3));

		String[] hint = paper.getHintValue((int) down.getCenterX() + 3, (int) down.getCenterY());
		assertTrue(String.join("|", hint).contains("Open: 40"));
		assertArrayEquals(new int[] {0, 1}, paper.getDrilldown());
	}

	/** the body of item j, between its open and close marks */
	static Rectangle2D body(Graph2DStockOHLC stock, int j) {
		return stock.stockOItemShapes[0][j].getBounds2D().createUnion(stock.stockCItemShapes[0][j].getBounds2D());
	}

	@Test
	void upWhenTheCloseIsNotBelowTheOpen() throws Exception {
		// open 10, 40, 20 and close 50, 30, 20
		Graph2DStockOHLC stock = (Graph2DStockOHLC) build(OHLC);
		assertTrue(stock.isUp(0, 0));
		assertFalse(stock.isUp(0, 1));
		assertTrue(stock.isUp(0, 2));
	}

	@Test
	void hlcDrawsTheCloseTickRightOfTheLine() throws Exception {
		Graph2DStockHLC stock = (Graph2DStockHLC) build(String.join("\n", "PrimaryType = 266", "ValueName = [High, Low, Close]",
				"CATEGORIES = [d1, d2]", "VALUES = [[[60, 70]], [[5, 20]], [[50, 30]]]"));
		Rectangle2D tick = stock.stockCItemShapes[0][1].getBounds2D();
		assertEquals(Graph2DStock.gap, (float) tick.getWidth());
		assertEquals(0, rgb((float) tick.getCenterX() + 1, (float) tick.getCenterY()));
		assertNotEquals(0, rgb((float) tick.getCenterX() + 1, (float) tick.getCenterY() - 6));
		assertTrue(String.join("|", paper.getHintValue(Math.round((float) tick.getMinX()), (int) tick.getCenterY())).contains("Close: 30"));
	}

	@Test
	void ocDrawsHighLowLines() throws Exception {
		Graph2DStockOC stock = (Graph2DStockOC) build(String.join("\n", "PrimaryType = 522", "ValueName = [High, Low]",
				"CATEGORIES = [d1, d2]", "VALUES = [[[60, 70]], [[5, 20]]]"));
		Rectangle2D box = stock.getShapeByItem(0, 0).getBounds2D();
		assertEquals(0, rgb((float) box.getCenterX(), (float) box.getCenterY()));
		String[] hint = paper.getHintValue((int) box.getCenterX() + 3, (int) box.getCenterY());
		assertTrue(String.join("|", hint).contains("High:  60"));
		assertArrayEquals(new int[] {0, 0}, paper.getDrilldown());
	}

	@Test
	void curvePassesThroughEveryPoint() {
		float[][] pts = {{20, 80}, {60, 20}, {100, 70}, {140, 30}};
		BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setStroke(new BasicStroke(3));
		g.setColor(Color.white);
		new Graph2DScatterCurve().drawCurve(g, pts);
		for (float[] p : pts) {
			assertEquals(0xFFFFFF, img.getRGB((int) p[0], (int) p[1]) & 0xFFFFFF);
		}
		// smooth, not a polyline: halfway along the first chord the curve lies above the chord
		assertEquals(0, img.getRGB(40, 50) & 0xFFFFFF);
		boolean above = false;
		for (int y = 30; y < 48; y++) {
			above |= (img.getRGB(40, y) & 0xFFFFFF) == 0xFFFFFF;
		}
		assertTrue(above);
		// one point draws nothing
		new Graph2DScatterCurve().drawCurve(g, new float[][] {{5, 5}});
		assertEquals(0, img.getRGB(5, 5) & 0xFFFFFF);
	}
}
