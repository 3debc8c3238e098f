/*
 * Draws a mean-value line over a 2D chart. init turns each category's mean from the dataset into a
 * raw chart coordinate and builds its hint text. locate maps those coordinates into drawing points
 * through the layer and builds a small square hit box around each node. paint draws either a
 * polyline or a curve through the nodes, then a marker at each one. The calls must run in the
 * order init, locate, then paint or search, because drawing and hit testing read the nodePoints
 * and paths that locate fills.
 */
package chart.chart2d;

import chart.ChartLabelBase;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * 平均线类
 *
 */
public class Graph2DMeanLine extends Chart2DObject {
	/**平均线的路径*/
	private GeneralPath linePath = new GeneralPath();
	/**每个点的路径*/
	private GeneralPath[] paths;
	private int seriesCount;
	private int categoryCount;
	private float[][] points;
	private float[][] nodePoints;
	private Graph2DLineNode lineNode;
	/**绘制虚线或曲线*/
	private Graph2DScatterCurve scatterCurve = new Graph2DScatterCurve();
	private boolean useBench;
	private boolean labelY1;
	private boolean percent;
	/**均值*/
	private double[] meanValues;
	private ChartPenStyle linePen = new ChartPenStyle();
	private ChartColorPattern lineColor = new ChartColorPattern();
	/**提示信息*/
	private String[][] hintTexts;
	private ChartTextStyle hintStyle;
	private float lineNodeWidth = 0;

	/**
	 * Category and series counts are read once here, so every array that init sizes follows the
	 * dataset as it was at construction.
	 */
	Graph2DMeanLine(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer, boolean useBench, boolean labelY1, float lineNodeWidth) {
		super(dataset,paper,layer);
		this.useBench = useBench;
		this.labelY1 = labelY1;
		this.categoryCount = dataset.getCategorySize();
		this.seriesCount  = dataset.getSeriesSize();
		this.lineNodeWidth = lineNodeWidth;
		hintStyle = paper.getProperties().getHintTextStyle();;
		hintStyle.setWordWrapper(false);
	}

