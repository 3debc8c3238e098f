package chart.graphics;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.*;

import chart.ChartPlatform;
import chart.properties.ChartPlatformProperties;

import java.awt.Color;
import java.awt.image.BufferedImage;

import jet.ie.ChartTextProConverter;
import jet.viewerchart1.ChartAppletPropertiesLoader;

import org.junit.jupiter.api.Test;

/**
 * A chart platform, built as the viewer builds it, paints its border with the pen and its
 * margins with the fill its properties name.
 */
class PlatformBackgroundTest {

	/**
	 * A 400 x 300 bar chart with one series over two categories, built from the same chart text
	 * the viewer reads.
	 */
	static final String BAR = String.join("\n", "Width = 400", "Height = 300", "PrimaryType = 512",
			"CategoryName = [Region]", "SeriesName = [Year]", "ValueName = [Sales]", "CATEGORIES = [East, West]",
			"SERIES = [\"2023\"]", "VALUES = [[[10, 20]]]", "[CHARTPLATFORM]", "PatternList = \"c0x3366CC000\"", "");

	@Test
	void borderPenAndMarginFillArePainted() throws Exception {
		ChartAppletPropertiesLoader loader = new ChartAppletPropertiesLoader(new ChartTextProConverter(BAR).convert());
		loader.init();
		ChartPlatform platform = loader.getChartPlatform();
		ChartPlatformProperties properties = (ChartPlatformProperties) platform.getProperties();

		// a solid border drawn with a 4 pixel dashed red pen at half transparency
		ChartPenStyle pen = new ChartPenStyle(new ChartColorPattern(Color.red));
		pen.setPenWidth(4);
		pen.setDashPattern(1);
		pen.setTransparency(0.5f);
		ChartBackground background = properties.getBackground();
		background.setBorderStyle(4);
		background.setPen(pen);
		// a green fill with blue horizontal lines
		background.setPattern(new ChartTexturePattern(2, new ChartColorPattern(Color.blue),
				new ChartColorPattern(Color.green)));

		// The background is replaced before init and locate, so the built platform paints with the
		// new pen and fill.
		platform.init();
		platform.locate();
		BufferedImage image = ChartTestPlatforms.paint(platform, 400, 300);

		// along the top edge: pink dashes (half red over white) with white gaps between
		int dashes = 0, gaps = 0;
		for (int x = 10; x < 390; x++) {
			int rgb = image.getRGB(x, 1) & 0xffffff;
			// Half-transparent red over white keeps the red channel at 0xff and brings green to
			// about 128.
			if (Math.abs(((rgb >> 8) & 0xff) - 128) <= 2 && (rgb >> 16) == 0xff) {
				dashes++;
			} else if (rgb == 0xffffff) {
				gaps++;
			}
		}
		// Of the 380 pixels scanned, both counts must be large; anti-aliased dash ends count as
		// neither.
		assertTrue(dashes > 150 && gaps > 100, dashes + " dash and " + gaps + " gap pixels");

		// inside the border, the margin shows the texture: a line on every sixth row
		int lines = 0, ground = 0;
		// Column 6 lies inside the 4 pixel border. Rows 6 to 59 are 54 rows, so a line every sixth
		// row gives 9 blue rows and 45 green ones.
		for (int y = 6; y < 60; y++) {
			int rgb = image.getRGB(6, y) & 0xffffff;
			if (rgb == 0x0000ff) {
				lines++;
			} else if (rgb == 0x00ff00) {
				ground++;
			}
		}
		assertTrue(lines >= 8 && ground >= 40, lines + " line and " + ground + " ground rows");
	}
}
