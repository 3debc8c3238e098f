package chart.chart3d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;
import chart.util.ChartHintLabel;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3D surface: a height grid over categories (x) and series (z). Each grid cell is cut in two
 * triangles, and each triangle into the parts that fall in the Y axis bands, which are filled with
 * the band's pattern; the parts are painted from the farthest to the nearest.
 */
public class Graph3DSurface extends Chart3DObject {
	Chart3DPaper paper;
	int row, col;

	/** grid points (x, y, z) per series and category, and their screen points with depth */
	float[][][] points;
	float[][][] tPoints;

	/** the band parts: band index, 3D polygon and grid cell */
	private List parts = new ArrayList();

	/** screen polygons of the parts in painting order, their bands and cells */
	private GeneralPath[] shapes = new GeneralPath[0];
	private int[] shapeBands = new int[0];
	private int[][] shapeCells = new int[0][];

	private ChartFillPattern[] patterns;
	private boolean contour;
	private ChartPenStyle contourPen;

	/** half the size of the hot spot at each grid point */
	static final float HOT = 5;

	Graph3DSurface(ChartDataSet set, Chart3DPaper paper) {
		super(set, paper);
		this.paper = paper;
		row = set.getSeriesSize();
		col = set.getCategorySize();
		// the band patterns replace the platform's, before the legend takes its colours
		patterns = paper.getChartPlatform().getChartFillPatternForSurface(paper);
	}

	@Override
	public void init() {
		contour = properties.getGraphProperties().isContour();
		contourPen = properties.getGraphProperties().getContourPen();
		float[] unit = paper.getUnit();
		// The third element of a tPoints entry holds the depth from ChartMatrix.transform.
		points = new float[row][col][3];
		tPoints = new float[row][col][3];
		float[][] values = new float[row][col];
		for(int i = 0; i < row; i++)
			for(int j = 0; j < col; j++) {
				Number v = ((Chart1DDataSet)dataset).getValue(i, j);
				// A missing cell is drawn as 0.
				values[i][j] = paper.availableValue(v == null ? 0 : v.floatValue());
				points[i][j][0] = j * unit[0];
				points[i][j][1] = values[i][j] * unit[1] + paper.getOriginY();
				points[i][j][2] = i * unit[2];
			}
		parts.clear();
		// A cell spans series i, i + 1 and categories j, j + 1. With a single series or category
		// there are no cells and nothing is filled.
		for(int i = 0; i + 1 < row; i++)
			for(int j = 0; j + 1 < col; j++) {
				int[] cell = {i, j};
				// The two triangles share the diagonal from (i, j) to (i + 1, j + 1).
				cut(new float[][] {points[i][j], points[i][j + 1], points[i + 1][j + 1]},
						new float[] {values[i][j], values[i][j + 1], values[i + 1][j + 1]}, cell);
				cut(new float[][] {points[i][j], points[i + 1][j + 1], points[i + 1][j]},
						new float[] {values[i][j], values[i + 1][j + 1], values[i + 1][j]}, cell);
			}
	}

	/**
	 * Index of the Y band holding value v: the bands follow the axis ticks, with one more below
	 * the first label and one above the last when the axis asks for them.
	 */
	int band(float v) {
		ChartNumericAxis axis = paper.getAxisY1();
		double step = axis.getTickPace();
		// Example: label start 0, pace 10, v 25 gives band 2, or 3 with the extra lower band. Pace
		// 0 puts every value in one band. The clamp keeps the index valid for patterns.
		int b = step > 0 ? (int)Math.floor((v - axis.getLabelStartValue()) / step) : 0;
		if(axis.surfacePatternIncrea()[0])
			b++;
		return Math.max(0, Math.min(b, patterns.length - 1));
	}

	/**
	 * Value of the lower edge of band b.
	 */
	private float bandStart(int b) {
		ChartNumericAxis axis = paper.getAxisY1();
		if(axis.surfacePatternIncrea()[0])
			b--;
		// Inverse of band: with start 0, pace 10 and the extra lower band, band 3 starts at 20.
		return (float)(axis.getLabelStartValue() + b * axis.getTickPace());
	}