	public void init() {
		// points holds each category's raw (x, y) before layer transformation; nodePoints receives
		// the transformed copy in locate.
		points = new float[categoryCount][2];
		nodePoints = new float[categoryCount][2];
		// The cast requires the dataset to be a Chart1DDataSet; any other dataset throws
		// ClassCastException here.
		meanValues = ((Chart1DDataSet)dataset).getMeanValue();
		hintTexts = new String[categoryCount][1];
		float xUnitLength = layer.getXUnitLength();
		float yUnitLength = layer.getYUnitLength();

		lineNode = new Graph2DLineNode();

		float startX = 0f;
		// The first node is indented by lineNodeWidth units, for example xUnitLength 40 and
		// lineNodeWidth 0.5 give startX 20, so nodes fall at x 20, 60, 100 and so on.
		startX = xUnitLength * lineNodeWidth;
		paths = new GeneralPath[categoryCount];

		lineColor.setColor(paper.getProperties().getGraphProperties().getMeanLineColor());
		linePen.setPenColor(lineColor);
		double theValue = 0;
		StringBuffer sbuffer = new StringBuffer();

		for (int i = 0; i < categoryCount; i++) {
			paths[i] = new GeneralPath();
			points[i][0] = startX + i * xUnitLength;
			// In percent mode the mean becomes a share of the category's absolute sum, e.g. mean
			// 25, sum 100 and yUnitLength 200 give y 50; a zero sum yields an infinite or NaN
			// float.
			if (percent) {
				points[i][1] = (float) (yUnitLength * meanValues[i] / ((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(i));
			} else {
				points[i][1] = (float) (yUnitLength * meanValues[i]);
			}

			sbuffer.setLength(0);
			if (labelY1) {
				sbuffer.append("Y1: ");
			} else {
				sbuffer.append("Y2: ");
			}
			// The raw double is appended here, while drawMeanValueY formats the same mean through
			// the dataset model.
			sbuffer.append(meanValues[i]);
			hintTexts[i][0] = sbuffer.toString();
		}
	}

	public void paint(Graphics2D g) {
		// Type 1 draws a straight polyline; types 2 and 3 pass the node points and the type code
		// to scatterCurve; any other value draws no line, but the node markers below are still
		// drawn.
		switch (paper.getProperties().getGraphProperties().getMeanLineType()) {
		case 1:
			drawMeanLine(g);
			break;
		case 2:
			g.setStroke(linePen.createStroke());
			g.setColor(paper.getProperties().getGraphProperties().getMeanLineColor());
			scatterCurve.isBench = !useBench;
			scatterCurve.col = categoryCount;
			scatterCurve.tpoint1 = nodePoints;
			scatterCurve.paint(g, paper.getProperties().getGraphProperties().getMeanLineType());
			break;
		case 3:
			g.setStroke(linePen.createStroke());
			g.setColor(paper.getProperties().getGraphProperties().getMeanLineColor());
			scatterCurve.tpoint1 = nodePoints;
			scatterCurve.paint(g, paper.getProperties().getGraphProperties().getMeanLineType());
			break;
		}

		drawNodes(g, paper.getProperties().getGraphProperties().getMeanLineNodeStyle());
	}

	public Shape getShapeBySeries(int series) {
		return null;
	}

	public Shape getShapeByItem(int series, int item) {
		// The item index selects the category and the series is ignored; the returned path only
		// has geometry after locate.
		return paths[item];
	}

	private void drawMeanLine(Graphics2D g) {
		// With zero or one category there is no segment to draw.
		if (categoryCount <= 1) {
			return;
		}
		linePath.reset();
		linePath.moveTo(nodePoints[0][0], nodePoints[0][1]);
		for (int i = 1; i < categoryCount; i++) {
			linePath.lineTo(nodePoints[i][0], nodePoints[i][1]);
		}
		this.linePen.draw(g, linePath);
	}

	private void drawNodes(Graphics2D g, int style) {
		Graph2DStaticHint staticHint = null;;
		// Node markers are filled and bordered, with a 1-wide border, in the configured mean line
		// colour.
		ChartColorPattern fillPattern = new ChartColorPattern(paper.getProperties().getGraphProperties().getMeanLineColor());
		this.lineNode.getBorderPen().setPenWidth(1);
		this.lineNode.getBorderPen().setPenColor(fillPattern);
		this.lineNode.setFillPattern(fillPattern);

		for (int i = 0; i < categoryCount; i++) {
			lineNode.drawNode(g, (int)nodePoints[i][0], (int)nodePoints[i][1], style, paper.getProperties().getGraphProperties().getLineNodeWidth(), paper.getProperties().getGraphProperties().getLineNodeHeight());
		}
	}

	/**
	 * Paints a formatted mean label 10 right and 10 above the point for the first category whose
	 * hit box contains (x, y), and does nothing when no box matches.
	 */
	public void drawMeanValueY(Graphics2D g, int x, int y) {
		StringBuffer sbuffer = new StringBuffer();
		Rectangle2D.Float rect = (Rectangle2D.Float)paper.getProperties().getHintTextStyle().getDimension(g, sbuffer.toString());
		ChartLabelBase base = new ChartLabelBase("");
		for(int i = 0; i < categoryCount; i++)
		{
			if(paths[i].contains(x, y))
			{
				sbuffer.setLength(0);
				if(labelY1)
					sbuffer.append(("Y1: "));
				else
					sbuffer.append(("Y2: "));

				sbuffer.append(dataset.getChartDataSetModel().getFormatedHintValue(meanValues[i]));
				base.setLabelText(sbuffer.toString());
				base.locate();
				base.paint(g, x + 10, y - 10);
				return;
			}
		}
	}

	/**
	 * Returns the one-element hint array built in init for the first category whose hit box
	 * contains the point, or null.
	 */
	public String[] search(int x, int y)
	{
		for(int i = 0; i < categoryCount; i++)
			if(paths[i].contains(x, y))
				return hintTexts[i];
		return null;
	}

	public void locate()
	{
		// In depth mode every node is moved by the layer's depth offsets: x decreases by
		// depthOffsetX and y increases by depthOffsetY.
		layer.transformPoints(points, nodePoints);
		if(layer.isDepth())
		{
			for (int i = 0; i < categoryCount; i++) {
				nodePoints[i][0] -= layer.depthOffsetX;
				nodePoints[i][1] += layer.depthOffsetY;
			}
		}
		// Each hit box spans 5 either side of its node, e.g. a node at (100, 50) gives a square
		// from (95, 45) to (105, 55).
		int nodeShotSize = 5;
		for (int i = 0; i < categoryCount; i++) {
			paths[i].reset();
			paths[i].moveTo(nodePoints[i][0] - nodeShotSize, nodePoints[i][1] + nodeShotSize);
			paths[i].lineTo(nodePoints[i][0] - nodeShotSize, nodePoints[i][1] - nodeShotSize);
			paths[i].lineTo(nodePoints[i][0] + nodeShotSize, nodePoints[i][1] - nodeShotSize);
			paths[i].lineTo(nodePoints[i][0] + nodeShotSize, nodePoints[i][1] + nodeShotSize);
			paths[i].lineTo(nodePoints[i][0] - nodeShotSize, nodePoints[i][1] + nodeShotSize);
		}
	}
	float[][] getStaticHintLocation() {
		return null;
	}

	Shape[][] getItemShapes() {
		return null;
	}

	public boolean contains(int x, int y) {
		return false;
	}

	public int searchSeries(int x, int y) {
		return 0;
	}

	/**
	 * The flag only changes the y values computed in init, so it must be set before init runs.
	 */
	public void setPercent(boolean b) {
		this.percent = b;
	}

}
