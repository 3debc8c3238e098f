/*
 * Builds a one-series bar chart from a chart text the way the viewer does, then samples one pixel
 * just right of the first bar. It paints once without shadow, then turns shadow contents on and
 * paints three times; the shadow must change that pixel and the third paint must match the first.
 */
package chart.chart2d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import chart.ChartPlatform;
import jet.ie.ChartTextProConverter;
import jet.viewerchart1.ChartAppletPropertiesLoader;

/**
 * The drop shadow of the paper's items stays the same however often the chart is repainted.
 */
class Chart2DPaperShadowTest {

	@Test
	void shadowDoesNotDarkenOnRepaint() throws Exception {
		ChartAppletPropertiesLoader loader = new ChartAppletPropertiesLoader(new ChartTextProConverter(String.join("\n",
				"Width = 400", "Height = 300", "PrimaryType = 0", "CategoryName = [Day]", "SeriesName = [Set]", "ValueName = [V]",
				"CATEGORIES = [a, b]", "SERIES = [A]", "VALUES = [[[10, 20]]]")).convert());
		loader.init();
		ChartPlatform platform = loader.getChartPlatform();
		platform.init();
		Chart2DPaper paper = (Chart2DPaper) platform.getChartCoordinatePaper();
		platform.locate();
		// just right of the first bar, where only its shadow falls
		Rectangle2D bar = paper.chartObjects[0].getShapeByItem(0, 0).getBounds2D();
		// Item shapes are in paper coordinates, so paper.x and paper.y shift them to image pixels;
		// 2 px clears the bar's right edge.
		int x = paper.x + (int) bar.getMaxX() + 2;
		int y = paper.y + (int) bar.getCenterY();
		int plain = ChartTestPlatforms.paint(platform, 400, 300).getRGB(x, y);
		paper.getProperties().setShadowContents(true);
		// Layout is run again with the shadow setting on before painting.
		platform.locate();
		BufferedImage first = ChartTestPlatforms.paint(platform, 400, 300);
		// This paint's image is discarded; it only adds a repaint, so any shadow build-up would
		// show in the third image.
		ChartTestPlatforms.paint(platform, 400, 300);
		BufferedImage third = ChartTestPlatforms.paint(platform, 400, 300);
		assertNotEquals(plain, first.getRGB(x, y));
		assertEquals(first.getRGB(x, y), third.getRGB(x, y));
	}
}
