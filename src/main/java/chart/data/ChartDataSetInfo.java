package chart.data;

/**
 * Describes one chart type of a definition: its type int (see ChartTypeInfo), the axis it draws
 * on (0 primary, 1 secondary) and how its values are prepared.
 */
public class ChartDataSetInfo {

	int chartType;

	int axisInfo;

	/**
	 * 0 computes min and max from the data; any other mode leaves the bounds at 0.
	 */
	int minMaxMode;

	/**
	 * 0 raw values, 1 accumulated down the series, 2 accumulated and read as percent.
	 */
	int valueType;

	/**
	 * 2 accumulates positive and negative values together; otherwise each sign stacks on its
	 * own.
	 */
	int stackType;

	/**
	 * Non-zero swaps the X and Z axes of a one-group bar.
	 */
	int xzTurned;

	public ChartDataSetInfo() {
		// Type 0 is the 2-D stacked bar, so the default gets accumulated values.
		this(0);
	}

	/**
	 * Stacked (sub 0) and percent (sub 256) bar, bench, line and area get accumulated values;
	 * line and area accumulate both signs together, bars each sign apart.
	 */
	public ChartDataSetInfo(int chartType) {
		this.chartType = chartType;
		int primType = ChartTypeInfo.getPrimType(chartType);
		// Prim types 0..3 are bar, bench, line and area.
		if (primType <= 3) {
			switch (ChartTypeInfo.getSubType(chartType)) {
			// Sub types 512 and 768 keep raw values (valueType 0).
			case 0:
				valueType = 1;
				break;
			case 256:
				valueType = 2;
				break;
			}
			// Bar and bench (0, 1) stack each sign apart; line and area (2, 3) together.
			stackType = primType >= 2 ? 2 : 1;
		}
	}

	public int getChartType() {
		return chartType;
	}

	public int getAxisInfo() {
		return axisInfo;
	}

	public void setAxisInfo(int axisInfo) {
		this.axisInfo = axisInfo;
	}
}
