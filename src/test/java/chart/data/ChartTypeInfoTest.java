/*
 * Checks how a chart type int splits into primary type, subtype, effect and series-type fields. It
 * also checks that each built-in type has a name in ChartPropertyValues that maps back to the same
 * int, and how ChartDataSetInfo derives value and stack types from a type int.
 */
package chart.data;

import static org.junit.jupiter.api.Assertions.*;

import chart.ChartPropertyValues;

import java.util.Iterator;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ChartTypeInfoTest {

	@Test
	void typeFieldsSplitTheInt() {
		int t = ChartPropertyValues.mapTypeFromStrToInt("Bar Percent 3-D");
		assertEquals(0, ChartTypeInfo.getPrimType(t));
		assertEquals(256, ChartTypeInfo.getSubType(t));
		// Bar Percent 3-D decodes to primary 0, subtype 256 and effect 4096.
		assertEquals(4096, ChartTypeInfo.getEffect(t));
		assertEquals(0, ChartTypeInfo.getSeriesType(t));

		// The series field grows by 65536 for each value set past the first: two sets for scatter
		// and OC, three for bubble and HLC and four for OHLC, matching the row counts
		// ChartDataSetModelTest builds.
		assertEquals(65536, ChartTypeInfo.getSeriesType(ChartPropertyValues.mapTypeFromStrToInt("Scatter Lines 2-D")));
		assertEquals(131072, ChartTypeInfo.getSeriesType(ChartPropertyValues.mapTypeFromStrToInt("Bubble 2-D")));
		assertEquals(196608, ChartTypeInfo.getSeriesType(ChartPropertyValues.mapTypeFromStrToInt("Stock OHLC 2-D")));
		assertEquals(131072, ChartTypeInfo.getSeriesType(ChartPropertyValues.mapTypeFromStrToInt("Stock HLC 2-D")));
		assertEquals(65536, ChartTypeInfo.getSeriesType(ChartPropertyValues.mapTypeFromStrToInt("Stock OC 2-D")));
		// series bits already in the int win over the derived ones
		assertEquals(131072, ChartTypeInfo.getSeriesType(10 | 131072));
	}

	@Test
	void namesRoundTripOverEveryBuiltInType() {
		int count = 0;
		for (int p = 0; p < ChartTypeInfo.BUILTINTYPES.length; p++) {
			for (int i = 0; i < ChartTypeInfo.BUILTINTYPES[p].length; i++) {
				int t = ChartTypeInfo.BUILTINTYPES[p][i];
				// The outer index of BUILTINTYPES is the primary type of every int in its row.
				assertEquals(p, ChartTypeInfo.getPrimType(t));
				String name = (String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(new Integer(t));
				assertNotNull(name, "no name for " + t);
				assertEquals(t, ChartPropertyValues.mapTypeFromStrToInt(name));
				count++;
			}
		}
		// The name map holds as many entries as the built-in table has types.
		assertEquals(count, ChartPropertyValues.CHART_TYPE_INTEGERS.size());
		for (Iterator it = ChartPropertyValues.CHART_TYPE_INTEGERS.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// A name ends in 3-D exactly when its type's effect field is 4096.
			assertEquals(ChartTypeInfo.getEffect(((Integer) e.getKey()).intValue()) == 4096,
					((String) e.getValue()).endsWith("3-D"));
		}
		assertEquals(11, ChartPropertyValues.mapTypeFromStrToInt("Bullet 2-D"));
		String donut = (String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(new Integer(ChartTypeInfo.BUILTINTYPES[4][2]));
		assertTrue(donut.toLowerCase().indexOf("donut") != -1);
		// An unknown name maps to -1.
		assertEquals(-1, ChartPropertyValues.mapTypeFromStrToInt("No Such Type"));
	}

	@Test
	void infoAccumulatesOnlyStackedAndPercentBarsLinesAreas() {
		ChartDataSetInfo stackedLine = new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt("Line Stacked 2-D"));
		// A stacked line gets value type 1 and stack type 2, a percent bench gets value type 2
		// with some other stack type, and side-by-side bars and donuts get value type 0.
		assertEquals(1, stackedLine.valueType);
		assertEquals(2, stackedLine.stackType);
		ChartDataSetInfo percentBar = new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt("Bench Percent 3-D"));
		assertEquals(2, percentBar.valueType);
		assertNotEquals(2, percentBar.stackType);
		assertEquals(0, new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt("Bar Side-by-Side 2-D")).valueType);
		assertEquals(0, new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt("Donut 2-D")).valueType);
	}
}
