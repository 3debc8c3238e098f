package chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Two parallel lists, X and Y, one index per category; entries may be null. For the 2-value
 * stock X is the high and Y the low value.
 */
public class Chart2DDataSeries extends ChartDataSeries {
	List xValues;
	List yValues;

	public Chart2DDataSeries() {
		xValues = new ArrayList();
		yValues = new ArrayList();
	}

	/**
	 * Both lists always grow together, so index i names the same category in each.
	 */
	public void addValue(Number x, Number y) {
		xValues.add(x);
		yValues.add(y);
	}

	public Number getX(int index) {
		return (Number) xValues.get(index);
	}

	public Number getY(int index) {
		return (Number) yValues.get(index);
	}
}