	/**
	 * Cuts a triangle with the given corner values into one polygon per band it crosses.
	 */
	private void cut(float[][] tri, float[] v, int[] cell) {
		float min = Math.min(v[0], Math.min(v[1], v[2]));
		float max = Math.max(v[0], Math.max(v[1], v[2]));
		int b1 = band(min), b2 = band(max);
		// The lowest part is not clipped from below and the highest not from above, so values
		// clamped into the end bands keep their full extent.
		for(int b = b1; b <= b2; b++) {
			List poly = new ArrayList();
			for(int k = 0; k < 3; k++)
				poly.add(new float[] {tri[k][0], tri[k][1], tri[k][2], v[k]});
			if(b > b1)
				poly = clip(poly, bandStart(b), true);
			if(b < b2)
				poly = clip(poly, bandStart(b + 1), false);
			// Fewer than three points means the triangle only touches this band.
			if(poly.size() >= 3)
				parts.add(new Object[] {Integer.valueOf(b), poly, cell});
		}
	}

	/**
	 * Keeps the part of the polygon at or above (above true) or at or below the value t; each
	 * point is {x, y, z, value}.
	 */
	private static List clip(List poly, float t, boolean above) {
		List out = new ArrayList();
		for(int i = 0; i < poly.size(); i++) {
			float[] p = (float[])poly.get(i);
			float[] q = (float[])poly.get((i + 1) % poly.size());
			// Inclusive on both sides, so a corner exactly on t belongs to both neighbouring bands
			// and the parts meet without a gap.
			boolean pIn = above ? p[3] >= t : p[3] <= t;
			boolean qIn = above ? q[3] >= t : q[3] <= t;
			if(pIn)
				out.add(p);
			if(pIn != qIn) {
				// pIn != qIn means p[3] and q[3] lie on opposite sides of t, so they differ and
				// the division is defined. Example: values 5 and 15 with t 10 give s 0.5.
				float s = (t - p[3]) / (q[3] - p[3]);
				float[] r = new float[4];
				for(int k = 0; k < 4; k++)
					r[k] = p[k] + (q[k] - p[k]) * s;
				out.add(r);
			}
		}
		return out;
	}

	@Override
	public void locate() {
	}

	/**
	 * Projects the grid and the parts and sorts the parts from the farthest to the nearest.
	 */
	@Override
	void transform(ChartMatrix m) {
		for(int i = 0; i < row; i++)
			for(int j = 0; j < col; j++)
				m.transform(points[i][j][0], points[i][j][1], points[i][j][2], tPoints[i][j]);
		// Each part's depth is the mean depth of its projected corners, which decides the painting
		// order.
		int n = parts.size();
		final float[] depth = new float[n];
		Integer[] order = new Integer[n];
		GeneralPath[] paths = new GeneralPath[n];
		float[] p = new float[3];
		for(int k = 0; k < n; k++) {
			List poly = (List)((Object[])parts.get(k))[1];
			GeneralPath path = new GeneralPath();
			float z = 0;
			for(int i = 0; i < poly.size(); i++) {
				float[] v = (float[])poly.get(i);
				m.transform(v[0], v[1], v[2], p);
				if(i == 0)
					path.moveTo(p[0], p[1]);
				else
					path.lineTo(p[0], p[1]);
				z += p[2];
			}
			path.closePath();
			paths[k] = path;
			depth[k] = z / poly.size();
			order[k] = Integer.valueOf(k);
		}
		// larger depth is nearer the viewer, so it is painted later
		Arrays.sort(order, (a, b) -> Float.compare(depth[a.intValue()], depth[b.intValue()]));
		shapes = new GeneralPath[n];
		shapeBands = new int[n];
		shapeCells = new int[n][];
		// Parts, bands and cells stay parallel in painting order, so find can walk them back from
		// the front.
		for(int k = 0; k < n; k++) {
			Object[] part = (Object[])parts.get(order[k].intValue());
			shapes[k] = paths[order[k].intValue()];
			shapeBands[k] = ((Integer)part[0]).intValue();
			shapeCells[k] = (int[])part[2];
		}
	}

