package chart.chart2d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import chart.ChartPlatform;
import chart.data.Chart1DDataSet;
import chart.properties.ChartGraphProperties;

/**
 * Pie, donut, gauge and radar charts built from a chart text as the viewer builds them, and the
 * rules they rest on: the pie angles, the gauge bands and the dial angles, the radar scale.
 */
class PieGaugeRadarTest {

	static final int[] PATTERNS = {0x3366CC, 0xDC3912, 0xFF9900};

	static final String HEAD = String.join("\n", "Width = 400", "Height = 300", "CategoryName = [Day]", "SeriesName = [Set]",
			"ValueName = [V]", "[CHARTPLATFORM]", "PatternList = \"c0x3366CC000\\u0007c0xDC3912000\\u0007c0xFF9900000\"", "[]", "");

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
	int rgb(double x, double y) {
		return image.getRGB(paper.x + (int) Math.round(x), paper.y + (int) Math.round(y)) & 0xFFFFFF;
	}

	/** the first hint line at a paper point; getDrilldown then tells the item */
	String hint(double x, double y) {
		String[] hint = paper.getHintValue((int) Math.round(x), (int) Math.round(y));
		return hint == null ? null : hint[0];
	}

	static int rgb(Color c) {
		return c.getRGB() & 0xFFFFFF;
	}

	static Point2D.Double polar(Point2D.Double c, double r, double degrees) {
		double a = Math.toRadians(degrees);
		return new Point2D.Double(c.x + r * Math.cos(a), c.y - r * Math.sin(a));
	}

	// ---------------------------------------------------------------- pie and donut

	static final String PIE = String.join("\n", "CATEGORIES = [a, b, c]", "SERIES = [A]", "VALUES = [[[1, 1, 2]]]");

	/** the formatted hint value of an item */
	String value(Chart2DObject o, int s, int c) {
		return o.getChartDataSet().getFormatedHintValue(((Chart1DDataSet) o.getChartDataSet()).getValue(s, c));
	}

	@Test
	void pieSlicesTakeTheirCategoryColourAndHint() throws Exception {
		Graph2DPie pie = (Graph2DPie) build("PrimaryType = 4\n" + PIE);
		Shape[][] slices = pie.createItemShapes();
		for (int j = 0; j < 3; j++) {
			Arc2D arc = (Arc2D) slices[0][j];
			Point2D.Double p = polar(new Point2D.Double(arc.getCenterX(), arc.getCenterY()), arc.getWidth() / 4,
					arc.getAngleStart() + arc.getAngleExtent() / 2);
			assertNear(PATTERNS[j], rgb(p.x, p.y));
			assertEquals(value(pie, 0, j), hint(p.x, p.y));
			assertArrayEquals(new int[] {0, j}, paper.getDrilldown());
		}
	}

	@Test
	void aPieTooSmallToDrawStillLoadsAndPaints() throws Exception {
		platform = ChartTestPlatforms.load(HEAD.replace("Width = 400", "Width = 40").replace("Height = 300", "Height = 20")
				+ "PrimaryType = 4\n" + PIE);
		ChartTestPlatforms.paint(platform, 40, 20);
	}

	@Test
	void sliceSweepsAreSharesOfTheAbsoluteSumInOrder() throws Exception {
		Graph2DPie pie = (Graph2DPie) build(String.join("\n", "PrimaryType = 4", "CATEGORIES = [a, b, c, d]", "SERIES = [A]",
				"VALUES = [[[1, null, -1, 2]]]"));
		Shape[][] slices = pie.createItemShapes();
		double[] sweeps = {90, 0, 90, 180};
		double start = ((Arc2D) slices[0][0]).getAngleStart();
		for (int j = 0; j < 4; j++) {
			assertEquals(sweeps[j], ((Arc2D) slices[0][j]).getAngleExtent(), 1e-3);
			assertEquals(start, ((Arc2D) slices[0][j]).getAngleStart(), 1e-3);
			start += sweeps[j];
		}
	}

