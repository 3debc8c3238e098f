package chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Three parallel lists, one index per category; entries may be null. Bubble keeps X, Y and size,
 * the 3-value stock high, low and close.
 */
public class Chart3DDataSeries extends ChartDataSeries {
	List xValues;
	List yValues;
	List zValues;

	public Chart3DDataSeries() {
		xValues = new ArrayList();
		yValues = new ArrayList();
		zValues = new ArrayList();
	}

	/**
	 * The three lists always grow together, so index i names the same category in each.
	 */
	public void addValue(Number x, Number y, Number z) {
		xValues.add(x);
		yValues.add(y);
		zValues.add(z);
	}

	public Number getX(int index) {
		// Throws IndexOutOfBoundsException past the last added category.
		return (Number) xValues.get(index);
	}

	public Number getY(int index) {
		return (Number) yValues.get(index);
	}

	public Number getZ(int index) {
		return (Number) zValues.get(index);
	}
}
