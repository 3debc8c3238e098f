package chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import chart.util.ChartHtmlMapExport;
import jet.ie.ChartTextProConverter;
import jet.viewerchart1.ChartAppletPropertiesLoader723;

/**
 * A chart platform built from a chart text as the viewer builds it: where the layout puts the
 * title, the legend and the coordinate paper, that each is painted there, and the HTML map of the
 * built platform.
 */
class ChartPlatformTest {
	/**
	 * BLUE is the first series' colour in the sample; the pixel counts assume nothing else is
	 * drawn in it.
	 */
	static final int W = 600, H = 400, BLUE = 0x3366CC;

	ChartPlatform platform;

	BufferedImage image;

	/** the sample bar chart of stubs/sample-723.txt with the given keys added, laid out and painted */
	void build(String text, String more) throws Exception {
		ChartAppletPropertiesLoader723 loader = new ChartAppletPropertiesLoader723(
				new ChartTextProConverter("Width = " + W + "\nHeight = " + H + "\n" + text + "\n" + more).convert());
		loader.init();
		platform = loader.getChartPlatform();
		// Laid out in this order: init, then locate, then paint.
		platform.init();
		platform.locate();
		image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A gray background is neither BLUE nor dark (128 * 3 = 384), so any counted pixel was
		// painted by the platform.
		g.setColor(Color.gray);
		g.fillRect(0, 0, W, H);
		platform.paint(g);
		g.dispose();
	}

