package chart.chart2d;

import chart.GridLine;
import chart.axis.ChartNumericAxis;
import chart.axis.ChartNumericRadarAxis;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * 雷达图的图层: the spokes, the rings and the value axis of Graph2DRadar. Points are built in
 * the same space as Graph2DRadar, around the paper centre with spoke j at 2*PI*j/n + PI/2, and
 * then go through the radar transform.
 */
public class Chart2DRadarLayer extends Chart2DLayer {
	/** 轴端与边界及列名的间隔 */
	private static final int COLUMN_NAME_GAP = 5;

	private Chart2DPaper paper;
	/** 轴的个数(类别数) */
	private int spokeCount;
	/** 中心点和各轴端点 {centre, end0, end1, ...}, 屏幕坐标 */
	float[][] tAxisPoints;
	/** 值轴刻度点, 在第一根轴上 */
	private float[][] tTickPoints;
	/** 列名位置 */
	private float[][] tColumnNamePoints;
	/** 各刻度的环上的点 [tick][spoke] */
	float[][][] tRingPoints;
	/** 各轴线 */
	private Line2D.Float[] spokes;

	Chart2DRadarLayer(Chart2DPaper paper) {
		super(paper);
		this.paper = paper;
	}

	/**
	 * The radius of the radar, from the shorter side of the drawing area less a gap for the nodes
	 * at the spoke ends, and room for the column names when they are shown.
	 */
	public float getRadarAxisLength(int minPaperSide) {
		Rectangle area = paper.getGraphArea();
		float side = minPaperSide;
		if (area != null) {
			// The graph area may be smaller than the paper, so the shorter of all sides is used.
			side = Math.min(side, Math.min(area.width, area.height));
		}
		// For example, a 300 px side gives 145. With column names of at most 40 by 20 px it
		// becomes 145 - 45 = 100.
		float length = side / 2f - COLUMN_NAME_GAP;
		if (axisY instanceof ChartNumericRadarAxis && ((ChartNumericRadarAxis) axisY).getIsShowRadarColumnName()) {
			Dimension d = ((ChartNumericRadarAxis) axisY).getMaxDimensionOfCategoryLabels();
			length -= Math.max(d.width, d.height) + COLUMN_NAME_GAP;
		}
		// When the names take up more room than there is, the radius is 0 rather than negative.
		return length > 0 ? length : 0;
	}

