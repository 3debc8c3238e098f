package chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import jet.ie.ChartTextProConverter;
import jet.viewerchart1.ChartAppletPropertiesLoader;

/**
 * Test helper: builds and lays out the platform of a base-layout chart text as ChartPanel does, and
 * paints a platform on a white image.
 */
public class ChartTestPlatforms {

	public static ChartPlatform load(String text) throws Exception {
		ChartAppletPropertiesLoader loader = new ChartAppletPropertiesLoader(new ChartTextProConverter(text).convert());
		loader.init();
		ChartPlatform platform = loader.getChartPlatform();
		// init has to run before locate, and both before paint, the order ChartPanel follows.
		platform.init();
		platform.locate();
		return platform;
	}

	public static BufferedImage paint(ChartPlatform platform, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A new TYPE_INT_RGB image starts all black; the white fill gives tests a known
		// background.
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		platform.paint(g);
		g.dispose();
		return image;
	}
}
