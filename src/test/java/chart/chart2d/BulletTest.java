package chart.chart2d;

import chart.ChartTestPlatforms;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import chart.ChartPlatform;

/**
 * A bullet chart built from a chart text as the viewer builds it: the default sizes "3;1;1" give
 * three qualitative ranges, one comparative measure and one actual bar per group.
 */
class BulletTest {

	@Test
	void bulletDrawsRangesAndActualBarWithItsHint() throws Exception {
		ChartPlatform platform = ChartTestPlatforms.load(String.join("\n",
				"Width = 400", "Height = 300", "PrimaryType = 11", "CategoryName = [Q]", "SeriesName = [Part]",
				"ValueName = [V]", "CATEGORIES = [q1, q2, q3]", "SERIES = [Poor, Fair, Good, Target, Actual]",
				"VALUES = [[[150, 140, 160], [225, 200, 230], [300, 300, 300], [250, 260, 270], [270, 210, 280]]]",
				"[CHARTPLATFORM]", "PatternList = \"c0x3366CC000\""));
		Chart2DPaper paper = (Chart2DPaper) platform.getChartCoordinatePaper();
		// Unlike ChartTestPlatforms.paint, this image gets no white fill, so unpainted pixels stay
		// black.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		platform.paint(g);
		g.dispose();

		Graph2DBullet bullet = (Graph2DBullet) paper.chartObjects[0];
		// Series 4 is Actual and 0 is Poor; category 1 is q2, whose actual value 210 the hint must
		// give.
		Rectangle2D actual = bullet.getShapeByItem(4, 1).getBounds2D();
		Rectangle2D poor = bullet.getShapeByItem(0, 1).getBounds2D();
		int x = (int) actual.getCenterX(), y = (int) actual.getCenterY();
		// Item points are paper coordinates, so paper.x and paper.y shift them into the image.
		assertEquals(0x3366CC, image.getRGB(paper.x + x, paper.y + y) & 0xFFFFFF);
		// the first range shows above and below the narrower actual bar
		assertEquals(0x7F7F7F, image.getRGB(paper.x + x, paper.y + (int) poor.getMinY() + 2) & 0xFFFFFF);
		assertEquals("210", paper.getHintValue(x, y)[0]);
		assertArrayEquals(new int[] {4, 1}, paper.getDrilldown());
	}
}