	@Test
	void donutLeavesItsCentreOpen() throws Exception {
		Graph2DPie pie = (Graph2DPie) build("PrimaryType = 260\n" + PIE);
		Arc2D arc = (Arc2D) pie.createItemShapes()[0][2];
		Point2D.Double c = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
		Point2D.Double ring = polar(c, arc.getWidth() * 0.45, arc.getAngleStart() + arc.getAngleExtent() / 2);
		assertNear(PATTERNS[2], rgb(ring.x, ring.y));
		assertTrue(distance(PATTERNS[2], rgb(c.x, c.y + 3)) > 100);
	}

	// ---------------------------------------------------------------- gauges

	static final String GAUGE = String.join("\n", "CATEGORIES = [a, b]", "SERIES = [A]", "VALUES = [[[30, 80]]]");

	@Test
	void dialNeedlePointsAtTheValueOverTheBands() throws Exception {
		Graph2DGuageDials dials = (Graph2DGuageDials) build("PrimaryType = 6\n" + GAUGE);
		ChartGraphProperties p = paper.getProperties().getGraphProperties();
		for (int j = 0; j < 2; j++) {
			Point2D.Double c = new Point2D.Double(dials.centerX[0][j], dials.centerY[0][j]);
			Point2D.Double onNeedle = polar(c, dials.radius * 0.5, dials.angleOf(dials.values[0][j]));
			assertNear(PATTERNS[0], rgb(onNeedle.x, onNeedle.y));
			assertEquals(value(dials, 0, j), hint(onNeedle.x, onNeedle.y));
			assertArrayEquals(new int[] {0, j}, paper.getDrilldown());
			// the middle of each band ring has the band colour
			float ring = dials.radius - p.getGaugeDialOuterInnerGap() - dials.bandWidth / 2;
			Color[] bands = {p.getGaugeNormalColor(), p.getGaugeAlertColor(), p.getGaugeErrorColor()};
			for (int k = 0; k < 3; k++) {
				Point2D.Double b = polar(c, ring, dials.angleOf(offTick(dials, dials.rangeMin[k], dials.rangeMax[k])));
				assertEquals(rgb(bands[k]), rgb(b.x, b.y));
			}
		}
		assertEquals(null, hint(dials.centerX[0][0], dials.centerY[0][0] + dials.radius * 0.6));
	}

	/** a value inside (from, to) whose angle is clear of the grid lines at the ticks */
	static float offTick(Graph2DGuageDials dials, float from, float to) {
		// 0.5, 0.55, 0.45, 0.6, 0.4, ... of the band
		for (int i = 0; i < 19; i++) {
			float v = from + (0.5f + (i % 2 == 1 ? 1 : -1) * ((i + 1) / 2) * 0.05f) * (to - from);
			boolean clear = true;
			for (float t : dials.tickValues) {
				clear &= Math.abs(dials.angleOf(t) - dials.angleOf(v)) > 3;
			}
			if (clear) {
				return v;
			}
		}
		throw new AssertionError("no band point clear of the ticks");
	}

	@Test
	void dialRunsClockwiseFromStopToStartAngle() throws Exception {
		Graph2DGuageDials dials = (Graph2DGuageDials) build("PrimaryType = 6\n" + GAUGE);
		ChartGraphProperties p = paper.getProperties().getGraphProperties();
		p.setGaugeDialStartAngle(-45);
		p.setGaugeDialStopAngle(225);
		dials.min = 0;
		dials.max = 90;
		assertEquals(225, dials.angleOf(0), 1e-3);
		assertEquals(-45, dials.angleOf(90), 1e-3);
		assertEquals(45, dials.angleOf(60), 1e-3);
		// values beyond the range stop at its ends
		assertEquals(225, dials.angleOf(-10), 1e-3);
		assertEquals(-45, dials.angleOf(200), 1e-3);
	}