	@Override
	void locate() {
		super.locate();
		// Without a y axis, tAxisPoints stays null and paintAxis draws nothing.
		if (axisY == null) {
			return;
		}
		ChartNumericAxis nAxisY = (ChartNumericAxis) axisY;
		// With no categories, angleStep is infinite, but no loop body runs and every array is
		// empty.
		spokeCount = paper.model.getCategoryCount();
		float width = paper.getBounds().width;
		float height = paper.getBounds().height;
		float cx = width / 2f;
		float cy = height / 2f;
		float radarLength = getRadarAxisLength((int) Math.min(width, height));
		double angleStep = 2.0 * Math.PI / spokeCount;

		// Row 0 is the centre and spoke j ends at row j + 1, matching tAxisPoints.
		float[][] axisPoints = new float[spokeCount + 1][2];
		float[][] namePoints = new float[spokeCount][2];
		axisPoints[0][0] = cx;
		axisPoints[0][1] = cy;
		for (int j = 0; j < spokeCount; j++) {
			// Spoke 0 at PI/2 gives (cx, cy + r) in this space, before the radar transform.
			double angle = angleStep * j + 0.5 * Math.PI;
			axisPoints[j + 1][0] = cx + radarLength * (float) Math.cos(angle);
			axisPoints[j + 1][1] = cy + radarLength * (float) Math.sin(angle);
			// Column names sit one gap beyond the spoke ends.
			namePoints[j][0] = cx + (radarLength + COLUMN_NAME_GAP) * (float) Math.cos(angle);
			namePoints[j][1] = cy + (radarLength + COLUMN_NAME_GAP) * (float) Math.sin(angle);
		}
		tAxisPoints = new float[axisPoints.length][2];
		tColumnNamePoints = new float[spokeCount][2];
		transformPoints(axisPoints, tAxisPoints);
		transformPoints(namePoints, tColumnNamePoints);

		spokes = new Line2D.Float[spokeCount];
		for (int j = 0; j < spokeCount; j++) {
			spokes[j] = new Line2D.Float(tAxisPoints[0][0], tAxisPoints[0][1], tAxisPoints[j + 1][0], tAxisPoints[j + 1][1]);
		}

		// Tick i is at value labelStart + i * pace, at the same radius Graph2DRadar gives that
		// value: (value - min) / (max - min) * radius.
		double min = nAxisY.getMin();
		double range = nAxisY.getMax() - min;
		String[] labels = nAxisY.getLabels();
		// There are no more ticks than labels and no more than getNumOfTick() + 1. For example, 5
		// ticks with 8 labels gives 6 points.
		int tickCount = labels == null ? 0 : Math.min(labels.length, nAxisY.getNumOfTick() + 1);
		float[][] tickPoints = new float[tickCount][2];
		float[][][] ringPoints = new float[tickCount][spokeCount][2];
		float[] radius = new float[tickCount];
		for (int i = 0; i < tickCount; i++) {
			double value = nAxisY.getLabelStartValue() + i * nAxisY.getTickPace();
			// For example, min 0, max 100, start 20, pace 20 and radius 200 give tick 1 at value
			// 40 and radius 80.
			radius[i] = (float) ((value - min) / range * radarLength);
			// At angle PI/2 the tick points lie on spoke 0: x stays cx and y moves by the radius.
			tickPoints[i][0] = cx;
			tickPoints[i][1] = cy + radius[i];
			for (int j = 0; j < spokeCount; j++) {
				double angle = angleStep * j + 0.5 * Math.PI;
				ringPoints[i][j][0] = cx + radius[i] * (float) Math.cos(angle);
				ringPoints[i][j][1] = cy + radius[i] * (float) Math.sin(angle);
			}
		}
		tTickPoints = new float[tickCount][2];
		transformPoints(tickPoints, tTickPoints);
		// Only rings above the centre are kept; a ring of radius 0 is the centre point.
		int rings = 0;
		for (int i = 0; i < tickCount; i++) {
			if (radius[i] > 0) {
				rings++;
			}
		}
		tRingPoints = new float[rings][spokeCount][2];
		int k = 0;
		for (int i = 0; i < tickCount; i++) {
			if (radius[i] > 0) {
				transformPoints(ringPoints[i], tRingPoints[k++]);
			}
		}
	}

	/**
	 * 画值轴: the spokes from the centre, the value labels and ticks along the first spoke and the
	 * column names at the spoke ends.
	 */
	@Override
	public void paintAxis(Graphics2D g) {
		if (axisY == null || !axisY.isShow() || tAxisPoints == null) {
			return;
		}
		axisY.setAxisPoint(tAxisPoints);
		axisY.setMajorTickMarkPoint(tTickPoints);
		axisY.setLabelPoint(tTickPoints);
		if (axisY instanceof ChartNumericRadarAxis) {
			((ChartNumericRadarAxis) axisY).setRadarColumnNamePosition(tColumnNamePoints);
			((ChartNumericRadarAxis) axisY).setRadarAxisAreaPath(spokes);
		}
		axisY.paint(g);
	}

	/**
	 * 画环形网格: one polygon through the spokes at each tick of the value axis.
	 */
	@Override
	public void paintGrid(Graphics2D g) {
		// The rings use the y axis grid setting and pen.
		if (axisY == null || !axisY.getProperties().isShowGrid() || tRingPoints == null) {
			return;
		}
		GridLine gl = new GridLine();
		gl.setPenStyle(axisY.getProperties().getGridPen());
		float[][] pts = new float[2][2];
		// The paths are rebuilt on every paint, so they hold only the current rings.
		gridYAreaPath.reset();
		gridYPath = new Line2D[tRingPoints.length * spokeCount];
		for (int i = 0; i < tRingPoints.length; i++) {
			for (int j = 0; j < spokeCount; j++) {
				float[] p1 = tRingPoints[i][j];
				// The modulo joins the last spoke back to the first, closing each ring.
				float[] p2 = tRingPoints[i][(j + 1) % spokeCount];
				pts[0][0] = p1[0];
				pts[0][1] = p1[1];
				pts[1][0] = p2[0];
				pts[1][1] = p2[1];
				Line2D line = new Line2D.Float(p1[0], p1[1], p2[0], p2[1]);
				gridYPath[i * spokeCount + j] = line;
				gridYAreaPath.append(line, false);
				// pts is reused for every segment. GridLine keeps the array itself, so it is drawn
				// right after it is set.
				gl.setLocation(pts);
				gl.draw(g);
			}
		}
	}
}
