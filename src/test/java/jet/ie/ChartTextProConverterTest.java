package jet.ie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ChartTextProConverterTest {

	@Test
	void valuesSectionsAndListEntries() throws IOException {
		Map m = new ChartTextProConverter(String.join("\n",
				"# comment",
				"Count = 12",
				"Big = 3000000000",
				"Ratio = -1.5e2",
				"Flag = true",
				"Gap = null",
				"Color = 0xFF0000",
				"StartOffset(1st Data Set) = -1",
				"Year = \"2024\"",
				"Delim = \"a\\u0007b \\\"q\\\"\"",
				"Title = Sales by region",
				"VALUES = [[[10, 20.5],",
				"   [null, 7]]]",
				"CHARTCONDITIONAL = {SHOWVALUEINFO: [{ChartType: 0, Expression: \"x > 1\"}]}",
				"[CHARTPLATFORM]",
				"Left = 5",
				"[[CHARTLABEL]]",
				"Text = first",
				"[[CHARTLABEL]]",
				"Text = second",
				"[CHARTPLATFORM]",
				"Top = 6",
				"[]",
				"Count = 13")).convert();
		assertEquals(13, m.get("Count"));
		assertEquals(3.0e9, m.get("Big"));
		assertEquals(-150.0, m.get("Ratio"));
		assertEquals(Boolean.TRUE, m.get("Flag"));
		assertTrue(m.containsKey("Gap") && m.get("Gap") == null);
		assertEquals("0xFF0000", m.get("Color"));
		assertEquals(-1, m.get("StartOffset(1st Data Set)"));
		assertEquals("2024", m.get("Year"));
		assertEquals("a\u0007b \"q\"", m.get("Delim"));
		assertEquals("Sales by region", m.get("Title"));
		assertEquals(Arrays.asList(Arrays.asList(Arrays.asList(10, 20.5), Arrays.asList(null, 7))),
				m.get("VALUES"));
		Map cond = (HashMap) m.get("CHARTCONDITIONAL");
		Map info = (HashMap) ((List) cond.get("SHOWVALUEINFO")).get(0);
		assertEquals(0, info.get("ChartType"));
		assertEquals("x > 1", info.get("Expression"));
		Map platform = (HashMap) m.get("CHARTPLATFORM");
		assertEquals(5, platform.get("Left"));
		assertEquals(6, platform.get("Top"));
		List labels = (List) m.get("CHARTLABEL");
		assertEquals(2, labels.size());
		assertEquals("second", ((Map) labels.get(1)).get("Text"));
	}

	@Test
	void badLineNamesIt() {
		String[] bad = { "no equals sign here", "[CHARTPLATFORM", "Names = [a, b", "Text = \"open",
				"Names = [a b] c", "Escape = \"\\q\"" };
		for (String line : bad) {
			IOException e = assertThrows(IOException.class,
					() -> new ChartTextProConverter("Width = 400\n\n" + line + "\nHeight = 300").convert());
			assertTrue(e.getMessage().startsWith("line 3: "), e.getMessage());
			assertTrue(e.getMessage().endsWith(line), e.getMessage());
		}
	}
}
