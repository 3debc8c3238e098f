package jet.viewerchart1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chart.ChartPlatform;
import chart.util.ChartHtmlMapExport;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.AppletHost;

/**
 * The viewer's jobs through appletChart in the host stand-in: a chart text file, applet
 * parameters, mouse events on the panel, and what the host is asked to open.
 */
class AppletChartTest {
	static final int BLUE = 0x3366CC, RED = 0xDC3912, GREEN = 0x00AA00;

	// a base-layout bar chart: two series over the categories given
	static String bar(String categories, String values, String... more) {
		return String.join("\n", "PrimaryType = 512", "CategoryName = [Region]",
				"SeriesName = [Year]", "ValueName = [Sales]", "CATEGORIES = " + categories,
				"SERIES = [\"2023\", \"2024\"]", "VALUES = " + values, String.join("\n", more),
				"[CHARTPLATFORM]", "PatternList = \"c0x3366CC000\\u0007c0xDC3912000\"",
				"[CHARTCOORDINATEPAPER]", "ShowTips = true", "[CHARTLEGEND]", "Layout = 2",
				"ShowTips = true", "");
	}

	static final String FOUR = "[East, West, North, South]";

	static final String FOUR_VALUES = "[[[10, 20, 30, 25], [15, 25, 35, 20]]]";

	@TempDir
	Path dir;

	JFrame frame;

	appletChart applet;

	ChartPanel panel;

	ByteArrayOutputStream out = new ByteArrayOutputStream();

	ByteArrayOutputStream err = new ByteArrayOutputStream();

	PrintStream stdout = System.out, stderr = System.err;

	ChartPanel open(String text, String... params) throws Exception {
		Path file = dir.resolve("chart.txt");
		Files.writeString(file, text);
		return open(file.toFile(), params);
	}

	ChartPanel open(File file, String... params) throws Exception {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		AppletHost host = new AppletHost(file, params);
		applet = new appletChart();
		SwingUtilities.invokeAndWait(() -> frame = AppletHost.open(applet, host, 600, 400));
		panel = applet.getContentPane().getComponentCount() == 0 ? null
				: (ChartPanel) applet.getContentPane().getComponent(0);
		return panel;
	}

	@AfterEach
	void close() throws Exception {
		System.setOut(stdout);
		System.setErr(stderr);
		if (frame != null)
			SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	ChartPlatform platform() throws ReflectiveOperationException {
		java.lang.reflect.Field f = ChartPanel.class.getDeclaredField("platform");
		f.setAccessible(true);
		return (ChartPlatform) f.get(panel);
	}

	// painting and events go through the event thread, as on screen
	BufferedImage paint() throws Exception {
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(img.createGraphics()));
		return img;
	}

