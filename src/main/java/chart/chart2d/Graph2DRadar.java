/*
 * Draws a radar chart. init places each series/category value on one of categoryCount evenly
 * spaced spokes, storing points in flat arrays indexed series * categoryCount + category, and also
 * computes the totals used for static labels. locate transforms those points for drawing. paint
 * builds a closed outline per series, draws outlines and node markers, builds square hit boxes,
 * and optionally draws static value labels and translucent fills. search uses the hit boxes and
 * searchSeries uses the outline segments, so both depend on a paint that ran after locate.
 */
package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import com.mirevo.util.JRLog;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import jet.util.JRInterruptedException;

/**
 * 2D雷达图形
 *
 */
public class Graph2DRadar extends Chart2DObject {
	/**雷达图的半径*/
	private float radarLength;
	/**最大值与最小值之差*/
	private float range;
	/**最小值*/
	private float minValue;
	/**每个类别的角度增量*/
	private double angleStep;
	/**边界线条对象*/
	private ChartPenStyle boundsPen;
	/**等值线条对象*/
	private ChartPenStyle contourPen;
	/**各个图形的每个子图形的路径*/
	private GeneralPath[][] itemPaths;
	/**点图形对象*/
	private Graph2DLineNode lineNode = new Graph2DLineNode();
	/**圆周率*/
	private double pi;
	/**画点时图形的半径*/
	private int nodeHalfSize = 5;
	private int seriesCount;
	private int categoryCount;
	/**绘图区的宽和高*/
	private float[] size = new float[2];
	/**每个系列的路径*/
	private GeneralPath[] seriesPaths;
	/**每个系列相邻点之间的线段*/
	private Line2D.Float[][] axisLines;
	/**每个点的值*/
	private float normalizedValue;
	/**每个点处理后的值*/
	protected float[][] value;
	/**原始点坐标*/
	private float[][] rawPoints;
	/**转换后的点坐标*/
	private float[][] drawPoints;
	/**图例图标样式*/
	private int[] iconStyles;
	/**每个系列的提示信息*/
	private String[][][] hintTexts;
	/**静态提示使用的合计值*/
	private double[] sums;

