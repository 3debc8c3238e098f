/*
 * Builds a ChartDataSetModel from category names, series names and value rows, calls init and
 * checks the single data set it makes for each chart type. The type name picks the set class. Bar,
 * line and pie give a Chart1DDataSet. Scatter and two-row stock give a Chart2DDataSet. Bubble and
 * three-row stock give a Chart3DDataSet, and four-row stock gives a Chart4DDataSet. The tests also
 * check how nulls and empty strings read back, how stacked and percent types accumulate, and how a
 * data window and reversal cut and reorder the set before it is built.
 */
package chart.data;

import static org.junit.jupiter.api.Assertions.*;

import chart.ChartPropertyValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChartDataSetModelTest {

	/** rows[valueRow][series][category] as the model's nested lists. */
	private static List data(Object[][][] rows) {
		// Each series array is copied into its own ArrayList, so the model receives growable lists
		// rather than the fixed-size views Arrays.asList returns.
		List d = new ArrayList();
		for (Object[][] row : rows) {
			List r = new ArrayList();
			for (Object[] series : row) {
				r.add(new ArrayList(Arrays.asList(series)));
			}
			d.add(r);
		}
		return d;
	}

	private static ChartDataSetModel model(String type, List categories, List series, Object[][][] rows) {
		// One ChartDataSetInfo covers the whole model; the name becomes the type int through
		// mapTypeFromStrToInt, which gives -1 for an unknown name, as ChartTypeInfoTest checks.
		ChartDataSetInfo[] infos = { new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt(type)) };
		// Series may be null, as in the scatter, bubble, pie and stock tests; the pair 0 and
		// rows.length goes with the single info.
		ChartDataSetModel m = new ChartDataSetModel(new ArrayList(categories),
				series == null ? null : new ArrayList(series), data(rows), new ChartDefaultValueMap(), infos,
				new int[] { 0, rows.length });
		return m;
	}

	private static ChartDataSet build(ChartDataSetModel m) {
		// init must run before getChartDataSets; the helper then demands exactly one set, so each
		// test builds a fresh model per type.
		m.init();
		assertEquals(1, m.getChartDataSets().size());
		return m.getChartDataSet(0);
	}

	@Test
	void barBuildsOneDimensionalSetWithMinMaxSkippingNulls() {
		// Null and the empty string read back as null and the string "5" as 5.0, and min and max
		// skip the nulls, giving -2 and 7.
		ChartDataSetModel m = model("Bar Side-by-Side 2-D", Arrays.asList("A", "B", "C"), Arrays.asList("S1", "S2"),
				new Object[][][] { { { 3, null, "5" }, { -2, 7, "" } } });
		Chart1DDataSet ds = (Chart1DDataSet) build(m);
		assertEquals(2, ds.getSeriesSize());
		assertEquals(3, ds.getCategorySize());
		assertEquals(3, ds.getValue(0, 0).intValue());
		assertNull(ds.getValue(0, 1));
		assertEquals(5.0, ds.getValue(0, 2).doubleValue());
		assertNull(ds.getValue(1, 2));
		assertEquals(-2.0, ds.getMin());
		assertEquals(7.0, ds.getMax());
	}

	@Test
	void stackedAndPercentBarsAccumulate() {
		Object[][][] rows = { { { 1, 2 }, { 3, -4 } } };
		Chart1DDataSet stacked = (Chart1DDataSet) build(model("Bar Stacked 2-D", Arrays.asList("A", "B"),
				Arrays.asList("S1", "S2"), rows));
		// each sign stacks on its own: category A reaches 1+3, B keeps -4 apart from 2
		assertEquals(4.0, stacked.getValue(1, 0).doubleValue());
		assertEquals(-4.0, stacked.getValue(1, 1).doubleValue());
		assertEquals(4.0, stacked.getMax());
		assertEquals(-4.0, stacked.getMin());
		// getOriginValue keeps the entered value while getValue gives the stacked top: series 1 at
		// A is 3 as entered and 4 stacked.
		assertEquals(1, stacked.getOriginValue(0, 0).intValue());
		assertEquals(3, stacked.getOriginValue(1, 0).intValue());

		Chart1DDataSet percent = (Chart1DDataSet) build(model("Bar Percent 2-D", Arrays.asList("A", "B"),
				Arrays.asList("S1", "S2"), rows));
		// the stacked top of A is its whole sum; B splits 2 and -4 over an absolute sum of 6
		assertEquals(1.0, percent.getMax(), 1e-9);
		// Worked: -4 over |2| + |-4| is -4 / 6, about -0.667, the lowest share.
		assertEquals(-4.0 / 6, percent.getMin(), 1e-9);
		// The shares of A, 1 / 4 and 3 / 4, add up to one.
		double[][] shares = percent.getPercentOfGroup();
		assertEquals(1.0, shares[0][0] + shares[0][1], 1e-9);
	}

	@Test
	void scatterBuildsXYAndTakesCategoryPositionsForMissingX() {
		ChartDataSetModel m = model("Scatter Nodes 2-D", Arrays.asList("A", "B", "C"), null,
				new Object[][][] { { { 10, 20, null } } });
		Chart2DDataSet ds = (Chart2DDataSet) build(m);
		assertEquals(1, ds.getSeriesSize());
		// With no X values given, X is the category's 1-based position, so C gives 3 and the X
		// maximum is 3; a null Y stays null.
		assertEquals(3, ds.getX(0, 2).intValue());
		assertEquals(20, ds.getY(0, 1).intValue());
		assertNull(ds.getY(0, 2));
		assertEquals(3.0, ds.getXMax());
		assertEquals(20.0, ds.getYMax());
	}

	@Test
	void bubbleBuildsXYSize() {
		ChartDataSetModel m = model("Bubble 2-D", Arrays.asList("A", "B"), null,
				new Object[][][] { { { 1, 2 } }, { { -5, 6 } }, { { 7, 8 } } });
		// The three value rows become X, Y and Z in order, and min and max run over all of them,
		// from -5 to 8.
		Chart3DDataSet ds = (Chart3DDataSet) build(m);
		assertEquals(2, ds.getX(0, 1).intValue());
		assertEquals(-5, ds.getY(0, 0).intValue());
		assertEquals(8, ds.getZ(0, 1).intValue());
		assertEquals(-5.0, ds.getMin());
		assertEquals(8.0, ds.getMax());
	}

	@Test
	void stockTypesBuildFourThreeAndTwoValueSets() {
		List cats = Arrays.asList("D1", "D2");
		Chart4DDataSet ohlc = (Chart4DDataSet) build(model("Stock OHLC 2-D", cats, null,
				new Object[][][] { { { 10, 11 } }, { { 14, 15 } }, { { 9, 10 } }, { { 12, 13 } } }));
		// The four rows are read as V1 to V4 in entered order, so V2 at D2 is 15 and V4 at D1 is
		// 12.
		assertEquals(15, ohlc.getV2(0, 1).intValue());
		assertEquals(12, ohlc.getV4(0, 0).intValue());
		assertEquals(15.0, ohlc.getMax());

		// Three rows give X, Y and Z and two rows give X and Y, each in entered order.
		Chart3DDataSet hlc = (Chart3DDataSet) build(model("Stock HLC 2-D", cats, null,
				new Object[][][] { { { 14, 15 } }, { { 9, 10 } }, { { 12, 13 } } }));
		assertEquals(10, hlc.getY(0, 1).intValue());
		assertEquals(13, hlc.getZ(0, 1).intValue());

		Chart2DDataSet oc = (Chart2DDataSet) build(model("Stock OC 2-D", cats, null,
				new Object[][][] { { { 10, 11 } }, { { 12, 13 } } }));
		assertEquals(11, oc.getX(0, 1).intValue());
		assertEquals(12, oc.getY(0, 0).intValue());

		// a stock type with the wrong number of value sets is refused
		assertThrows(RuntimeException.class, () -> build(model("Stock HLC 2-D", cats, null,
				new Object[][][] { { { 14, 15 } }, { { 9, 10 } } })));
	}

	@Test
	void dataWindowAndReversalCutAndTurnTheSets() {
		ChartDataSetModel m = model("Line 2-D", Arrays.asList("A", "B", "C", "D"), Arrays.asList("S1", "S2", "S3"),
				new Object[][][] { { { 1, 2, 3, 4 }, { 5, 6, 7, 8 }, { 9, 10, 11, 12 } } });
		// categories 1..2 and series 1..2, end indexes inclusive
		m.setDataWindow(1, 1, 2, 2);
		// Reversal works on the windowed names: C, B and S3, S2.
		m.setReverseCategory(true);
		m.setReverseSeries(true);
		Chart1DDataSet ds = (Chart1DDataSet) build(m);
		assertEquals(Arrays.asList("C", "B"), m.getCategoryNames());
		assertEquals(Arrays.asList("S3", "S2"), m.getSeriesNames());
		// The window reads back with both ends one higher than they were set.
		assertArrayEquals(new int[] { 1, 1, 3, 3 }, m.getDataWindow());
		assertEquals(2, ds.getSeriesSize());
		// Value (0, 0) is S3 at C, 11, and value (1, 1) is S2 at B, 6; the maximum 11 comes from
		// the window alone, not from the 12 outside it.
		assertEquals(11, ds.getValue(0, 0).intValue());
		assertEquals(6, ds.getValue(1, 1).intValue());
		assertEquals(11.0, ds.getMax());
	}

	@Test
	void pieOfOneGroupReadsTheGrandTotalForPercent() {
		ChartDataSetModel m = model("Pie 2-D", Arrays.asList("A", "B", "C"), null,
				new Object[][][] { { { 1, null, 3 } } });
		Chart1DDataSet ds = (Chart1DDataSet) build(m);
		// With no series list the pie counts as one group, and its categories become the legend
		// labels.
		assertTrue(m.isOneGroup());
		// The null at B adds nothing, so the absolute sum is 1 + 3 = 4, C's share is 3 / 4 = 0.75
		// and B's share is 0.
		assertEquals(4.0, ds.getAbsoluteValueSum());
		double[] mm = ds.calculatePercentMinMaxPercentOfCategory();
		assertEquals(0.0, mm[0]);
		assertEquals(0.75, mm[1], 1e-9);
		assertEquals(Arrays.asList("A", "B", "C"), ds.getLegendSeriesLabels());
	}
}
