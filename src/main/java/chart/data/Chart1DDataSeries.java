/*
 * Holds one ordered list of Number values for a single series. It totals them either as signed
 * values or as magnitudes, and null entries are skipped in both sums.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

public class Chart1DDataSeries extends ChartDataSeries {
    List values;

    public Chart1DDataSeries() {
        values = new ArrayList();
    }

    /**
     * Null is accepted and stored, so size counts null entries even though neither sum uses them.
     */
    public void addValue(Number value) {
        values.add(value);
    }

    public Number getValue(int index) {
        return (Number) values.get(index);
    }

    public int size() {
        return values.size();
    }

    public double getSum() {
        double sum = 0;

        for (int i = 0; i < values.size(); i++) {
            Number value = (Number) values.get(i);

            if (value != null) {
                sum += value.doubleValue();
            }
		}
        return sum;
    }

    /**
     * For values 3, null and -2 this returns 5.0, while getSum returns 1.0.
     */
    public double getAbsoluteValueSum() {
        double sum = 0;

        for (int i = 0; i < values.size(); i++) {
            Number value = (Number) values.get(i);

            if (value != null) {
                sum += Math.abs(value.doubleValue());
            }
		}
        return sum;
    }
}
