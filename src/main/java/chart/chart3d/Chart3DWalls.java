package chart.chart3d;

import chart.ChartWall;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartWallProperties;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The walls and the floor of a 3D paper: the faces of the plot box that are turned away from the
 * viewer, as chosen in the paper's shown-face mask (faces numbered as in ChartCube).
 */
public class Chart3DWalls {
	Chart3DPaper paper;

	/** the plot box, from the origin to the axis lengths */
	private ChartBlock walls;

	private ChartWall wallXY, wallYZ, wallFloor;

	/** screen paths of the shown walls, null when a wall is not shown */
	private GeneralPath wallXYPath, wallYZPath, wallFloorPath;

	/** transformed band quads on the XY and YZ walls, between the Y ticks */
	private Point2D.Float[][] bandsXY, bandsYZ;

	public Chart3DWalls(Chart3DPaper paper) {
		this.paper = paper;
	}

	public void init() {
		ChartCoordinatePaperProperties properties = paper.getProperties();
		wallXY = new ChartWall();
		wallXY.setProperties(properties.getWallProperties());
		wallYZ = new ChartWall();
		wallYZ.setProperties(properties.getWallProperties());
		wallFloor = new ChartWall();
		wallFloor.setProperties(properties.getFloorProperties());
	}

	/**
	 * Builds the plot box from the axis lengths.
	 */
	public void locate() {
		float[] l = paper.getLength();
		// Vertices 0..3 are the floor at y = 0 and 4..7 the top, in the order ChartCompass.FACES
		// indexes.
		walls = new ChartBlock();
		walls.addVertex(0, 0, 0);
		walls.addVertex(l[0], 0, 0);
		walls.addVertex(l[0], 0, l[2]);
		walls.addVertex(0, 0, l[2]);
		walls.addVertex(0, l[1], 0);
		walls.addVertex(l[0], l[1], 0);
		walls.addVertex(l[0], l[1], l[2]);
		walls.addVertex(0, l[1], l[2]);
	}

	/**
	 * Projects the box. The paper picks its faces from the result, so the wall paths are made
	 * when painting.
	 */
	public void transform(ChartMatrix m) {
		walls.transform(m);
		float[] l = paper.getLength();
		float[] ticks = Chart3DAxes.yTicks(paper);
		// n + 1 ticks give n bands, each from a tick to halfway to the next. Example: ticks 0, 20,
		// 40 give bands 0..10 and 20..30.
		int n = Math.max(ticks.length - 1, 0);
		// Band i for side s is at 2i + s. Side 0 is z = 0 or x = 0; side 1 is z = l[2] or x =
		// l[0].
		bandsXY = new Point2D.Float[2 * n][];
		bandsYZ = new Point2D.Float[2 * n][];
		// A scratch point is reused for each projection; quad copies it into new points.
		float[] p = new float[3];
		for(int i = 0; i < n; i++) {
			float y1 = ticks[i], y2 = (ticks[i] + ticks[i + 1]) / 2;
			// one band on each of the two XY and two YZ walls, picked when painting
			for(int s = 0; s < 2; s++) {
				float z = s == 0 ? 0 : l[2];
				float x = s == 0 ? 0 : l[0];
				bandsXY[2 * i + s] = quad(m, p, new float[][] {{0, y1, z}, {l[0], y1, z}, {l[0], y2, z}, {0, y2, z}});
				bandsYZ[2 * i + s] = quad(m, p, new float[][] {{x, y1, 0}, {x, y1, l[2]}, {x, y2, l[2]}, {x, y2, 0}});
			}
		}
	}

	private static Point2D.Float[] quad(ChartMatrix m, float[] p, float[][] v) {
		Point2D.Float[] q = new Point2D.Float[4];
		for(int i = 0; i < 4; i++) {
			m.transform(v[i][0], v[i][1], v[i][2], p);
			q[i] = new Point2D.Float(p[0], p[1]);
		}
		return q;
	}

