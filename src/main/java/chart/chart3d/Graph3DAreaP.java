package chart.chart3d;

import chart.data.ChartDataSet;
import chart.properties.ChartNumericAxisProperties;

/**
 * 3D percent area: the stacked area with each category's values taken as shares of the category's
 * absolute sum, so the top of the stack is 100%.
 */
public class Graph3DAreaP extends Graph3DAreaSt {
	Graph3DAreaP(ChartDataSet dataSet, Chart3DPaper paper) {
		super(dataSet, paper);
	}

	/**
	 * The stacked area divides its values by the category sums when the Y axis shows percents; a
	 * percent area always does, so the flag is on while the strips are built.
	 */
	@Override
	public void init() {
		ChartNumericAxisProperties axis = (ChartNumericAxisProperties)paper.yAxis.getProperties();
		boolean showPercent = axis.getIsShowPercent();
		// The axis properties object is shared. The finally puts the caller's setting back even
		// when super.init throws.
		axis.setIsShowPercent(true);
		try {
			super.init();
		} finally {
			axis.setIsShowPercent(showPercent);
		}
	}
}
