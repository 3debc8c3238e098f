package chart;

import chart.data.ChartDataFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Static values shared by the chart properties: the chart type names and their ints, the value
 * label positions, the default series colours and the filter helper.
 */
public class ChartPropertyValues {

	/**
	 * Chart type names with their ints (prim | sub | effect, see ChartTypeInfo), one pair per
	 * built-in type.
	 */
	private final static Object[][] TYPE_NAMES = {
			{ "Bar Stacked 2-D", new Integer(0) },
			{ "Bar Percent 2-D", new Integer(256) },
			{ "Bar Side-by-Side 2-D", new Integer(512) },
			{ "Bar Stacked 3-D", new Integer(4096) },
			{ "Bar Percent 3-D", new Integer(4352) },
			{ "Bar Side-by-Side 3-D", new Integer(4608) },
			{ "Bar Depth 3-D", new Integer(4864) },
			{ "Bench Stacked 2-D", new Integer(1) },
			{ "Bench Percent 2-D", new Integer(257) },
			{ "Bench Side-by-Side 2-D", new Integer(513) },
			{ "Bench Stacked 3-D", new Integer(4097) },
			{ "Bench Percent 3-D", new Integer(4353) },
			{ "Bench Side-by-Side 3-D", new Integer(4609) },
			{ "Bench Depth 3-D", new Integer(4865) },
			{ "Line Stacked 2-D", new Integer(2) },
			{ "Line Percent 2-D", new Integer(258) },
			{ "Line 2-D", new Integer(770) },
			{ "Line 3-D", new Integer(4866) },
			{ "Area Stacked 2-D", new Integer(3) },
			{ "Area Percent 2-D", new Integer(259) },
			{ "Area 2-D", new Integer(771) },
			{ "Area Stacked 3-D", new Integer(4099) },
			{ "Area Percent 3-D", new Integer(4355) },
			{ "Area 3-D", new Integer(4867) },
			{ "Pie 2-D", new Integer(4) },
			{ "Pie 3-D", new Integer(4100) },
			{ "Donut 2-D", new Integer(260) },
			{ "Radar 2-D", new Integer(5) },
			{ "Gauge Dials 2-D", new Integer(6) },
			{ "Gauge Bars 2-D", new Integer(262) },
			{ "Gauge Balls 2-D", new Integer(518) },
			{ "Surface 3-D", new Integer(4103) },
			{ "Scatter Nodes 2-D", new Integer(8) },
			{ "Scatter Lines 2-D", new Integer(264) },
			{ "Scatter Curves 2-D", new Integer(520) },
			{ "Bubble 2-D", new Integer(9) },
			{ "Stock OHLC 2-D", new Integer(10) },
			{ "Stock HLC 2-D", new Integer(266) },
			{ "Stock OC 2-D", new Integer(522) },
			{ "Bullet 2-D", new Integer(11) } };

	/**
	 * Type int to type name.
	 */
	public final static Map CHART_TYPE_INTEGERS = new HashMap();

	/**
	 * This is the reverse of CHART_TYPE_INTEGERS, name to int, and it is read only through
	 * mapTypeFromStrToInt.
	 */
	private final static Map CHART_TYPE_NAMES = new HashMap();

	static {
		// Both maps come from one table, so they stay inverse as long as names and ints are
		// unique. A repeated int would keep only the last name. For example, Bench Side-by-Side
		// 3-D is 4609 = 4096 + 512 + 1: every 3-D entry has 4096 set, the multiples of 256 pick
		// the variant, and the low byte picks the family (1 = Bench).
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			CHART_TYPE_INTEGERS.put(TYPE_NAMES[i][1], TYPE_NAMES[i][0]);
			CHART_TYPE_NAMES.put(TYPE_NAMES[i][0], TYPE_NAMES[i][1]);
		}
	}

	/**
	 * Value label position name to the code the graphs read: 0 shows no labels; pie 49 slim leg,
	 * 50 sticker (label along the slice), 51 best fit (inside when it fits); 1 auto fit for the
	 * other graphs.
	 */
	public final static Map VALUELABEL_POSITION_ENUMERATIONS = new HashMap();

	static {
		// Code 0 (no labels) has no name here.
		VALUELABEL_POSITION_ENUMERATIONS.put("All_AutoFit", new Integer(1));
		VALUELABEL_POSITION_ENUMERATIONS.put("Pie_SlimLeg", new Integer(49));
		VALUELABEL_POSITION_ENUMERATIONS.put("Pie_Sticker", new Integer(50));
		VALUELABEL_POSITION_ENUMERATIONS.put("Pie_BestFit", new Integer(51));
	}

	/**
	 * Default series colours (RGB), cycled when no patterns are set.
	 */
	public final static int[] DEFAULTCOLORS = { 0x3366CC, 0xDC3912, 0xFF9900, 0x109618, 0x990099,
			0x0099C6, 0xDD4477, 0x66AA00, 0xB82E2E, 0x316395, 0x994499, 0x22AA99 };

	public final static int COLORLENGTH = DEFAULTCOLORS.length;

	/**
	 * Name to type int; an unknown name gives -1, which no coordinate accepts.
	 */
	public static int mapTypeFromStrToInt(String type) {
		// Only an exact name matches. A null name finds no entry and also gives -1.
		Integer i = (Integer) CHART_TYPE_NAMES.get(type);
		return i == null ? -1 : i.intValue();
	}

	/**
	 * Appends a filter entry {type, pattern}, e.g. type 1 (NUMBER) with "0%".
	 */
	public static void addFilter(ChartDataFilter filter, int type, String pattern) {
		// The type is boxed so the entry can be an Object[] of Integer and String. Each call
		// appends, and entries already there are kept.
		filter.getFilters().add(new Object[] { new Integer(type), pattern });
	}
}
