package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Shape;

/**
 * 仪表图(表盘和柱)的共同部分: the values and hints, the three gauge bands (normal, alert, error),
 * the ticks of the y axis and the cell grid, one cell per value, series by category.
 */
abstract class Graph2DGuageBase extends Chart2DObject {

	/**
	 * Counts come from the dataset in init, and every per-cell array below is sized
	 * [seriesCount][categoryCount].
	 */
	int seriesCount;
	int categoryCount;
	float[][] values;
	boolean[][] nullValues;
	String[][][] hintLabels;

	/** 量程 */
	float min;
	float max;
	/** 三个区间 normal, alert, error */
	float[] rangeMin;
	float[] rangeMax;
	Color[] bandColors;
	/** 刻度值与刻度标签 */
	float[] tickValues;
	String[] tickTexts;

	/** 单元格大小和每个单元格的中心 */
	float cellWidth;
	float cellHeight;
	float[][] centerX;
	float[][] centerY;

	Shape[][] itemShapes;
	Shape[] seriesShapes;

	Graph2DGuageBase(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	@Override
	public void init() {
		super.init();
		seriesCount = dataset.getSeriesSize();
		categoryCount = dataset.getCategorySize();
		ChartNumericAxis axis = (ChartNumericAxis) layer.getAxisY();
		min = (float) axis.getMin();
		max = (float) axis.getMax();
		// Runs after min and max are read, because the default bands split the axis range.
		computeRanges();
		bandColors = new Color[] { objectProperties.getGaugeNormalColor(), objectProperties.getGaugeAlertColor(),
				objectProperties.getGaugeErrorColor() };
		computeTicks(axis);
		readValues();
		itemShapes = new Shape[seriesCount][categoryCount];
		seriesShapes = new Shape[seriesCount];
	}

	/**
	 * The three bands as Graph2DGuageBalls reads them: each band's bounds are put in order, and
	 * when no band maximum is set the axis range is split into thirds.
	 */
	void computeRanges() {
		rangeMin = new float[3];
		rangeMax = new float[3];
		rangeMin[0] = (float) objectProperties.getGaugeNormalValueMin();
		rangeMin[1] = (float) objectProperties.getGaugeAlertValueMin();
		rangeMin[2] = (float) objectProperties.getGaugeErrorValueMin();
		rangeMax[0] = (float) objectProperties.getGaugeNormalValueMax();
		rangeMax[1] = (float) objectProperties.getGaugeAlertValueMax();
		rangeMax[2] = (float) objectProperties.getGaugeErrorValueMax();
		// True only when every band maximum is 0 after its bounds are put in order.
		boolean all0 = true;
		for (int i = 0; i < 3; i++) {
			if (rangeMin[i] > rangeMax[i]) {
				float tmp = rangeMin[i];
				rangeMin[i] = rangeMax[i];
				rangeMax[i] = tmp;
			}
			all0 = rangeMax[i] != 0 ? false : all0;
		}
		if (all0) {
			// For example, with min 0 and max 90, offset is 30 and the bands become [0,30],
			// [30,60] and [60,90].
			float offset = (max - min) / 3;
			for (int i = 0; i < 3; i++) {
				rangeMin[i] = min + i * offset;
				rangeMax[i] = rangeMin[i] + offset;
			}
		}
	}

	/**
	 * Ticks are the axis labels that lie inside the range, at labelStart + i * pace.
	 */
	void computeTicks(ChartNumericAxis axis) {
		String[] labels = axis.getLabels();
		// At most numOfTick + 1 labels, since the ticks include both ends of the axis.
		int count = labels == null ? 0 : Math.min(labels.length, axis.getNumOfTick() + 1);
		// The tolerance is a millionth of the range, so float rounding of start + i * pace does
		// not drop the end ticks. For a range of 0 to 100 it is 0.0001.
		float eps = 1e-6f * Math.abs(max - min);
		float[] v = new float[count];
		String[] t = new String[count];
		int n = 0;
		for (int i = 0; i < count; i++) {
			float value = (float) (axis.getLabelStartValue() + i * axis.getTickPace());
			if (value >= min - eps && value <= max + eps) {
				v[n] = value;
				t[n] = labels[i];
				n++;
			}
		}
		// The arrays are trimmed to the n ticks kept, so tickValues.length is the tick count
		// everywhere after init.
		tickValues = new float[n];
		tickTexts = new String[n];
		System.arraycopy(v, 0, tickValues, 0, n);
		System.arraycopy(t, 0, tickTexts, 0, n);
	}

	private void readValues() {
		Chart1DDataSet ds = (Chart1DDataSet) dataset;
		nullValues = ds.isNullValue();
		values = new float[seriesCount][categoryCount];
		hintLabels = new String[seriesCount][categoryCount][];
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				// A null cell keeps value 0 and a null hint label.
				if (nullValues[i][j]) {
					continue;
				}
				Number value = ds.getValue(i, j);
				values[i][j] = value.floatValue();
				if (layer.isShowCategoryAndSeries()) {
					hintLabels[i][j] = new ChartHintLabel(this, dataset, paper, 3).hintLabelShowCategoryAndSeriesFor2d(i, j);
				} else {
					hintLabels[i][j] = new String[] { dataset.getFormatedHintValue(value) };
				}
			}
		}
	}

	/**
	 * Share of the range up to the value, 0 at the minimum and 1 at the maximum; values outside
	 * the range stop at its ends.
	 */
	float fraction(float value) {
		float v = value < min ? min : (value > max ? max : value);
		// For example, with min 20 and max 120 a value of 70 gives 0.5. An empty range gives 0
		// instead of dividing by zero.
		return max == min ? 0 : (v - min) / (max - min);
	}

	/**
	 * Cells as in Graph2DGuageBalls: the paper less the margins, one column per category and one
	 * row per series.
	 */
	void layoutCells() {
		float scaleX = paper.getProperties().getScaleX();
		float scaleY = paper.getProperties().getScaleY();
		float hmargin = objectProperties.getHorizonalMargin();
		float vmargin = objectProperties.getVerticalMargin();
		float width = paper.getBounds().width;
		float height = paper.getBounds().height;
		// Cell sizes are cut to whole pixels. For example, width 500, scaleX 0.8, hmargin 20 and 3
		// categories give (400 - 20) / 3 = 126.67, cut to 126.
		cellWidth = (int) ((width * scaleX - hmargin) / categoryCount);
		cellHeight = (int) ((height * scaleY - vmargin) / seriesCount);
		// The scaled area is centred on the paper, so the offset is half of the part left over.
		float xOffset = width * (1 - scaleX) / 2;
		float yOffset = height * (1 - scaleY) / 2;
		centerX = new float[seriesCount][categoryCount];
		centerY = new float[seriesCount][categoryCount];
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				centerX[i][j] = xOffset + hmargin + j * cellWidth + cellWidth / 2;
				centerY[i][j] = yOffset + vmargin + i * cellHeight + cellHeight / 2;
			}
		}
	}

	@Override
	float[][] getStaticHintLocation() {
		return null;
	}

	@Override
	Shape[][] getItemShapes() {
		return itemShapes;
	}

	@Override
	public Shape getShapeBySeries(int series) {
		return seriesShapes[series];
	}

	@Override
	public Shape getShapeByItem(int series, int category) {
		return itemShapes[series][category];
	}

	@Override
	public String[] search(int x, int y) {
		// Cleared on every search, so a miss leaves no item from an earlier hit.
		drilldown = null;
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				// Item shapes are null for null values.
				if (itemShapes[i][j] != null && itemShapes[i][j].contains(x, y)) {
					drilldown = new int[] { i, j };
					return hintLabels[i][j];
				}
			}
		}
		return null;
	}

	@Override
	public int searchSeries(int x, int y) {
		for (int i = 0; i < seriesCount; i++) {
			if (seriesShapes[i] != null && seriesShapes[i].contains(x, y)) {
				return i;
			}
		}
		// -1 when no series shape contains the point.
		return -1;
	}
}