	@Override
	public void paint(Graphics2D g) {
		for(int k = 0; k < shapes.length; k++) {
			// band clamps every index into patterns. A null pattern leaves that band unfilled.
			ChartFillPattern pattern = patterns[shapeBands[k]];
			if(pattern != null)
				pattern.fill(g, shapes[k]);
			if(contour && contourPen != null)
				contourPen.draw(g, shapes[k]);
		}
		// Status 1 draws the selected series' line over the surface.
		if(status == 1 && selectedSeriesIndex >= 0 && selectedSeriesIndex < row && col > 1)
			ChartGraphicsUtil.drawSelectedShape(g, getSeriesLine(selectedSeriesIndex));
	}

	private GeneralPath getSeriesLine(int i) {
		GeneralPath line = new GeneralPath();
		line.moveTo(tPoints[i][0][0], tPoints[i][0][1]);
		for(int j = 1; j < col; j++)
			line.lineTo(tPoints[i][j][0], tPoints[i][j][1]);
		return line;
	}

	/**
	 * Finds the grid point under (x, y): first the hot spots, nearest first, then the nearest
	 * corner of the front-most cell part holding (x, y).
	 */
	int[] find(int x, int y) {
		int[] hit = null;
		float best = -Float.MAX_VALUE;
		for(int i = 0; i < row; i++)
			for(int j = 0; j < col; j++) {
				float[] t = tPoints[i][j];
				// Among overlapping hot spots, the one with the largest depth (nearest the viewer)
				// wins.
				if(Math.abs(x - t[0]) <= HOT && Math.abs(y - t[1]) <= HOT && t[2] > best) {
					best = t[2];
					hit = new int[] {i, j};
				}
			}
		if(hit != null)
			return hit;
		// The last painted part is in front, so the walk starts there.
		for(int k = shapes.length - 1; k >= 0; k--) {
			if(shapes[k].contains(x, y))
				return nearest(shapeCells[k][0], shapeCells[k][1], x, y);
		}
		return null;
	}

	/**
	 * The corner of cell (i, j) nearest (x, y).
	 */
	private int[] nearest(int i, int j, int x, int y) {
		int[] hit = null;
		float best = Float.MAX_VALUE;
		for(int a = i; a <= i + 1; a++)
			for(int b = j; b <= j + 1; b++) {
				float[] t = tPoints[a][b];
				float d = (t[0] - x) * (t[0] - x) + (t[1] - y) * (t[1] - y);
				if(d < best) {
					best = d;
					hit = new int[] {a, b};
				}
			}
		return hit;
	}

	@Override
	public String[] search(int x, int y) {
		drilldown = null;
		// Before init there is no grid, so nothing is found.
		int[] hit = points == null ? null : find(x, y);
		if(hit == null) {
			selectedSeriesIndex = -1;
			return null;
		}
		String[] labels;
		if(paper.getProperties().isShowCategoryAndSeries()) {
			labels = new ChartHintLabel(this, dataset, paper, 3).hintLabelShowCategoryAndSeries(hit[0], hit[1]);
		} else {
			labels = new String[1];
			labels[0] = dataset.getFormatedHintValue(((Chart1DDataSet)dataset).getValue(hit[0], hit[1]));
		}
		selectedSeriesIndex = hit[0];
		// Holds {series, category} of the hit.
		drilldown = hit;
		return labels;
	}

	@Override
	public int searchSeries(int x, int y) {
		int[] hit = points == null ? null : find(x, y);
		return hit == null ? -1 : hit[0];
	}

	@Override
	public Shape getShapeBySeries(int series) {
		return null;
	}

	@Override
	public Shape getShapeByItem(int series, int item) {
		// Uses the screen points of the last transform.
		float[] t = tPoints[series][item];
		return new Rectangle2D.Float(t[0] - HOT, t[1] - HOT, 2 * HOT, 2 * HOT);
	}

	@Override
	public Shape[][] getItemShapes(int index) {
		Shape[][] shp = new Shape[row][col];
		for(int i = 0; i < row; i++)
			for(int j = 0; j < col; j++)
				shp[i][j] = getShapeByItem(i, j);
		return shp;
	}
}