	Graph2DRadar(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	/**
	 * The axis Y1 maximum and minimum fix the value scale; values outside [min, max] are clamped
	 * onto the centre or the outer radius.
	 */
	public void init() {
		super.init();
		this.contourPen = paper.getProperties().getGraphProperties().getContourPen();
		this.pi = Math.PI;
		this.seriesCount = ((Chart1DDataSet)dataset).getSeriesSize();
		this.categoryCount = ((Chart1DDataSet)dataset).getCategorySize();
		this.value = new float[seriesCount][categoryCount];

		paper.axisY1.setRadarArrowStyle(this.objectProperties.getRadarArrowStyle());
		this.seriesPaths = new GeneralPath[seriesCount];
		// Each spoke is 2π / categoryCount apart, e.g. 4 categories give π/2; zero categories make
		// the step infinite.
		this.angleStep = 2.0f / categoryCount * pi;
		this.itemPaths = new GeneralPath[seriesCount][categoryCount];
		this.axisLines = new Line2D.Float[this.seriesCount][this.categoryCount];
		this.hintTexts = new String[seriesCount][categoryCount][1];
		if(this.paper.platform.getChartLegend() != null) {
			iconStyles = this.paper.platform.getChartLegend().getIconStyleList();
		}
		for (int i = 0; i < seriesCount; i++) {
			this.seriesPaths[i] = new GeneralPath();
			for (int j = 0; j < categoryCount; j++) {
				this.itemPaths[i][j] = new GeneralPath();
				this.axisLines[i][j] = new Line2D.Float();
			}
		}
		// Flat layout: series s, category c lives at row s * categoryCount + c in both rawPoints
		// and drawPoints.
		this.rawPoints = new float[categoryCount * seriesCount][2];
		this.drawPoints = new float[seriesCount * categoryCount][2];
		this.range = (float)((ChartNumericAxis)(paper.axisY1)).getMax();
		this.minValue = (float)((ChartNumericAxis)(paper.axisY1)).getMin();

		size[0] = paper.getBounds().width;
		size[1] = paper.getBounds().height;

		// range becomes the span max − min, e.g. max 100 and min 20 give 80.
		this.range -= this.minValue;

		// The radius starts from the smaller side of the paper bounds and is then adjusted by the
		// radar layer.
		radarLength = (float)(size[1] > size[0] ? size[0] : size[1]);
		radarLength = ((Chart2DRadarLayer)layer).getRadarAxisLength((int) radarLength);
		boolean isOnegroup = dataset.getChartDataSetModel().isOneGroup();
		float[] sums = null;
		// Percent mode divides by one grand absolute total for one-group data, otherwise by each
		// category's absolute total.
		if (((ChartNumericAxisProperties)layer.axisY.getProperties()).getIsShowPercent()) {
			if(isOnegroup)
			{
				sums = new float[1];
				sums[0] = (float)((Chart1DDataSet)dataset).getAbsoluteValueSum();
			}
			else
			{
				sums = new float[this.categoryCount];
				for (int i = 0; i < categoryCount; i++) {
					sums[i] = (float)((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(i);
				}
			}
		}
		Number currentValue = null;
		for (int series = 0; series < seriesCount; series++) {
			this.normalizedValue = 0f;
			for (int category = 0; category < categoryCount; category++) {
				currentValue = ((Chart1DDataSet)dataset).getValue(series, category);
				// A null value gets radius 0 and leaves its hint text null.
				if(currentValue == null) {
					this.normalizedValue = 0f;
				} else {
					if (!((ChartNumericAxisProperties)layer.axisY.getProperties()).getIsShowPercent()) {
						this.normalizedValue = currentValue.floatValue();
					} else {
						if(!isOnegroup)
						{
							normalizedValue = currentValue.floatValue() / sums[category];
						}
						else
						{
							normalizedValue = currentValue.floatValue() / sums[0];
						}
					}

					// In this mode the whole hint array for the item is replaced by the one the
					// hint label builds.
					if(layer.isShowCategoryAndSeries()) {
						ChartHintLabel hintLabel = new ChartHintLabel(this,dataset,paper,3);
						hintTexts[series][category] = hintLabel.hintLabelShowCategoryAndSeriesFor2d(series,category);
					} else {
						hintTexts[series][category][0] = dataset.getFormatedHintValue(currentValue);
					}
				}
				// Clamps to [0, range] after removing the minimum, e.g. min 20, range 80: value
				// 110 gives 90, capped to 80 (full radius); value 10 gives 0 (centre).
				this.normalizedValue = normalizedValue - minValue > 0 ? normalizedValue - minValue : 0;
				this.normalizedValue = normalizedValue > range ? range : normalizedValue;
				// The π/2 offset puts category 0 at cos 0, sin 1, e.g. bounds 400×300, radius 100
				// and a full value give raw point (200, 250).
				rawPoints[categoryCount * series + category][0] = size[0] / 2f + normalizedValue / range * radarLength * (float) Math.cos(angleStep * category + 0.5 * pi);
				rawPoints[categoryCount * series + category][1] = size[1] / 2f + normalizedValue / range * radarLength * (float) Math.sin(angleStep * category + 0.5 * pi);
				this.value[series][category] = normalizedValue;
			}
		}
		// One-group data totals per series, otherwise per category; in percent mode each clamped
		// share is multiplied back by the local float sums to approximate a magnitude, and a zero
		// total is replaced by 1.
		if(dataset.getChartDataSetModel().isOneGroup()) {
			this.sums = new double[seriesCount];
			for (int series = 0; series < seriesCount; series++) {
				for (int category = 0; category < categoryCount; category ++) {
					if (!((ChartNumericAxisProperties)layer.axisY.getProperties()).getIsShowPercent()) {
						this.sums[series] += Math.abs(value[series][category]);
					} else {
						// Here sums is the local float array of divisors, while this.sums is the
						// double field being filled.
						this.sums[series] += Math.abs(value[series][category] * sums[0]);
					}
				}
				if(this.sums[series] == 0) {
					this.sums[series] = 1;
				}
			}
		} else {
			this.sums = new double[categoryCount];
			for (int category = 0; category < categoryCount; category ++) {
				for (int series = 0; series < seriesCount; series++) {
					if (!((ChartNumericAxisProperties)layer.axisY.getProperties()).getIsShowPercent()) {
						this.sums[category] += Math.abs(value[series][category]);
					} else {
						this.sums[category] += Math.abs(value[series][category] * sums[category]);
					}
				}
				if(this.sums[category] == 0) {
					this.sums[category] = 1;
				}
			}
		}

	}

	public void locate() {
		layer.transformPoints(rawPoints, drawPoints);
	}

	public void paint(Graphics2D g) {
		// Outlines and segment lines are rebuilt from the current drawPoints on every paint.
		buildBounds();

		drawBounds(g);

		for (int category = 0; category < categoryCount; category++) {
			for (int series = 0; series < seriesCount; series++) {
				// Markers are skipped for null values, but the outline still passes through their
				// centre point.
				if (((Chart1DDataSet)dataset).getValue(series, category) != null) {
					drawPoint(g, series, category);
				}
			}
		}
		// Interruption is rethrown so painting can be cancelled; other failures are logged and
		// painting continues without fresh hit boxes.
		try {
			buildItemShapes();
		}catch(JRInterruptedException e) {
			throw e;
		}catch(Exception e){
			JRLog.error(2, e);
		}

		if(this.valueLabelPosition != 0) {
			new Graph2DStaticHint(paper.model,g,this.dataset,this.paper,this.layer,this.drawPoints,0,this.seriesCount,this.valueLabelPosition,this.sums).paint();
		}

		if (!objectProperties.isRadarIsFill()) {
			return;
		}

		// seriesPattern entries are overwritten in this loop, so anything that later reads them
		// sees the replaced patterns instead of the originals.
		for (int series = 0; series < seriesCount; series++) {
			if (seriesPattern[series] != null) {
				// A colour pattern fills with a transparent copy of its colour, using the
				// configured fill transparency, and is then replaced by a pattern built with
				// transparency argument 0.
				if (seriesPattern[series] instanceof ChartColorPattern) {
					boundsPen.setPenColor(((ChartColorPattern)seriesPattern[series]));
					g.setColor(boundsPen.getPenColor().getColor());
					seriesPattern[series] = new ChartColorPattern(
							ChartColorPattern.transparent(g.getColor(), objectProperties.getRadarFillTransparence()));
					seriesPattern[series].fill(g, seriesPaths[series]);
					if (seriesPattern[series] instanceof ChartColorPattern) {
						seriesPattern[series] = new ChartColorPattern(ChartColorPattern.transparent(g.getColor(), 0));
					}
				} else {
					seriesPattern[series].fill(g, seriesPaths[series]);
				}
			}

			if (paper.getProperties().getGraphProperties().isContour()) {
				drawContour(g);
			}
		}
	}

	/**
	 * Each series outline is stroked with the contour pen taken in init; nothing is drawn when
	 * that pen is null.
	 */
	private void drawContour(Graphics2D g) {
		for (int series = 0; series < seriesCount; series++) {
			paper.getProperties().getGraphProperties().getContourPen();
			if(contourPen != null) {
				contourPen.draw(g, seriesPaths[series]);
			}
		}
	}

	/**
	 * Only series with a colour pattern get an outline, drawn with a fresh pen at the configured
	 * line thickness.
	 */
	private void drawBounds(Graphics2D g) {
		for (int series = 0; series < seriesCount; series++) {
			boundsPen = new ChartPenStyle();
			paper.getProperties().getGraphProperties().getContourPen();
			if (seriesPattern[series] instanceof ChartColorPattern) {
				boundsPen.setPenColor(((ChartColorPattern)seriesPattern[series]));
				boundsPen.setPenWidth(objectProperties.getLineThickness());
				boundsPen.draw(g, seriesPaths[series]);
			}
		}
	}

	/**
	 * The marker shape comes from the node style, or from the legend icon style cycled by series,
	 * e.g. 5 series with 3 icon styles give series 3 iconStyles[0]; series without a colour
	 * pattern draw no marker.
	 */
	private void drawPoint(Graphics2D g, int series, int category) {
		int tempShapeCode = 0;
		if(seriesPattern[series] instanceof ChartColorPattern) {
			ChartColorPattern fillPattern = (ChartColorPattern)null;
			fillPattern = (ChartColorPattern)seriesPattern[series];
			if(((Chart1DDataSet)dataset).getValue(series, category) != null) {
				tempShapeCode = objectProperties.getLineNodeStyle();
			}

			if(this.iconStyles != null) {
				tempShapeCode = paper.formatLineNode(objectProperties.getLineNodeStyle(),iconStyles[series % iconStyles.length]);
			}

			this.lineNode.getBorderPen().setPenWidth(1);
			this.lineNode.getBorderPen().setPenColor(fillPattern);
			this.lineNode.setFillPattern(fillPattern);
			this.lineNode
			.drawNode(g, (int) drawPoints[categoryCount * series + category][0],
					(int) drawPoints[categoryCount * series + category][1], tempShapeCode,paper.getProperties().getGraphProperties().getLineNodeWidth(),paper.getProperties().getGraphProperties().getLineNodeHeight());
		}
	}

	Shape[][] getItemShapes() {
		return itemPaths;
	}

	/**
	 * Each hit box is a 10×10 square centred on its point, e.g. (100, 50) spans (95, 45) to (105,
	 * 55).
	 */
	private void buildItemShapes() {
		for (int series = 0; series < seriesCount; series++) {
			for (int category = 0; category < categoryCount; category++) {
				itemPaths[series][category].reset();
				itemPaths[series][category].moveTo(drawPoints[series * categoryCount + category][0] - nodeHalfSize,
						drawPoints[series * categoryCount + category][1] + nodeHalfSize);
				itemPaths[series][category].lineTo(drawPoints[series * categoryCount + category][0] - nodeHalfSize,
						drawPoints[series * categoryCount + category][1] - nodeHalfSize);
				itemPaths[series][category].lineTo(drawPoints[series * categoryCount + category][0] + nodeHalfSize,
						drawPoints[series * categoryCount + category][1] - nodeHalfSize);
				itemPaths[series][category].lineTo(drawPoints[series * categoryCount + category][0] + nodeHalfSize,
						drawPoints[series * categoryCount + category][1] + nodeHalfSize);
				itemPaths[series][category].lineTo(drawPoints[series * categoryCount + category][0] - nodeHalfSize,
						drawPoints[series * categoryCount + category][1] + nodeHalfSize);
			}
		}
	}

	/**
	 * Each outline starts and ends at the series' first point, so it is closed; with a single
	 * category it collapses to that point and the segment lines are left unchanged.
	 */
	private void buildBounds() {
		for (int series = 0; series < seriesCount; series++) {
			seriesPaths[series].reset();
			seriesPaths[series].moveTo(drawPoints[series * categoryCount][0],
					drawPoints[series * categoryCount][1]);
			if (categoryCount > 1) {
				for (int category = 0; category < categoryCount; category ++) {
					if (category > 0) {
						seriesPaths[series].lineTo(drawPoints[series * categoryCount + category][0],
								drawPoints[series * categoryCount + category][1]);
					}
					buildAxisLine(series,category);
				}
			}
			seriesPaths[series].lineTo(drawPoints[series * categoryCount][0],
					drawPoints[series * categoryCount][1]);
		}
	}
	/**
	 * 构建当前点到下一个点的线段
	 */
	private void buildAxisLine(int series,int category) {
		// The last category links back to the first, e.g. 4 categories give segments 0-1, 1-2, 2-3
		// and 3-0.
		if(category == this.categoryCount - 1) {
			axisLines[series][category].setLine(drawPoints[series * categoryCount + category][0],drawPoints[series * categoryCount + category][1],
					drawPoints[series * categoryCount][0],drawPoints[series * categoryCount][1]);
		} else {
			axisLines[series][category].setLine(drawPoints[series * categoryCount + category][0],drawPoints[series * categoryCount + category][1],
					drawPoints[series * categoryCount + category + 1][0],drawPoints[series * categoryCount + category + 1][1]);
		}
	}

	public boolean contains(int x, int y) {
		return false;
	}

	/**
	 * Tests a 10×10 box centred on the point against each series' segments and returns the first
	 * series hit, or -1 when none is hit.
	 */
	public int searchSeries(int x, int y) {
		for(int s = 0; s < this.seriesCount; s++) {
			for(int c = 0; c < this.categoryCount; c++) {
				if(axisLines[s][c].intersects(x-5,y-5,10,10)) {
					return s;
				}
			}
		}
		return -1;
	}

	public float[][] getStaticHintLocation() {
		return null;
	}

	public Shape getShapeBySeries(int series) {
		// Returns the outline built during the most recent paint.
		return seriesPaths[series];
	}

	public Shape getShapeByItem(int series, int item) {
		return null;
	}

	public String[] search(int x, int y)
	{
		// drilldown is cleared on every search and set to {series, category} only when a hit box
		// contains the point; series are scanned before categories, so the first match wins.
		this.drilldown = null;
		for(int s = 0; s < this.seriesCount; s++) {
			for(int c = 0; c < this.categoryCount; c++) {
				if(itemPaths[s][c].contains(x,y)) {
					this.drilldown = new int[2];
					drilldown[0] = s;
					drilldown[1] = c;
					return hintTexts[s][c];
				}
			}
		}
		return null;
	}

}