	/**
	 * Paints the shown walls and the floor.
	 */
	public void paint(Graphics2D g) {
		ChartCoordinatePaperProperties properties = paper.getProperties();
		int face = paper.getShownFace();
		// Cleared first, so hit tests fail on walls not painted this time.
		wallXYPath = wallYZPath = wallFloorPath = null;
		if(properties.isShowFloor() && ((face >> 3) & 1) == 1)
			wallFloorPath = paintWall(g, wallFloor, 3, null);
		if(properties.isShowWall()) {
			// Face 5 is the XY wall at z = 0 and face 4 at z = l[2], matching band sides 0 and 1.
			// Face 5 wins when both bits are set.
			int k = ((face >> 5) & 1) == 1 ? 5 : (((face >> 4) & 1) == 1 ? 4 : -1);
			if(k != -1)
				wallXYPath = paintWall(g, wallXY, k, pick(bandsXY, k == 5 ? 0 : 1));
			// Face 1 is the YZ wall at x = 0 and face 0 at x = l[0]; face 1 wins when both are
			// set.
			k = ((face >> 1) & 1) == 1 ? 1 : ((face & 1) == 1 ? 0 : -1);
			if(k != -1)
				wallYZPath = paintWall(g, wallYZ, k, pick(bandsYZ, k == 1 ? 0 : 1));
		}
	}

	private static Point2D.Float[][] pick(Point2D.Float[][] bands, int side) {
		// Keeps every other band, those of the chosen side.
		Point2D.Float[][] b = new Point2D.Float[bands.length / 2][];
		for(int i = 0; i < b.length; i++)
			b[i] = bands[2 * i + side];
		return b;
	}

	/**
	 * Draws face k of the box with the wall's pattern and border, then the bands between the Y
	 * ticks with the second pattern; returns the face's path.
	 */
	private GeneralPath paintWall(Graphics2D g, ChartWall wall, int k, Point2D.Float[][] bands) {
		ChartWallProperties wp = wall.getProperties();
		ChartFillPattern pattern1 = wp.getPattern1();
		ChartPenStyle pen = wp.getBorder();
		int[] f = ChartCompass.FACES[k];
		Point2D.Float[] points = new Point2D.Float[4];
		GeneralPath path = new GeneralPath();
		for(int i = 0; i < 4; i++) {
			float[] t = walls.tVertex[f[i]];
			points[i] = new Point2D.Float(t[0], t[1]);
			if(i == 0)
				path.moveTo(t[0], t[1]);
			else
				path.lineTo(t[0], t[1]);
		}
		path.closePath();
		wall.setPoint(points);
		wall.setPattern(pattern1);
		wall.setPen(pen);
		wall.draw(g);
		if(bands != null && wp.getPattern2() != null) {
			wall.setPattern(wp.getPattern2());
			wall.setBoundFillPoint(bands);
			wall.boundFill(g);
			// Puts the main pattern back, so the wall does not keep the band pattern.
			wall.setPattern(pattern1);
		}
		return path;
	}

	public ChartBlock getWalls() {
		return walls;
	}

	public ChartWall getWallXY() {
		return wallXY;
	}

	public ChartWall getWallYZ() {
		return wallYZ;
	}

	public ChartWall getWallFloor() {
		return wallFloor;
	}

	public boolean searchSelectedWallXY(int x, int y) {
		return wallXYPath != null && wallXYPath.contains(x, y);
	}

	public boolean searchSelectedWallYZ(int x, int y) {
		return wallYZPath != null && wallYZPath.contains(x, y);
	}

	public boolean searchSelectedWallFloor(int x, int y) {
		return wallFloorPath != null && wallFloorPath.contains(x, y);
	}

	public Shape getWallXYAreaPath() {
		return wallXYPath;
	}

	public Shape getWallYZAreaPath() {
		return wallYZPath;
	}

	public Shape getWallFloorAreaPath() {
		return wallFloorPath;
	}
}
