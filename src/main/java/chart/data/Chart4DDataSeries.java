/*
 * Holds four parallel Number lists for one series, where index i across all four lists forms one
 * point.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

public class Chart4DDataSeries extends ChartDataSeries {
    List value1;
	List value2;
	List value3;
	List value4;

    public Chart4DDataSeries() {
        value1 = new ArrayList();
		value2 = new ArrayList();
		value3 = new ArrayList();
		value4 = new ArrayList();
    }

    /**
     * Appends to all four lists at once so they stay the same length; nulls are stored as given.
     */
    public void addValue(Number v1, Number v2, Number v3, Number v4) {
        value1.add(v1);
		value2.add(v2);
		value3.add(v3);
		value4.add(v4);
    }

    public Number getV1(int index) {
        return (Number) value1.get(index);
    }
	
        public Number getV2(int index) {
        return (Number) value2.get(index);
    }
	
        public Number getV3(int index) {
        return (Number) value3.get(index);
    }
	
        public Number getV4(int index) {
        return (Number) value4.get(index);
    }
}
