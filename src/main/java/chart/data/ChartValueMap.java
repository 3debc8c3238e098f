package chart.data;

/**
 * Turns a raw table cell into the Number a series stores; null means no value.
 */
public interface ChartValueMap {
	/**
	 * A value the map cannot read should give null rather than 0, which would count as data.
	 */
	Number getValue(Object raw);
}