	@Test
	void gaugeBandsSplitTheRangeInThirdsUnlessSet() throws Exception {
		Graph2DGuageDials dials = (Graph2DGuageDials) build("PrimaryType = 6\n" + GAUGE);
		ChartGraphProperties p = paper.getProperties().getGraphProperties();
		p.setGaugeNormalValueMin(0);
		p.setGaugeNormalValueMax(0);
		p.setGaugeAlertValueMin(0);
		p.setGaugeAlertValueMax(0);
		p.setGaugeErrorValueMin(0);
		p.setGaugeErrorValueMax(0);
		dials.min = 0;
		dials.max = 90;
		dials.computeRanges();
		assertArrayEquals(new float[] {0, 30, 60}, dials.rangeMin);
		assertArrayEquals(new float[] {30, 60, 90}, dials.rangeMax);

		// set bands are kept, with reversed bounds put in order
		p.setGaugeNormalValueMax(50);
		p.setGaugeAlertValueMin(70);
		p.setGaugeAlertValueMax(50);
		p.setGaugeErrorValueMin(70);
		p.setGaugeErrorValueMax(100);
		dials.computeRanges();
		assertArrayEquals(new float[] {0, 50, 70}, dials.rangeMin);
		assertArrayEquals(new float[] {50, 70, 100}, dials.rangeMax);
	}

	@Test
	void gaugeBarRisesToTheValueInTheSeriesColour() throws Exception {
		Graph2DGuageBars bars = (Graph2DGuageBars) build("PrimaryType = 262\n" + GAUGE);
		for (int j = 0; j < 2; j++) {
			Rectangle2D bar = bars.getShapeByItem(0, j).getBounds2D();
			assertEquals(bars.fraction(bars.values[0][j]) * bars.length, bar.getHeight(), 1e-3);
			assertEquals(bars.centerY[0][j] + bars.length / 2, bar.getMaxY(), 1e-3);
			assertEquals(PATTERNS[0], rgb(bar.getCenterX(), bar.getCenterY()));
			assertEquals(value(bars, 0, j), hint(bar.getCenterX(), bar.getCenterY()));
			assertArrayEquals(new int[] {0, j}, paper.getDrilldown());
		}
		// above the lower bar the tube is empty
		Rectangle2D bar = bars.getShapeByItem(0, 0).getBounds2D();
		assertNotEquals(PATTERNS[0], rgb(bar.getCenterX(), bar.getMinY() - 5));
		assertEquals(null, hint(bar.getCenterX(), bar.getMinY() - 5));
	}

	@Test
	void gaugeBallsTakeTheColourOfTheBandOfTheirValue() throws Exception {
		Graph2DGuageBalls balls = (Graph2DGuageBalls) build("PrimaryType = 518\n" + GAUGE);
		// 30 of 0..80 is in the second band, 80 in the third
		Color[] expected = {balls.gaugeColors[1], balls.gaugeColors[2]};
		for (int j = 0; j < 2; j++) {
			Rectangle2D ball = balls.getShapeByItem(0, j).getBounds2D();
			int c = rgb(ball.getX() + ball.getWidth() * 0.7, ball.getY() + ball.getHeight() * 0.9);
			for (Color other : balls.gaugeColors) {
				if (!other.equals(expected[j])) {
					assertTrue(distance(c, rgb(expected[j])) < distance(c, rgb(other)));
				}
			}
			assertEquals(value(balls, 0, j), hint(ball.getCenterX(), ball.getCenterY()));
			assertArrayEquals(new int[] {0, j}, paper.getDrilldown());
		}
	}

