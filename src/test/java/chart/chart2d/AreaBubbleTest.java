package chart.chart2d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import chart.ChartPlatform;
import chart.ChartTestPlatforms;

/**
 * Area, bubble and combo charts built from a chart text as the viewer builds them: the top item is
 * painted in its series colour, and hovering it gives its hint and drill-down.
 */
class AreaBubbleTest {

	static final int RED = 0xDC3912;

	static final String HEAD = String.join("\n", "Width = 400", "Height = 300", "CategoryName = [Day]",
			"SeriesName = [Set]", "CATEGORIES = [d1, d2, d3]", "SERIES = [A, B]", "[CHARTPLATFORM]",
			"PatternList = \"c0x3366CC000\\u0007c0xDC3912000\"", "[]", "");

	/** the paper point in the middle of the item's pixels, checked for the colour of series B */
	static String[] hoverItem(String text, int category) throws Exception {
		ChartPlatform platform = ChartTestPlatforms.load(HEAD + text);
		Chart2DPaper paper = (Chart2DPaper) platform.getChartCoordinatePaper();
		BufferedImage image = ChartTestPlatforms.paint(platform, 400, 300);
		Chart2DObject graph = paper.chartObjects[paper.chartObjects.length - 1];
		Shape item = graph.getShapeByItem(1, category);
		Rectangle2D box = item.getBounds2D();
		int x = (int) Math.round(box.getCenterX()), y = (int) Math.round(box.getMaxY() - 2);
		assertTrue(item.contains(x, y));
		assertEquals(RED, image.getRGB(paper.x + x, paper.y + y) & 0xFFFFFF);
		String[] hint = paper.getHintValue(x, y);
		assertArrayEquals(new int[] {1, category}, paper.getDrilldown());
		return hint;
	}

	@ParameterizedTest
	@ValueSource(ints = {3, 259, 771})
	void areaItemIsPaintedAndHovered(int type) throws Exception {
		String[] hint = hoverItem("PrimaryType = " + type + "\nValueName = [V]\nVALUES = [[[10, 20, 15], [30, 25, 35]]]", 1);
		assertTrue(String.join(" ", hint).contains("25"), Arrays.toString(hint));
	}

	@Test
	void bubbleIsPaintedAndHovered() throws Exception {
		String[] hint = hoverItem("PrimaryType = 9\nValueName = [X, Y, Size]\n"
				+ "VALUES = [[[1, 2, 3], [1.5, 2.5, 3.5]], [[4, 8, 5], [6, 3, 7]], [[2, 3, 4], [5, 6, 7]]]", 2);
		assertTrue(Arrays.asList(hint).containsAll(Arrays.asList("X : 3.5", "Y : 7", "Size : 7")), Arrays.toString(hint));
	}

	@Test
	void comboDrawsTheSecondTypeOnY2() throws Exception {
		// stacked bars of Sales on Y1, an area of Margin on Y2; the area item is hovered
		String[] hint = hoverItem("PrimaryType = 0\nIsCombo = true\nSecondType = 3\nSizeOfPart1 = 1\n"
				+ "ValueName = [Sales, Margin]\nVALUES = [[[10, 20, 15], [30, 25, 35]], [[0.1, 0.3, 0.2], [0.2, 0.5, 0.3]]]", 1);
		assertTrue(String.join(" ", hint).contains("0.5"), Arrays.toString(hint));
	}
}
