package chart.chart3d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import chart.ChartPlatform;
import chart.graphics.ChartColorPattern;

/**
 * 3D charts built from a chart text as the viewer builds them, turned as a drag turns them, and
 * the item under the pointer.
 */
class Chart3DRenderTest {

	static final int[] SERIES = {0x3366CC, 0xDC3912, 0x22AA22};

	static final String TEXT = String.join("\n", "Width = 400", "Height = 300", "CategoryName = [Region]",
			"SeriesName = [Year]", "ValueName = [Sales]", "CATEGORIES = [East, West, North, South]", "SERIES = [A, B, C]",
			"VALUES = [[[10, 20, 30, 25], [15, 25, 35, 5], [8, 12, 20, 30]]]", "[CHARTPLATFORM]",
			"PatternList = \"c0x3366CC000\\u0007c0xDC3912000\\u0007c0x22AA22000\"", "[]", "");

	/** keys that replace those of TEXT */
	String override = "";

	ChartPlatform platform;

	Chart3DPaper paper;

	BufferedImage image;

	/** builds and lays out the chart of the given type, turned as a drag from the front view turns it */
	Chart3DObject build(int type, float angleX, float angleY) throws Exception {
		platform = ChartTestPlatforms.load(TEXT + override + "PrimaryType = " + type + "\n");
		paper = (Chart3DPaper) platform.getChartCoordinatePaper();
		turn(angleX, angleY);
		return graph();
	}

	/** what ChartPanel does on a drag: rotate, store the matrix, lay out again and repaint */
	void turn(float angleX, float angleY) {
		ChartMatrix delta = new ChartMatrix();
		delta.xrot(angleX);
		delta.yrot(angleY);
		ChartMatrix rotation = new ChartMatrix();
		rotation.reset(paper.getProperties().getRotationMatrix());
		rotation.mul(delta);
		paper.getProperties().setRotationMatrix(rotation.getMatrix());
		paper.locate();
		image = ChartTestPlatforms.paint(platform, 400, 300);
	}

	Chart3DObject graph() throws Exception {
		java.lang.reflect.Field f = Chart3DPaper.class.getDeclaredField("graphObjects");
		f.setAccessible(true);
		return ((Chart3DObject[]) f.get(paper))[0];
	}

	/** number of pixels of the colour on the paper (the legend lies outside it) */
	int count(int rgb) {
		int n = 0;
		for (int x = paper.x; x < paper.x + paper.width; x++)
			for (int y = paper.y; y < paper.y + paper.height; y++)
				n += (image.getRGB(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
		return n;
	}

	@ParameterizedTest
	@ValueSource(ints = {4096, 4352, 4608, 4864, 4097, 4099, 4355, 4867, 4866})
	void eachTypeDrawsEverySeriesAndTurnsWithTheDrag(int type) throws Exception {
		Chart3DObject graph = build(type, 20, 30);
		Class<?> expected = new Class<?>[] {Graph3DBarSt.class, Graph3DBarP.class, Graph3DBarSi.class, Graph3DBarA.class}
				[(type >> 8) & 3];
		if (type % 16 == 3)
			expected = type == 4099 ? Graph3DAreaSt.class : type == 4355 ? Graph3DAreaP.class : Graph3DAreaA.class;
		if (type == 4866)
			expected = Graph3DLineA.class;
		assertEquals(expected, graph.getClass());
		for (int rgb : SERIES)
			assertTrue(count(rgb) > 200, Integer.toHexString(rgb));

		// seen from the left and above: the walls are the right, floor and back faces
		assertEquals(1 << 0 | 1 << 3 | 1 << 5, paper.getShownFace());
		BufferedImage before = image;
		turn(0, -60);
		// now seen from the right: the left wall replaces the right one
		assertEquals(1 << 1 | 1 << 3 | 1 << 5, paper.getShownFace());
		assertTrue(differ(before, image));
	}

	static boolean differ(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return true;
		return false;
	}

	@Test
	void sideBySideBarsStandAsHighAsTheirValuesAndNameTheItemUnderThePointer() throws Exception {
		Graph3DBarSi bars = (Graph3DBarSi) build(4608, 0, 0);
		float[][] values = {{10, 20, 30, 25}, {15, 25, 35, 5}, {8, 12, 20, 30}};
		// the front faces (corners 3, 2, 6, 7) all lie at one depth, so they keep the proportions
		float[][] a = bars.cubes[0][0].tVertex;
		float perUnit = (a[3][1] - a[7][1]) / 10;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				float[][] t = bars.cubes[i][j].tVertex;
				assertEquals(values[i][j] * perUnit, t[3][1] - t[7][1], 0.01);
				int x = Math.round((t[3][0] + t[6][0]) / 2), y = Math.round((t[3][1] + t[6][1]) / 2);
				assertEquals(SERIES[i], image.getRGB(paper.x + x, paper.y + y) & 0xFFFFFF);
				String[] hint = paper.getHintValue(x, y);
				assertEquals(String.valueOf((int) values[i][j]), hint[hint.length - 1]);
				assertArrayEquals(new int[] {i, j}, paper.getDrilldown());
			}
		}
		// above the first bar, the lowest of its category, there is only the wall
		paper.getHintValue(Math.round((a[3][0] + a[6][0]) / 2), Math.round(a[6][1]) - 20);
		assertNull(paper.getDrilldown());
		// a hit on a bar forgets the X label of an earlier move, which a click would open too
		java.awt.Rectangle east = paper.getAxisXShapes()[0].getBounds();
		paper.getHintValue((int) east.getCenterX(), (int) east.getCenterY());
		assertEquals("East", paper.getXDim());
		paper.getHintValue(Math.round((a[3][0] + a[6][0]) / 2), Math.round((a[3][1] + a[6][1]) / 2));
		assertNull(paper.getXDim());
	}

