package chart.chart3d;

import chart.ChartDataObject;
import chart.data.ChartDataSet;
import chart.properties.ChartCoordinatePaperProperties;

import java.awt.Shape;

/**
 * Base of the graph objects drawn on a 3D paper.
 */
public abstract class Chart3DObject extends ChartDataObject {
	/** the data set drawn */
	protected ChartDataSet dataset;

	/** the properties of the paper */
	protected ChartCoordinatePaperProperties properties;

	/** series under the pointer at the last search, -1 for none */
	public int selectedSeriesIndex = -1;

	Chart3DObject(ChartDataSet set, Chart3DPaper paper) {
		dataset = set;
		// Only the paper's properties are kept, not the paper.
		properties = paper.getProperties();
	}

	/**
	 * Projects the graph's vertices to the screen.
	 */
	abstract void transform(ChartMatrix m);

	/**
	 * One shape per series and item, for the html map.
	 */
	public abstract Shape[][] getItemShapes(int index);

	@Override
	public ChartDataSet getChartDataSet() {
		return dataset;
	}
}
