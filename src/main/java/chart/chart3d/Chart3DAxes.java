package chart.chart3d;

import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The X, Y and Z axes and the grid lines of a 3D paper. The axes lie on the edges of the plot box
 * nearest the viewer, next to the walls the paper has chosen; the grid lines lie on the walls.
 */
public class Chart3DAxes {
	Chart3DPaper paper;

	/** screen grid segments per axis, for the selection outline and the hit test */
	private List gridX = new ArrayList(), gridY = new ArrayList(), gridZ = new ArrayList();

	public Chart3DAxes(Chart3DPaper paper) {
		this.paper = paper;
	}

	public void init() {
	}

	/**
	 * The positions depend on the view, so they are worked out in transform.
	 */
	public void locate() {
	}

	/**
	 * Heights of the Y ticks in paper coordinates: value v is at (v - min) * unit.
	 */
	static float[] yTicks(Chart3DPaper paper) {
		// No ticks here means no Y grid lines and no wall bands.
		if(!(paper.yAxis instanceof ChartNumericAxis) || paper.yAxis.getLabels() == null)
			return new float[0];
		ChartNumericAxis axis = (ChartNumericAxis)paper.yAxis;
		float unit = axis.getUnit(paper.getLength()[1]);
		// one tick per label, as the axis lays out its labels at the ticks
		float[] ticks = new float[axis.getLabels().length];
		for(int i = 0; i < ticks.length; i++)
			ticks[i] = (float)((axis.getLabelStartValue() + i * axis.getTickPace() - axis.getMin()) * unit);
		return ticks;
	}

	/**
	 * Positions of the ticks ({@code labels == false}) or labels of a category axis along length:
	 * slot edges and slot centres, or one point per item on a line-unit axis.
	 */
	private static float[] categoryPositions(ChartAxis axis, float length, boolean labels) {
		String[] names = axis.getLabels();
		int n = names == null ? 0 : names.length;
		float unit = axis.getUnit(length);
		boolean line = ((ChartCategoryAxis)axis).isLineUnit();
		float[] pos = new float[line || labels ? n : n + 1];
		// Example: three labels with unit 10. Slot ticks fall at 0, 10, 20, 30 and labels at 5,
		// 15, 25. A line-unit axis puts both at 0, 10, 20.
		for(int i = 0; i < pos.length; i++)
			pos[i] = (line || !labels) ? i * unit : (i + 0.5f) * unit;
		return pos;
	}

	/**
	 * Whether the series lie along Z (depth types and the surface), so the Z axis has a meaning.
	 */
	static boolean hasDepth(Chart3DPaper paper) {
		int[] type = paper.getIntType();
		// The Z labels must also be present, so a null label array never counts as depth.
		return paper.zAxis.getLabels() != null && (type[1] == 768 || type[0] == 7);
	}

	/**
	 * Projects the axes onto the edges next to the walls and sets their points, then the grid
	 * lines.
	 */
	public void transform(ChartMatrix m) {
		float[] l = paper.getLength();
		int face = paper.getShownFace();
		// the walls are at x = xWall and z = zWall; the axes run along the opposite, nearer edges
		float xWall = (face & 1) == 1 ? l[0] : 0;
		float xFront = xWall == 0 ? l[0] : 0;
		float zWall = ((face >> 4) & 1) == 1 ? l[2] : 0;
		float zFront = zWall == 0 ? l[2] : 0;
		float[] c = new float[3];
		// The projected box centre is used by setAxis to keep the labels on the outer side.
		m.transform(l[0] / 2, l[1] / 2, l[2] / 2, c);

		float[] xTicks = categoryPositions(paper.xAxis, l[0], false);
		float[] xLabels = categoryPositions(paper.xAxis, l[0], true);
		float[] yTicks = yTicks(paper);
		boolean depth = hasDepth(paper);
		// Without depth the Z axis gets no ticks, and so no grid lines.
		float[] zTicks = depth ? categoryPositions(paper.zAxis, l[2], false) : new float[0];
		float[] zLabels = depth ? categoryPositions(paper.zAxis, l[2], true) : new float[0];

		setAxis(paper.xAxis, m, c, new float[][] {{0, 0, zFront}, {l[0], 0, zFront}},
				points(xTicks, 0, new float[] {0, 0, zFront}), points(xLabels, 0, new float[] {0, 0, zFront}));
		// The Y labels sit at the ticks, one per label, so the same points serve both.
		setAxis(paper.yAxis, m, c, new float[][] {{xWall, 0, zFront}, {xWall, l[1], zFront}},
				points(yTicks, 1, new float[] {xWall, 0, zFront}), points(yTicks, 1, new float[] {xWall, 0, zFront}));
		setAxis(paper.zAxis, m, c, new float[][] {{xFront, 0, 0}, {xFront, 0, l[2]}},
				points(zTicks, 2, new float[] {xFront, 0, 0}), points(zLabels, 2, new float[] {xFront, 0, 0}));

		gridX.clear();
		gridY.clear();
		gridZ.clear();
		for(int i = 0; i < xTicks.length; i++) {
			// Each X tick makes two lines: up the XY wall and across the floor to the front edge.
			gridX.add(line(m, xTicks[i], 0, zWall, xTicks[i], l[1], zWall));
			gridX.add(line(m, xTicks[i], 0, zWall, xTicks[i], 0, zFront));
		}
		for(int i = 0; i < yTicks.length; i++) {
			// Each Y tick makes two lines: across the XY wall and across the YZ wall.
			gridY.add(line(m, 0, yTicks[i], zWall, l[0], yTicks[i], zWall));
			gridY.add(line(m, xWall, yTicks[i], 0, xWall, yTicks[i], l[2]));
		}
		for(int i = 0; i < zTicks.length; i++) {
			// Each Z tick makes two lines: across the floor and up the YZ wall.
			gridZ.add(line(m, 0, 0, zTicks[i], l[0], 0, zTicks[i]));
			gridZ.add(line(m, xWall, 0, zTicks[i], xWall, l[1], zTicks[i]));
		}
	}

