package chart.chart2d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import chart.ChartPlatform;
import chart.ChartPropertyValues;
import chart.properties.ChartGraphProperties;
import jet.ie.ChartTextProConverter;
import jet.viewerchart1.ChartAppletPropertiesLoader;

/**
 * Value labels of line and bar charts built from a chart text as the viewer builds them, with the
 * label position the 723 loader sets for "StaticHint = true".
 */
class StaticHintTest {

	static final String HEAD = String.join("\n", "Width = 400", "Height = 300", "CategoryName = [Day]", "SeriesName = [Set]",
			"ValueName = [Sales]", "CATEGORIES = [d1, d2, d3]", "SERIES = [A]", "[CHARTPLATFORM]",
			"PatternList = \"c0x3366CC000\\u0007c0xDC3912000\"", "[]", "");

	ChartPlatform platform;

	Chart2DPaper paper;

	BufferedImage image;

	Chart2DObject build(String text, boolean labels) throws Exception {
		ChartAppletPropertiesLoader loader = new ChartAppletPropertiesLoader(new ChartTextProConverter(HEAD + text).convert());
		loader.init();
		platform = loader.getChartPlatform();
		platform.init();
		paper = (Chart2DPaper) platform.getChartCoordinatePaper();
		if (labels) {
			// what the 723 loader sets for "StaticHint = true"
			paper.getProperties().setValueLabelPositionList(
					new int[] {((Integer) ChartPropertyValues.VALUELABEL_POSITION_ENUMERATIONS.get("All_AutoFit")).intValue()});
		}
		platform.locate();
		image = ChartTestPlatforms.paint(platform, 400, 300);
		return paper.chartObjects[0];
	}

	/** the number of dark (text or axis) pixels in the paper rectangle */
	int dark(double x0, double y0, double x1, double y1) {
		int n = 0;
		for (int x = (int) x0; x <= x1; x++) {
			for (int y = (int) y0; y <= y1; y++) {
				Color c = new Color(image.getRGB(paper.x + x, paper.y + y));
				n += c.getRed() < 96 && c.getGreen() < 96 && c.getBlue() < 96 ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	void lineLabelsStandAbovePoints() throws Exception {
		String line = String.join("\n", "PrimaryType = 770", "VALUES = [[[10, 30, 20]]]");
		int[][] counts = new int[2][3];
		for (int k = 0; k < 2; k++) {
			Graph2DLine graph = (Graph2DLine) build(line, k == 0);
			for (int j = 0; j < 3; j++) {
				float[] p = graph.tLines[j];
				counts[k][j] = dark(p[0] - 6, p[1] - 16, p[0] + 6, p[1] - 4);
			}
		}
		for (int j = 0; j < 3; j++) {
			assertTrue(counts[0][j] > counts[1][j], "point " + j);
		}
	}

	@Test
	void barLabelsStandPastTheBarEnds() throws Exception {
		String bar = String.join("\n", "PrimaryType = 512", "VALUES = [[[10, -10, 5]]]");
		for (boolean labels : new boolean[] {true, false}) {
			Chart2DObject graph = build(bar, labels);
			Rectangle2D up = graph.getShapeByItem(0, 0).getBounds2D();
			Rectangle2D down = graph.getShapeByItem(0, 1).getBounds2D();
			assertEquals(labels, dark(up.getCenterX() - 6, up.getMinY() - 16, up.getCenterX() + 6, up.getMinY() - 4) > 0);
			assertEquals(labels, dark(down.getCenterX() - 6, down.getMaxY() + 4, down.getCenterX() + 6, down.getMaxY() + 16) > 0);
			assertEquals(0, dark(up.getCenterX() - 6, up.getMinY() + 4, up.getCenterX() + 6, up.getMinY() + 16));
		}
	}

	@Test
	void labelTextFollowsTheLabelType() throws Exception {
		Graph2DLine graph = (Graph2DLine) build(String.join("\n", "PrimaryType = 770", "VALUES = [[[25, 0, 75]]]"), true);
		Graph2DStaticHint hint = new Graph2DStaticHint(paper.model, null, graph.dataset, paper, graph.layer, graph.tLines, 0, 1, 1,
				new double[] {100});
		ChartGraphProperties gp = paper.getProperties().getGraphProperties();
		gp.setValueLabelType(0);
		assertEquals("25", hint.getLabelText(25, 0, 100));
		gp.setValueLabelType(1);
		assertEquals("d2", hint.getLabelText(25, 1, 100));
		gp.setValueLabelType(2);
		assertEquals("25.00%", hint.getLabelText(25, 0, 100));
		gp.setValueLabelType(3);
		assertEquals("25(25.00%)", hint.getLabelText(25, 0, 100));
		assertEquals("0(0.00%)", hint.getLabelText(0, 1, 100));
		gp.setSuppressZeroLabel(true);
		assertNull(hint.getLabelText(0, 1, 100));
		assertTrue(hint.getLabelText(75, 2, 100).startsWith("75"));
	}
}