	static String sample() throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/sample-723.txt")), "UTF-8");
	}

	ChartLabel title(int type) {
		for (int i = 0; i < platform.getComponentCount(); i++) {
			ChartComponent c = platform.getComponent(i);
			if (c instanceof ChartLabel && ((ChartLabel) c).getTitleType() == type)
				return (ChartLabel) c;
		}
		throw new AssertionError("no title of type " + type);
	}

	/** how many pixels inside r have the colour, or, for -1, are dark (text) */
	int count(Rectangle r, int rgb) {
		int n = 0;
		// The rectangle is clipped to the image, so bounds that stick out do not throw.
		for (int x = Math.max(r.x, 0); x < Math.min(r.x + r.width, W); x++)
			for (int y = Math.max(r.y, 0); y < Math.min(r.y + r.height, H); y++) {
				int c = image.getRGB(x, y) & 0xFFFFFF;
				// Dark means R + G + B below 150, so (40, 40, 40) counts (120) and gray does not.
				if (rgb == -1 ? new Color(c).getRed() + new Color(c).getGreen() + new Color(c).getBlue() < 150 : c == rgb)
					n++;
			}
		return n;
	}

	@Test
	void legendTakesTheSideItsLayoutNamesAndThePaperTheRest() throws Exception {
		String sample = sample();
		// Relies on NORTH to WEST being consecutive constants.
		for (int layout = ChartLegend.NORTH; layout <= ChartLegend.WEST; layout++) {
			build(sample, "[CHARTLEGEND]\nLayout = " + layout);
			Rectangle legend = platform.getChartLegend().getBounds();
			Rectangle paper = platform.getChartCoordinatePaper().getBounds();
			Rectangle graph = platform.getGraphisRect();
			String at = "layout " + layout;
			assertTrue(graph.contains(legend), at);
			// the paper stays inside the part the layout manager leaves it beside the legend
			assertTrue(ChartLayoutManager.getPaperRect(platform, graph).contains(paper), at);
			switch (layout) {
			case ChartLegend.NORTH:
				assertTrue(legend.y + legend.height <= paper.y, at);
				break;
			case ChartLegend.SOUTH:
				assertTrue(paper.y + paper.height <= legend.y, at);
				break;
			case ChartLegend.EAST:
				assertTrue(paper.x + paper.width <= legend.x, at);
				break;
			default:
				assertTrue(legend.x + legend.width <= paper.x, at);
			}
			// centred along its side (sub placement 1)
			if (layout == ChartLegend.NORTH || layout == ChartLegend.SOUTH)
				assertEquals(graph.getCenterX(), legend.getCenterX(), 1.0, at);
			else
				assertEquals(graph.getCenterY(), legend.getCenterY(), 1.0, at);
			// both are painted where they were put: the first series' colour shows in the legend's
			// icon and in the paper's bars, and nowhere outside them
			int inLegend = count(legend, BLUE), inPaper = count(paper, BLUE);
			assertTrue(inLegend > 0 && inPaper > 0, at);
			// Equal totals mean no blue pixel lies outside the legend and the paper.
			assertEquals(inLegend + inPaper, count(new Rectangle(0, 0, W, H), BLUE), at);
		}
		// an auto-sized legend of Layout 0 goes east with all its entries
		build(sample, "[CHARTLEGEND]\nLayout = 0");
		// The sample has two series, so an auto-sized legend shows both entries.
		assertEquals(2, platform.getChartLegend().getLabels().length);
		Rectangle paper = platform.getChartCoordinatePaper().getBounds();
		assertTrue(paper.x + paper.width <= platform.getChartLegend().getBounds().x);
	}

	@Test
	void theLegendLabelFilterRewritesTheEntries() throws Exception {
		build(sample(), "[CHARTLEGEND]\nLabelFilterSource = 1\nGroup1LabelFilter = [\"4Prefix: L-\"]");
		ChartLabel[] labels = platform.getChartLegend().getLabels();
		// The filter puts a prefix on each entry, so 2023 becomes L-2023.
		assertEquals("L-2023", labels[0].getText());
		assertEquals("L-2024", labels[1].getText());
	}

	@Test
	void baseLayoutSideTitlesAreTurned() throws Exception {
		platform = ChartTestPlatforms.load("Width = 600\nHeight = 400\nPrimaryType = 512\nValueName = [Sales]\n"
				+ "CATEGORIES = [East, West]\nSERIES = [a]\nVALUES = [[[1, 2]]]\n"
				+ "[[CHARTLABEL]]\nTitleType = 3\nText = Units sold in the year");
		image = ChartTestPlatforms.paint(platform, W, H);
		// the text runs down the title's whole height
		Rectangle t = title(ChartLabel.AXIS_Y_TITLE).getBounds();
		// top starts at H and bottom at 0, so a title with no dark rows fails the check below.
		int top = H, bottom = 0;
		for (int y = t.y; y < t.y + t.height; y++)
			if (count(new Rectangle(t.x, y, t.width, 1), -1) > 0) {
				top = Math.min(top, y);
				bottom = y;
			}
		// The text must cover more than three quarters of the height: a title 200 high needs more
		// than 150 rows.
		assertTrue(bottom - top > t.height * 3 / 4, top + ".." + bottom + " in " + t);
	}

	@Test
	void titlesSitAboveAndBesideThePaper() throws Exception {
		String sample = sample();
		// This relies on the label section being last in the sample.
		String label = sample.substring(sample.indexOf("[[CHARTLABEL]]"));
		// Copies of the chart title become the X, Y and right titles; the side ones get
		// FontRotation 90.
		String sideTitles = label.replace("TitleType = 1", "TitleType = 2").replace("Sales by region", "Region") + "\n"
				+ label.replace("TitleType = 1", "TitleType = 3").replace("Sales by region", "Sales")
						.replace("FontRotation = 0", "FontRotation = 90") + "\n"
				+ label.replace("TitleType = 1", "TitleType = 4").replace("Sales by region", "Right")
						.replace("FontRotation = 0", "FontRotation = 90");
		for (int layout = ChartLegend.NORTH; layout <= ChartLegend.WEST; layout++) {
			// This relies on the sample's legend having Layout = 2.
			build(sample.replace("Layout = 2", "Layout = " + layout), sideTitles);
			ChartLabel x = title(ChartLabel.AXIS_X_TITLE), right = title(4);
			Rectangle paper = platform.getChartCoordinatePaper().getBounds();
			Rectangle legend = platform.getChartLegend().getBounds();
			String at = "layout " + layout;
			// the X title lies whole in the band below the graph area, under the paper and the
			// legend; the right title whole right of them
			assertEquals(platform.getGraphisRect().y + platform.getGraphisRect().height, x.y, at);
			assertTrue(x.y >= paper.y + paper.height && x.y + x.height <= H && !x.getBounds().intersects(legend), at);
			assertTrue(right.x >= paper.x + paper.width && right.x + right.width <= W
					&& !right.getBounds().intersects(legend), at);
		}
		// These checks use the last build of the loop, with the legend to the west.
		ChartLabel top = title(ChartLabel.CHART_TITLE), x = title(ChartLabel.AXIS_X_TITLE), y = title(ChartLabel.AXIS_Y_TITLE);
		ChartCoordinatePaper paper = platform.getChartCoordinatePaper();
		Rectangle area = paper.getGraphArea();
		Rectangle graph = platform.getGraphisRect();
		// the chart title is centred at the top, over the area beside the side titles, and its
		// height is cut from the area below it
		assertEquals(0, top.y);
		assertEquals(graph.getCenterX(), top.getBounds().getCenterX(), 1.0);
		assertEquals(top.height, graph.y);
		assertTrue(paper.y >= top.height);
		// the X title is centred on the graph area
		assertEquals(paper.x + area.getCenterX(), x.getBounds().getCenterX(), 1.0);
		// the Y title lies left of the paper, which leaves it room, centred on the graph area
		assertEquals(Math.max(paper.x - y.width, 0), y.x);
		assertTrue(y.x + y.width <= paper.x);
		assertEquals(paper.y + area.getCenterY(), y.getBounds().getCenterY(), 1.0);
		for (ChartLabel t : new ChartLabel[] { top, x })
			assertTrue(count(t.getBounds(), -1) > 0, t.getText() + " is painted in its bounds");
	}

	@Test
	void aBorderAndAHiddenLegendSetTheMargins() throws Exception {
		String sample = sample();
		// no legend section: the loader hides the legend
		String text = sample.substring(0, sample.indexOf("[CHARTLEGEND]")) + sample.substring(sample.indexOf("[[CHARTLABEL]]"));
		build(text, "[CHARTPLATFORM]\nBorderStyle = 4\nPenStyle = 2\nPenThickness = 3\nPenColor = 0x00AA00");
		// The inset is the pen thickness of 3 plus the gap between components.
		int inset = 3 + ChartEnv.GAP_BETWEEN_COMPNENT;
		int titleHeight = title(ChartLabel.CHART_TITLE).height;
		Rectangle graph = platform.getGraphisRect();
		// The graph is inset on every side and also starts below the title: with an inset of 8 and
		// a title 30 high, it is (8, 38, 584, 354).
		assertEquals(new Rectangle(inset, inset + titleHeight, W - 2 * inset, H - 2 * inset - titleHeight), graph);
		// without a legend the paper is inset by 10 on every side
		assertEquals(new Rectangle(graph.x + 10, graph.y + 10, graph.width - 20, graph.height - 20),
				platform.getChartCoordinatePaper().getBounds());
		// the border is drawn along the platform's edge
		assertEquals(0x00AA00, image.getRGB(1, H / 2) & 0xFFFFFF);
		assertEquals(0x00AA00, image.getRGB(W / 2, H - 3) & 0xFFFFFF);
	}

	@Test
	void aScrollChartKeepsTheDisplayAreaAndGivesTheRestToTheScrollStrip() throws Exception {
		build(sample(), "[CHARTCOORDINATEPAPER]\nScrollableChart = true\nScrollableVisibleValue = 2");
		Rectangle strip = platform.getSimplePaper().getBounds();
		Rectangle paper = platform.getChartCoordinatePaper().getBounds();
		int top = title(ChartLabel.CHART_TITLE).height;
		int percent = platform.getChartCoordinatePaper().getProperties().getAxisXProperties().getDisplayAreaPercent();
		// below the title, the strip runs along the bottom with the share the display area leaves,
		// and the paper takes the part above it
		int height = (int) ((H - top) * (1 - percent / 100f));
		assertEquals(new Rectangle(0, H - height, W, height), strip);
		assertEquals(new Rectangle(0, top, W, H - top - height), platform.getGraphisRect());
		assertTrue(paper.y + paper.height <= strip.y);
		assertTrue(count(paper, BLUE) > 0 && count(strip, BLUE) > 0);
	}

	@Test
	void aScrolledLineLeavesOutTheMissingValuesItShows() throws Exception {
		platform = ChartTestPlatforms.load("Width = 400\nHeight = 300\nCategoryName = [Day]\nSeriesName = [Set]\nValueName = [V]\n"
				+ "PrimaryType = 770\nCATEGORIES = [a, b, c, d]\nSERIES = [A]\nVALUES = [[[null, 20, 30, null]]]\n"
				+ "[CHARTCOORDINATEPAPER]\nScrollableChart = true\nScrollableVisibleValue = 3\n[]");
		// the strip is moved one category on, so b, c and the missing d are shown
		platform.setScrollbarInfo(new float[] {0.25f, 1f});
		ChartCoordinatePaper paper = platform.getChartCoordinatePaper();
		paper.init();
		paper.locate();
		assertEquals(1, platform.showScrollLabelStart());
		for (int j = 0; j < 3; j++)
			assertEquals(j < 2, paper.getItemShapes(0)[0][j].getBounds().width > 0, "item " + j);
	}

	@Test
	void htmlMapHasAnAreaPerLegendEntryAndItemWithItsHint() throws Exception {
		build(sample(), "");
		// no loader key reaches these: the hints name the series and category only when set
		platform.getChartCoordinatePaper().getProperties().setShowCategoryAndSeries(true);
		platform.getDataSetModel().setSeriesN("Year");
		platform.getDataSetModel().setCategoryNmae("Region");
		ChartHtmlMapExport export = new ChartHtmlMapExport(platform);
		// With this pattern each item's link reads series/category, such as 2023/West, which keys
		// the map below.
		export.exportHTML("@OUTER/@INNER", null, null);
		Map items = new HashMap();
		List legendEntries = new ArrayList();
		Rectangle legend = platform.getChartLegend().getBounds();
		for (Object o : export.getResultMap()) {
			Map m = (Map) o;
			String title = (String) m.get(ChartHtmlMapExport.TITLE);
			// Only items carry a link; a legend entry is matched by its title.
			if (m.get(ChartHtmlMapExport.LINK) != null) {
				items.put(m.get(ChartHtmlMapExport.LINK), title);
			} else if ("2023".equals(title) || "2024".equals(title)) {
				// a legend entry's area is its label, in platform coordinates
				legendEntries.add(title);
				String[] c = ((String) m.get(ChartHtmlMapExport.COORDS)).split(",");
				ChartLabel label = platform.getChartLegend().getLabels()[legendEntries.size() - 1];
				assertEquals(legend.x + label.x, Float.parseFloat(c[0]), 0.01);
				// The coordinates are x1, y1, x2, y2, so c[3] is the label's bottom edge.
				assertEquals(legend.y + label.y + label.height, Float.parseFloat(c[3]), 0.01);
			}
		}
		assertEquals(List.of("2023", "2024"), legendEntries);
		// an area per item, whose hint names its series and category before its value
		assertEquals(6, items.size());
		assertEquals("Year : 2023\nRegion : West\n20", items.get("2023/West"));
		assertEquals("Year : 2024\nRegion : North\n35", items.get("2024/North"));
	}
}
