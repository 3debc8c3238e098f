/*
 * Holds chart data in which each point carries four numbers. initDataSeries reads the raw values
 * list in groups of four nested lists and builds one Chart4DDataSeries per series per group.
 * calculateMinMax must then run before the range getters, since they only return what it last
 * stored. getV1 to getV4 read single points back from the built series, and generateStockValues
 * builds sample input from the model's sample rows.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

public class Chart4DDataSet extends ChartDataSet {

	/**
	 * Per-component ranges written by calculateMinMax, which resets all eight to 0 first, so a min
	 * never exceeds 0 and a max never falls below 0.
	 */
	double v1Min;
	
	double v1Max;
	
	double v2Min;
	
	double v2Max;
	 
	double v3Min; 
	 
	double v3Max; 
	 
	double v4Min; 
	 
	double v4Max; 
	 
	public Chart4DDataSet(ChartDataSetModel model, ChartDataSetInfo info) {
		super(model, info);
	}

	public Chart4DDataSet(ChartDataSetModel model, List values, ChartDataSetInfo info) {
		super(model, info);
		this.values = values;
	}

	public void initDataSeries() {
		int s = model.getSeriesCount();
		int c = model.getCategoryCount();

		series = new ArrayList();
		
		ChartValueMap vm = model.getValueMap();
		
		// Runs after series has been reset, so a failed check leaves an empty series list behind.
		validateValueCount(values, s, c);
		
		// Each step of four entries is one group: its four lists give, per series i and category
		// j, the first, second, third and fourth value. A values size that is not a multiple of
		// four ends in an IndexOutOfBoundsException on the missing list.
		for (int m = 0; m < values.size(); m += 4) {
			List sl = (List) values.get(m);
			List h = (List) values.get(m + 1);
			List l = (List) values.get(m + 2);
			List cl = (List) values.get(m + 3);
			
			// Each group adds s new series, so with 2 groups and s = 3 the series list ends with 6
			// entries.
			for (int i = 0; i < s; i++) {
				Chart4DDataSeries ds = new Chart4DDataSeries();
				List slv = (List) sl.get(i);
				List hv = (List) h.get(i);
				List lv = (List) l.get(i);
				List clv = (List) cl.get(i);
				
				for (int j = 0; j < c; j++) {
					// Raw cells go through the model's value map before they are stored.
					ds.addValue(vm.getValue(slv.get(j)), vm.getValue(hv.get(j)), vm.getValue(lv.get(j)), vm.getValue(clv.get(j)));
				}
				
				series.add(ds);
			}
		}
	}

	private void validateValueCount(List values, final int s, final int c) {
		switch (ChartTypeInfo.getPrimType(info.getChartType())) {
		// Only primary chart type 10 is checked, and it needs exactly one group of four lists;
		// other types pass unchecked.
		case 10:
			int size = values.size();
			if (size != 4)
				throw new RuntimeException("wrong values size for stock_4v");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each sample value is a percentage of the range: a sample of 50 with valueStart 10 and
	 * valueEnd 30 gives 50 / 100 * 20 + 10 = 20.
	 */
	static List generateStockValues(int c, int s, double valueStart, double valueEnd) {
		double[][] values = new double[c*s][4];

		for (int i = 0; i < c*s; i++) {
			values[i][0] = ChartDataSetModel.sampleRow0[i%c] / 100.0F * (valueEnd - valueStart) * (1.0) + valueStart;
			values[i][1] = ChartDataSetModel.sampleRow1[i%c] / 100.0F * (valueEnd - valueStart) * (1.0) + valueStart;
			values[i][2] = ChartDataSetModel.sampleRow2[i%c] / 100.0F * (valueEnd - valueStart) * (1.0) + valueStart;
			values[i][3] = ChartDataSetModel.sampleRow3[i%c] / 100.0F * (valueEnd - valueStart) * (1.0) + valueStart;
		}

		List valuesList = new ArrayList();
		
		// Series i takes column i % 4 from rows i*c to i*c+c-1, and each returned entry wraps its
		// c Doubles in a one-element list.
		for (int i = 0; i < s; i++) {
			List sv = new ArrayList();
			List seriesRow = new ArrayList();
			
			for (int j = 0; j < c; j++) {
				switch (i%4) {
				case 0:
					sv.add(new Double(values[i*c+j][0]));
					break;
				case 1:
					sv.add(new Double(values[i*c+j][1]));
					break;
				case 2:
					sv.add(new Double(values[i*c+j][2]));
					break;
				case 3:
					sv.add(new Double(values[i*c+j][3]));
					break;
				}
			}
			
			seriesRow.add(sv);
			valuesList.add(seriesRow);
		}
		
		return valuesList;
	}
	
	public void calculateMinMax() {
		v1Min = 0;
		v2Min = 0;
		v3Min = 0;
		v4Min = 0;
		v1Max = 0; 
		v2Max = 0; 
		v3Max = 0; 
		v4Max = 0; 

		// Only mode 0 scans the data; any other mode leaves every range at 0.
		switch (info.minMaxMode) {
		case 0:
			updateValueRanges();
			break;
		default:
			break;
		}

	}
	
	private void updateValueRanges() {
		for (int i = 0; i < getSeriesSize(); i++) {
			Chart4DDataSeries series = (Chart4DDataSeries) this.series.get(i);
			
			for (int j = 0; j < getCategorySize(); j++) {
				Number v1 = series.getV1(j);
				Number v2 = series.getV2(j);
				Number v3 = series.getV3(j);
				Number v4 = series.getV4(j);
				
				// Null components are skipped; because the running values start at 0, values from
				// 5 to 9 give v1Min 0 and v1Max 9.
				if (null != v1) {
					double value = v1.doubleValue();
					v1Min = v1Min < value ? v1Min : value;
					v1Max = v1Max > value ? v1Max : value;
				}
				if (null != v2) {
					double value = v2.doubleValue();
					v2Min = v2Min < value ? v2Min : value;
					v2Max = v2Max > value ? v2Max : value;
				}
				if (null != v3) {
					double value = v3.doubleValue();
					v3Min = v3Min < value ? v3Min : value;
					v3Max = v3Max > value ? v3Max : value;
				}
				if (null != v4) {
					double value = v4.doubleValue();
					v4Min = v4Min < value ? v4Min : value;
					v4Max = v4Max > value ? v4Max : value;
				}
			}
		}
	}
	
	public double getV1Min() {
		return v1Min;
	}

	public double getV1Max() {
		return v1Max;
	}
	
	public double getV2Min() {
		return v2Min;
	}

	public double getV2Max() {
		return v2Max;
	}

	public double getV3Min() {
		return v3Min;
	}

	public double getV3Max() {
		return v3Max;
	}
	
	public double getV4Min() {
		return v4Min;
	}

	public double getV4Max() {
		return v4Max;
	}
	
	/**
	 * Combines the four component minima, again starting from 0, so the result is at most 0.
	 */
	public double getMin() {
		double min = 0;
		
		min = min < v1Min ? min : v1Min;
		min = min < v2Min ? min : v2Min;
		min = min < v3Min ? min : v3Min;
		min = min < v4Min ? min : v4Min;
		
		return min;
	}

	/**
	 * Combines the four component maxima from a start of 0, so the result is at least 0.
	 */
	public double getMax() {
		double max = 0;
		
		max = max > v1Max ? max : v1Max;
		max = max > v2Max ? max : v2Max;
		max = max > v3Max ? max : v3Max;
		max = max > v4Max ? max : v4Max;
		
		return max;
	}

	/**
	 * Casts the stored series, so the series list must have been built by initDataSeries.
	 */
	public Number getV1(int series, int category) {
		return ((Chart4DDataSeries)this.series.get(series)).getV1(category);
	}

	public Number getV2(int series, int category) {
		return ((Chart4DDataSeries)this.series.get(series)).getV2(category);
	}
	
	public Number getV3(int series, int category) {
		return ((Chart4DDataSeries)this.series.get(series)).getV3(category);
	}

	public Number getV4(int series, int category) {
		return ((Chart4DDataSeries)this.series.get(series)).getV4(category);
	}

	/**
	 * Returns a new empty list for every chart type.
	 */
	public List getLegendSeriesLabels() {
		ArrayList labels = new ArrayList();
		
		switch (ChartTypeInfo.getPrimType(info.getChartType())) {
		default:
			break;
		}
		
		return labels;
	}

	public List getFilterLegendSeriesLabels() {
		ArrayList labels = new ArrayList();
		
		switch (ChartTypeInfo.getPrimType(info.getChartType())) {
		default:
			break;
		}
		
		return labels;
	}

}