	/**
	 * 3D points at the given positions along axis d, starting from base.
	 */
	private static float[][] points(float[] pos, int d, float[] base) {
		float[][] p = new float[pos.length][];
		for(int i = 0; i < pos.length; i++) {
			// The clone gives each point its own array; adding into base itself would pile the
			// offsets up.
			p[i] = base.clone();
			p[i][d] += pos[i];
		}
		return p;
	}

	private static Line2D.Float line(ChartMatrix m, float x1, float y1, float z1, float x2, float y2, float z2) {
		float[] p = new float[3], q = new float[3];
		m.transform(x1, y1, z1, p);
		m.transform(x2, y2, z2, q);
		return new Line2D.Float(p[0], p[1], q[0], q[1]);
	}

	/**
	 * Projects and sets the axis points, ticks and label points. The axis labels go on the left of
	 * the direction from point 0 to point 1, so the points are ordered to put them away from the
	 * centre c of the box.
	 */
	private static void setAxis(ChartAxis axis, ChartMatrix m, float[] c, float[][] ends, float[][] ticks, float[][] labels) {
		if(axis == null)
			return;
		float[][] tEnds = project(m, ends);
		float dx = tEnds[1][0] - tEnds[0][0], dy = tEnds[1][1] - tEnds[0][1];
		float ox = (tEnds[0][0] + tEnds[1][0]) / 2 - c[0], oy = (tEnds[0][1] + tEnds[1][1]) / 2 - c[1];
		// The sign of this cross product tells which side of the axis the centre falls on. The
		// ends are swapped when the labels would face the centre.
		if(dy * ox - dx * oy < 0) {
			float[] t = tEnds[0];
			tEnds[0] = tEnds[1];
			tEnds[1] = t;
		}
		float[][] tTicks = project(m, ticks);
		axis.setAxisPoint(tEnds);
		axis.setMajorTickMarkPoint(tTicks);
		if(axis.getProperties().getMinorTickMarkType() != 0) {
			// Each minor tick goes midway between two majors. With no majors, the max keeps the
			// length at 0, not -1.
			float[][] minor = new float[Math.max(tTicks.length - 1, 0)][2];
			for(int i = 0; i < minor.length; i++) {
				minor[i][0] = (tTicks[i][0] + tTicks[i + 1][0]) / 2;
				minor[i][1] = (tTicks[i][1] + tTicks[i + 1][1]) / 2;
			}
			axis.setMinorTickMarkPoint(minor);
		}
		axis.setLabelPoint(project(m, labels));
	}

	private static float[][] project(ChartMatrix m, float[][] v) {
		float[][] t = new float[v.length][2];
		m.transform(v, t, v.length);
		return t;
	}

	/**
	 * Paints the shown axes; the Z axis only when the series lie along it.
	 */
	public void paint(Graphics2D g) {
		// The Z axis is painted only with depth, matching its empty grid in transform.
		ChartAxis[] axes = {paper.xAxis, paper.yAxis, hasDepth(paper) ? paper.zAxis : null};
		for(int i = 0; i < axes.length; i++)
			if(axes[i] != null && axes[i].isShow())
				axes[i].paint(g);
	}

	/**
	 * Paints the grid lines of the axes that show them, with each axis's grid pen.
	 */
	public void paintGridLines(Graphics2D g) {
		paintGrid(g, paper.xAxis, gridX);
		paintGrid(g, paper.yAxis, gridY);
		paintGrid(g, paper.zAxis, gridZ);
	}

	private static void paintGrid(Graphics2D g, ChartAxis axis, List lines) {
		if(axis == null || !axis.getProperties().isShowGrid())
			return;
		GridLine gl = new GridLine();
		gl.setPenStyle(axis.getProperties().getGridPen());
		for(int i = 0; i < lines.size(); i++) {
			Line2D.Float line = (Line2D.Float)lines.get(i);
			gl.setLocation(new float[][] {{line.x1, line.y1}, {line.x2, line.y2}});
			gl.draw(g);
		}
	}

	private static boolean near(ChartAxis axis, List lines, int x, int y) {
		if(axis == null || !axis.getProperties().isShowGrid())
			return false;
		// A pointer within 3 pixels of any grid segment selects the grid.
		for(int i = 0; i < lines.size(); i++)
			if(((Line2D.Float)lines.get(i)).ptSegDist(x, y) <= 3)
				return true;
		return false;
	}

	private static Shape path(List lines) {
		GeneralPath p = new GeneralPath();
		// Appended unconnected, so the separate segments are not joined into one polyline.
		for(int i = 0; i < lines.size(); i++)
			p.append((Line2D.Float)lines.get(i), false);
		return p;
	}

	public boolean searchSelectedGridX(int x, int y) {
		return near(paper.xAxis, gridX, x, y);
	}

	public boolean searchSelectedGridY(int x, int y) {
		return near(paper.yAxis, gridY, x, y);
	}

	public boolean searchSelectedGridZ(int x, int y) {
		return near(paper.zAxis, gridZ, x, y);
	}

	public Shape getGridXAreaPath() {
		return path(gridX);
	}

	public Shape getGridYAreaPath() {
		return path(gridY);
	}

	public Shape getGridZAreaPath() {
		return path(gridZ);
	}
}