	void mouse(int id, int x, int y, int clicks) throws Exception {
		int mods = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_PRESSED
				? MouseEvent.BUTTON1_DOWN_MASK : 0;
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, id,
				System.currentTimeMillis(), mods, x, y, clicks, false, MouseEvent.BUTTON1)));
	}

	// the HTML map of the platform as built, with @OUTER/@INNER links
	List<Map> areas() throws ReflectiveOperationException {
		ChartHtmlMapExport export = new ChartHtmlMapExport(platform());
		export.exportHTML("@OUTER/@INNER", "@XDIM", null);
		return export.getResultMap();
	}

	// the visible part of the bar of series/category, from the map's area
	Rectangle item(String link) throws ReflectiveOperationException {
		for (Map m : areas()) {
			if (link.equals(m.get(ChartHtmlMapExport.LINK))) {
				double[] c = Arrays.stream(((String) m.get(ChartHtmlMapExport.COORDS)).split(","))
						.mapToDouble(Double::parseDouble).toArray();
				Rectangle r = new Rectangle((int) Math.ceil(c[0]), (int) Math.ceil(c[1]),
						(int) (c[2] - Math.ceil(c[0])), (int) (c[3] - Math.ceil(c[1])));
				Rectangle graph = platform().getChartCoordinatePaper().getGraphArea();
				graph.translate(platform().getChartCoordinatePaper().getBounds().x,
						platform().getChartCoordinatePaper().getBounds().y);
				return r.intersection(graph);
			}
		}
		throw new AssertionError("no area " + link + " in " + areas());
	}

	static int rgb(BufferedImage img, Rectangle r) {
		return img.getRGB((int) r.getCenterX(), (int) r.getCenterY()) & 0xFFFFFF;
	}

	@Test
	void loadsAndPaintsEitherLayoutAndReportsErrors() throws Exception {
		for (File f : new File[] { new File("stubs/sample-bar.txt"), new File("stubs/sample-723.txt") }) {
			open(f);
			assertEquals(new Rectangle(0, 0, 600, 400), platform().getBounds());
			BufferedImage img = paint();
			assertEquals(BLUE, rgb(img, item("2023/West")), f.getName());
			assertEquals(RED, rgb(img, item("2024/West")), f.getName());
			close();
		}
		// FillTransparent is a percentage, as every transparency key of the 723 layout
		open(Files.readString(Path.of("stubs/sample-723.txt")).replace("FillTransparent = 0", "FillTransparent = 50"));
		assertEquals(0.5f, platform().getChartCoordinatePaper().getProperties().getGraphProperties()
				.getRadarFillTransparence());
		close();
		open("PrimaryType = 512\nValueName = [Sales]\nCATEGORIES = [a]\nVALUES = [[[1]]\n");
		assertNull(panel);
		assertTrue(err.toString().contains("line 4: "), err.toString());
		assertTrue(out.toString().contains("status The chart text could not be loaded"), out.toString());
		close();
		// a bad value found only while the chart is laid out fails the same way
		out.reset();
		open(bar(FOUR, FOUR_VALUES, "HintFormat = \"0.0.0\""));
		assertNull(panel);
		assertTrue(out.toString().contains("status The chart text could not be loaded"), out.toString());
	}

	@Test
	void aPieTurnsFromItsOwnAnglesAndBack() throws Exception {
		open(Files.readString(Path.of("stubs/sample-723.txt")).replace("PrimaryType = 512", "PrimaryType = 4100")
				.replace("AngleX = 0", "AngleX = 30").replace("AngleY = 0", "AngleY = 40"));
		drag(300, 200, 40, 0);
		assertNotEquals(30f, platform().getChartCoordinatePaper().getProperties().getAngleX());
		drag(340, 200, -40, 0);
		assertEquals(30f, platform().getChartCoordinatePaper().getProperties().getAngleX());
		assertEquals(40f, platform().getChartCoordinatePaper().getProperties().getAngleY());
	}

	@Test
	void hintsOverPaperAndLegend() throws Exception {
		open(new File("stubs/sample-723.txt"));
		Rectangle bar = item("2024/West");
		BufferedImage before = paint();
		mouse(MouseEvent.MOUSE_MOVED, (int) bar.getCenterX(), (int) bar.getCenterY(), 0);
		String[] hint = platform().getChartCoordinatePaper().hintText;
		assertNotNull(hint);
		assertTrue(String.join("|", hint).contains("25"), String.join("|", hint));
		// the tip is drawn just above the pointer
		BufferedImage after = paint();
		boolean drawn = false;
		for (int x = (int) bar.getCenterX(); x < bar.getCenterX() + 15; x++)
			for (int y = (int) bar.getCenterY() - 10; y < bar.getCenterY(); y++)
				drawn |= before.getRGB(x, y) != after.getRGB(x, y);
		assertTrue(drawn);

		Rectangle label = platform().getChartLegend().getLabels()[1].getBounds();
		label.translate(panel.legend.getBounds().x, panel.legend.getBounds().y);
		mouse(MouseEvent.MOUSE_MOVED, (int) label.getCenterX(), (int) label.getCenterY(), 0);
		assertEquals("2024", String.join("|", panel.legend.hintText));
	}

	static final String TWELVE = "[c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12]";

	static final String TWELVE_VALUES = "[[[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12], [2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13]]]";

	String scrollable() {
		return bar(TWELVE, TWELVE_VALUES) + "[CHARTCOORDINATEPAPER]\nScrollableChart = true\nScrollableVisibleValue = 4\n";
	}

	// the scrollbar's thumb and arrows in panel coordinates
	Rectangle thumb() throws ReflectiveOperationException {
		Rectangle r = platform().getSimplePaper().getScrollbar().getBounds().getBounds();
		r.translate(platform().getSimplePaper().getBounds().x, platform().getSimplePaper().getBounds().y);
		return r;
	}

	Rectangle rightArrow() throws ReflectiveOperationException {
		Rectangle r = platform().getSimplePaper().getScrollbar().getRightButtonBounds().getBounds();
		r.translate(platform().getSimplePaper().getBounds().x, platform().getSimplePaper().getBounds().y);
		return r;
	}

	void drag(int x, int y, int dx, int dy) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, 1);
		for (int i = 1; i <= 4; i++)
			mouse(MouseEvent.MOUSE_DRAGGED, x + dx * i / 4, y + dy * i / 4, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy, 1);
	}

	@Test
	void scrollingByArrowThumbAndDoubleClick() throws Exception {
		open(scrollable());
		assertEquals(0, platform().showScrollLabelStart());
		assertEquals(4, platform().showScrollLabelEnd());
		Rectangle t = thumb();
		drag((int) t.getCenterX(), (int) t.getCenterY(), 60, 0);
		assertEquals(t.x + 60, thumb().x);
		assertTrue(platform().showScrollLabelStart() > 0);
		int start = platform().showScrollLabelStart(), end = platform().showScrollLabelEnd();
		Rectangle a = rightArrow();
		drag((int) a.getCenterX(), (int) a.getCenterY(), 60, 0);
		assertEquals(start, platform().showScrollLabelStart());
		assertTrue(platform().showScrollLabelEnd() > end);
		t = thumb();
		mouse(MouseEvent.MOUSE_CLICKED, t.x + t.width + 30, (int) t.getCenterY(), 2);
		assertEquals(t.x + 30, thumb().x);
		assertEquals(t.width, thumb().width);
	}

	@Test
	void selectionRectangleWhenDragging() throws Exception {
		open(scrollable());
		int x = 40, y = 30;
		int before = paint().getRGB(x + 50, y + 40);
		mouse(MouseEvent.MOUSE_PRESSED, x, y, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x + 100, y + 80, 0);
		assertEquals(new Rectangle(x, y, 100, 80), panel.selectRect);
		assertNotEquals(before, paint().getRGB(x + 50, y + 40));
		mouse(MouseEvent.MOUSE_RELEASED, x + 100, y + 80, 1);
		assertNull(panel.selectRect);
		assertTrue(platform().showScrollLabelEnd() - platform().showScrollLabelStart() < 4);
	}

	void click(Rectangle r) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, (int) r.getCenterX(), (int) r.getCenterY(), 0);
		mouse(MouseEvent.MOUSE_CLICKED, (int) r.getCenterX(), (int) r.getCenterY(), 1);
	}

	@Test
	void drilldownClicksReachShowDocument() throws Exception {
		open(new File("stubs/sample-723.txt"));
		click(item("2024/West"));
		click(new Rectangle(300, 5, 0, 0)); // on the title, outside the paper: opens nothing
		assertEquals("showDocument http://example.com/sales?year=2024&region=West _self",
				out.toString().trim());
		close();

		out.reset();
		open(bar(FOUR, FOUR_VALUES, "XHyperLink = http://example.com/region?name=@XDIM")
				+ "[CHARTCOORDINATEPAPER]\nShowLabelTipsX = true\n");
		// the label North, under the third of four categories: hover there until the paper names it
		Rectangle graph = platform().getChartCoordinatePaper().getGraphArea();
		graph.translate(platform().getChartCoordinatePaper().getBounds().x, platform().getChartCoordinatePaper().getBounds().y);
		Rectangle north = null;
		for (int y = graph.y + graph.height + 2; north == null && y < graph.y + graph.height + 30; y += 2)
			for (int x = graph.x + graph.width / 2; north == null && x < graph.x + graph.width * 3 / 4; x += 6) {
				mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
				if ("North".equals(platform().getChartCoordinatePaper().getXDim()))
					north = new Rectangle(x, y, 1, 1);
			}
		assertNotNull(north);
		click(north);
		click(item("2024/West")); // a bar, after the label: the label's link is not opened again
		assertEquals("showDocument http://example.com/region?name=North _top", out.toString().trim());
		close();

		// a depth chart has the series on its Z axis, labelled at the lower right of the paper
		out.reset();
		open(bar(FOUR, FOUR_VALUES, "ZHyperLink = http://example.com/year?name=@ZDIM").replace(
				"PrimaryType = 512", "PrimaryType = 4864"));
		Rectangle paper = platform().getChartCoordinatePaper().getBounds();
		// a point on a bar, clicked right after the Z label: the label's link is not opened again
		int bx = paper.x + paper.width / 4, by = paper.y + paper.height / 2;
		for (; bx < paper.x + paper.width && platform().getChartCoordinatePaper().getDrilldown() == null; bx += 4)
			mouse(MouseEvent.MOUSE_MOVED, bx, by, 0);
		String zDim = null;
		for (int y = paper.y + paper.height * 3 / 4; zDim == null && y < paper.y + paper.height; y += 4)
			for (int x = paper.x + paper.width / 2; zDim == null && x < paper.x + paper.width; x += 6) {
				mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
				zDim = platform().getChartCoordinatePaper().getZDim();
				if (zDim != null)
					mouse(MouseEvent.MOUSE_CLICKED, x, y, 1);
			}
		assertTrue("2023".equals(zDim) || "2024".equals(zDim), zDim);
		click(new Rectangle(bx - 4, by, 0, 0));
		assertEquals("showDocument http://example.com/year?name=" + zDim + " _top", out.toString().trim());
		close();

		out.reset();
		open(bar(FOUR, FOUR_VALUES), "DrilldownPrefix=sales", "DrilldownMap=2024_West^west report?.html");
		click(item("2024/West"));
		click(item("2024/North"));
		String base = dir.toFile().toURI().toURL().toString();
		assertEquals("showDocument " + base + "west report-.html _self\nshowDocument " + base
				+ "sales_2024_North.html _self", out.toString().trim().replace("\r", ""));
	}

	static String condition(String fillType, String fills) {
		return "CHARTCONDITIONAL = {SHOWVALUEINFO: [{ValueOrignName: Sales, ValueDisplayName: Sales, "
				+ "ChartType: 512, AxisType: 0, ValueType: 0, FillType: " + fillType
				+ ", OtherColor: \"c0x999999000\", OtherLabel: Other, " + fills + "}]}";
	}

	@Test
	void showValueConditionsFillByRangeAndByExpression() throws Exception {
		open(bar(FOUR, FOUR_VALUES, condition("2",
				"CONDITIONALFILLBYRANGE: [{StartValue: 0, EndValue: 22, FillColor: \"c0x00AA00000\", ShowLabel: low}]")));
		BufferedImage img = paint();
		assertEquals(GREEN, rgb(img, item("2023/West")));
		Rectangle north = item("2024/North");
		assertEquals(0x999999, img.getRGB((int) north.getCenterX(), north.y + 3) & 0xFFFFFF);
		assertEquals(GREEN, img.getRGB((int) north.getCenterX(), north.y + north.height - 3) & 0xFFFFFF);
		close();

		open(bar(FOUR, FOUR_VALUES, condition("1",
				"CONDITIONALFILLBYEXPRESSION: [{Expression: high, ExpressionIndex: 0, FillColor: \"c0x00AA00000\"}], "
						+ "CONDITIONALEXPRESSIONINDEXLIST: [[-1, 0, -1, -1], [-1, -1, 0, -1]]")));
		img = paint();
		assertEquals(GREEN, rgb(img, item("2023/West")));
		assertEquals(GREEN, rgb(img, item("2024/North")));
		assertEquals(0x999999, rgb(img, item("2024/West")));
	}

	@Test
	void dataFiltersAndFormatsOnLabelsAndHints() throws Exception {
		open(bar(FOUR, FOUR_VALUES, "HintFormat = \"0.00\"", "SeriesFilter = \"31\""));
		Rectangle bar = item("2024/West");
		mouse(MouseEvent.MOUSE_MOVED, (int) bar.getCenterX(), (int) bar.getCenterY(), 0);
		assertEquals("25.00", String.join("|", platform().getChartCoordinatePaper().hintText));
		for (Map m : areas())
			if ("2024/West".equals(m.get(ChartHtmlMapExport.LINK)))
				assertEquals("25.00", m.get(ChartHtmlMapExport.TITLE));
		String series = chart.util.ChartRenderTools.mapChartDataFilter("31").filter("2024", 1);
		assertNotEquals("2024", series);
		assertEquals(series, platform().getChartLegend().getLabels()[1].getText());
		// a filter with no number format prints whole values alike, with or without grouping
		chart.data.ChartDataFilter lengthOnly = chart.util.ChartRenderTools.mapChartDataFilter("3xxxxxxxxxx");
		assertEquals("500", lengthOnly.filter(500.0));
		assertEquals("1000", lengthOnly.filter(1000.0));
	}

	@Test
	void htmlMapHasAnAreaPerItemWithLinkAndHint() throws Exception {
		open(bar(FOUR, FOUR_VALUES));
		ChartHtmlMapExport export = new ChartHtmlMapExport(platform());
		export.exportHTML("http://example.com/d?s=@OUTER&c=@INNER", null, null);
		List<Map> items = new java.util.ArrayList<>();
		for (Map m : (List<Map>) export.getResultMap())
			if (m.get(ChartHtmlMapExport.LINK) != null)
				items.add(m);
		assertEquals(8, items.size());
		Map west = null;
		for (Map m : items)
			if ("http://example.com/d?s=2024&c=West".equals(m.get(ChartHtmlMapExport.LINK)))
				west = m;
		assertNotNull(west, items.toString());
		assertEquals("rect", west.get(ChartHtmlMapExport.SHAPE));
		assertEquals("25", west.get(ChartHtmlMapExport.TITLE));
		assertEquals(4, ((String) west.get(ChartHtmlMapExport.COORDS)).split(",").length);
	}
}