	/** a colour as drawn, allowing for shading and antialiasing */
	static void assertNear(int expected, int actual) {
		assertTrue(distance(expected, actual) < 48, Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected));
	}

	static int distance(int a, int b) {
		int d = 0;
		for (int s = 0; s < 24; s += 8) {
			d += Math.abs(((a >> s) & 0xFF) - ((b >> s) & 0xFF));
		}
		return d;
	}

	// ---------------------------------------------------------------- radar

	static final String RADAR = String.join("\n", "PrimaryType = 5", "CATEGORIES = [a, b, c, d]", "SERIES = [A, B]",
			"VALUES = [[[0, 20, 40, 30], [40, 10, 20, 30]]]");

	@Test
	void radarPointsLieOnTheirSpokesAtTheirValue() throws Exception {
		Graph2DRadar radar = (Graph2DRadar) build(RADAR);
		Chart2DRadarLayer layer = (Chart2DRadarLayer) paper.primLayer;
		float[] centre = layer.tAxisPoints[0];
		double max = paper.getAxisY1().getMax();
		double min = paper.getAxisY1().getMin();
		float[][] values = {{0, 20, 40, 30}, {40, 10, 20, 30}};
		for (int s = 0; s < 2; s++) {
			for (int c = 0; c < 4; c++) {
				Rectangle2D node = radar.getItemShapes()[s][c].getBounds2D();
				float[] end = layer.tAxisPoints[c + 1];
				double f = (values[s][c] - min) / (max - min);
				assertEquals(centre[0] + f * (end[0] - centre[0]), node.getCenterX(), 0.5);
				assertEquals(centre[1] + f * (end[1] - centre[1]), node.getCenterY(), 0.5);
			}
		}
		// spoke 0 points up, and spokes go round anticlockwise on screen
		assertEquals(centre[0], layer.tAxisPoints[1][0], 0.5);
		assertTrue(layer.tAxisPoints[1][1] < centre[1]);
		assertTrue(layer.tAxisPoints[2][0] < centre[0]);
	}

	@Test
	void radarDrawsSeriesOutlinesAndAnswersTheNodeHint() throws Exception {
		Graph2DRadar radar = (Graph2DRadar) build(RADAR);
		// the nodes of 40, outside the other series' area, are drawn in the series colour
		int[] categories = {2, 0};
		for (int s = 0; s < 2; s++) {
			Rectangle2D node = radar.getItemShapes()[s][categories[s]].getBounds2D();
			int inColour = 0;
			for (int x = (int) node.getMinX() + 1; x < node.getMaxX(); x++) {
				for (int y = (int) node.getMinY() + 1; y < node.getMaxY(); y++) {
					inColour += distance(PATTERNS[s], rgb(x, y)) < 48 ? 1 : 0;
				}
			}
			assertTrue(inColour > 20, "node pixels in the series colour: " + inColour);
		}
		Rectangle2D node = radar.getItemShapes()[1][0].getBounds2D();
		assertEquals(value(radar, 1, 0), hint(node.getCenterX(), node.getCenterY()));
		assertArrayEquals(new int[] {1, 0}, paper.getDrilldown());
	}

	@Test
	void aRadarOfNegativeValuesHoldsThemOnItsAxis() throws Exception {
		build(RADAR.replace("[[[0, 20, 40, 30], [40, 10, 20, 30]]]", "[[[-5, -20, -40, -30], [-35, -10, -20, -30]]]"));
		assertTrue(paper.getAxisY1().getMin() <= -40, "axis from " + paper.getAxisY1().getMin());
	}

	@Test
	void radarRingsSitAtTheTicksOfTheValueAxis() throws Exception {
		build(RADAR);
		Chart2DRadarLayer layer = (Chart2DRadarLayer) paper.primLayer;
		chart.axis.ChartNumericAxis axis = paper.getAxisY1();
		float[] centre = layer.tAxisPoints[0];
		double first = axis.getLabelStartValue() + axis.getTickPace();
		double f = (first - axis.getMin()) / (axis.getMax() - axis.getMin());
		float[][] ring = layer.tRingPoints[0];
		assertEquals(4, ring.length);
		for (int j = 0; j < 4; j++) {
			float[] end = layer.tAxisPoints[j + 1];
			assertEquals(centre[0] + f * (end[0] - centre[0]), ring[j][0], 0.5);
			assertEquals(centre[1] + f * (end[1] - centre[1]), ring[j][1], 0.5);
		}
		assertTrue(paper.primLayer.searchGridY(Math.round((ring[0][0] + ring[1][0]) / 2), Math.round((ring[0][1] + ring[1][1]) / 2)));
	}
}
