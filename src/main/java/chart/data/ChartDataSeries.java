package chart.data;

/**
 * Base of the series classes; each subclass keeps its own value lists, one entry per category.
 */
public abstract class ChartDataSeries {
}