	@Test
	void theHtmlMapGetsTheItemsAsShownAndOnlyTheAxesDrawn() throws Exception {
		build(4864, 20, 30);
		java.awt.geom.Rectangle2D shown = paper.getItemShapes(0)[1][2].getBounds2D();
		// a new layout, exported before it is painted
		paper.locate();
		assertEquals(shown, paper.getItemShapes(0)[1][2].getBounds2D());
		assertArrayEquals(new String[] {"A", "B", "C"}, paper.getZLabels());
		// side by side, the series do not lie along Z, which has no axis to link
		build(4608, 20, 30);
		assertNull(paper.getZLabels());
	}

	@Test
	void areasNameThePointUnderThePointerFromEitherSide() throws Exception {
		// series on Z: C lies in front, so its point West stands before the faces of A and B
		Graph3DAreaA plain = (Graph3DAreaA) build(4867, 0, 0);
		float[] p = plain.strip[2][1].tVertex[0];
		String[] hint = paper.getHintValue(Math.round(p[0]), Math.round(p[1]));
		assertEquals("12", hint[hint.length - 1]);
		assertArrayEquals(new int[] {2, 1}, paper.getDrilldown());
		// stacked, seen from the right: the front end of an edge lies left of its back end
		Graph3DAreaSt stacked = (Graph3DAreaSt) build(4099, 0, -60);
		for (int j = 0; j < 3; j++) {
			p = stacked.strip[0][j].tVertex[0];
			paper.getHintValue(Math.round(p[0]), Math.round(p[1]));
			assertArrayEquals(new int[] {0, j}, paper.getDrilldown());
		}
	}

	@Test
	void percentAreaStacksToOneHundredPercent() throws Exception {
		Graph3DAreaP area = (Graph3DAreaP) build(4355, 0, 0);
		float unit = paper.getUnit()[1], origin = paper.getOriginY();
		for (int j = 0; j < 3; j++) {
			assertEquals(unit + origin, area.strip[2][j].vertex[0][1], 0.5);
			assertEquals(unit + origin, area.strip[2][j].vertex[1][1], 0.5);
		}
		// A's share of East is 10 / 33, A and B together hold 25 / 33
		assertEquals(unit * 10 / 33 + origin, area.strip[0][0].vertex[0][1], 0.5);
		assertEquals(unit * 25 / 33 + origin, area.strip[1][0].vertex[0][1], 0.5);
		// a category of zeros holds no share, and its neighbours keep theirs
		override = "VALUES = [[[10, 0, 30, 25], [15, 0, 35, 5], [8, 0, 20, 30]]]\n";
		area = (Graph3DAreaP) build(4355, 0, 0);
		assertEquals(origin, area.strip[2][0].vertex[1][1], 0.5);
		assertEquals(unit + origin, area.strip[2][1].vertex[1][1], 0.5);
	}

	@Test
	void surfaceFollowsTheValuesInBandsAndNamesThePointUnderThePointer() throws Exception {
		// a low step from East to West and a high one from North to South, the same for every series
		override = "VALUES = [[[12, 13, 32, 33], [12, 13, 32, 33], [12, 13, 32, 33]]]\n";
		Graph3DSurface surface = (Graph3DSurface) build(4103, 20, 0);
		float unit = paper.getUnit()[1];
		assertEquals(33 * unit + paper.getOriginY(), surface.points[1][3][1], 0.01);
		int low = surface.band(12.5f), high = surface.band(32.5f);
		assertNotEquals(low, high);
		// the middle of a cell's triangle is filled with the pattern of its band
		float[][][] t = surface.tPoints;
		assertEquals(bandColour(low), colourIn(t[1][0], t[1][1], t[2][1]));
		assertEquals(bandColour(high), colourIn(t[1][2], t[1][3], t[2][3]));

		float[] p = surface.tPoints[2][1];
		String[] hint = paper.getHintValue(Math.round(p[0]), Math.round(p[1]));
		assertEquals("13", hint[hint.length - 1]);
		assertArrayEquals(new int[] {2, 1}, paper.getDrilldown());
	}

	int bandColour(int band) {
		return ((ChartColorPattern) platform.getChartFillPatternForSurface(band)).getColor().getRGB() & 0xFFFFFF;
	}

	int colourIn(float[] p, float[] q, float[] r) {
		return image.getRGB(paper.x + Math.round((p[0] + q[0] + r[0]) / 3), paper.y + Math.round((p[1] + q[1] + r[1]) / 3)) & 0xFFFFFF;
	}
}
