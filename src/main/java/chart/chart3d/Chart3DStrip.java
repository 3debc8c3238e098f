package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * A strip of four-vertex groups: the top or bottom surface of a 3D area segment, the sections of a
 * 3D line segment, or threshold planes.
 *
 * Each group k holds vertices 4k..4k+3. An area surface is v0 = (x1, y1, z1), v1 = (x2, y2, z2),
 * v2 = (x2, y2, z2 + depth), v3 = (x1, y1, z1 + depth). A line strip holds its start section,
 * counts[1] sections where thresholds cross it, its end section, then counts[0] threshold planes;
 * two neighbouring sections make one piece of the line, whose faces are numbered as in ChartCube.
 */
public class Chart3DStrip extends ChartBlock {
	/** fill of the surface and the line */
	ChartFillPattern pattern;

	/** pen of the outline */
	ChartPenStyle pen;

	/**
	 * For a line strip: {threshold count, sections where thresholds cross the line, thresholds
	 * below the whole line}.
	 */
	int[] counts = new int[3];

	/** threshold colours, one per threshold */
	Color[] thresholdColors;

	/** threshold transparency */
	float alpha = 0.6f;

	/** whether the strip belongs to the selected series */
	private boolean selected;

	/** values at the start and end of the segment */
	private float startValue, endValue;

	/** values at the start and end edges for the conditional fill */
	private float lowValue, highValue;

	private ChartShowValueCondition condition;

	private GeneralPath path = new GeneralPath();

	/**
	 * Whether the outline is stroked is given again to each draw call, so contour is not kept.
	 */
	public Chart3DStrip(ChartFillPattern pattern, boolean contour, ChartPenStyle pen) {
		// contour is not stored; each draw call is given it.
		this.pattern = pattern;
		this.pen = pen;
	}

	/**
	 * Adds the four vertices of an area surface from (x1, y1, z1) to (x2, y2, z2), depth deep.
	 */
	public void setAreaSurfaceVertex(float x1, float y1, float z1, float x2, float y2, float z2, float depth) {
		addVertex(x1, y1, z1);
		addVertex(x2, y2, z2);
		addVertex(x2, y2, z2 + depth);
		addVertex(x1, y1, z1 + depth);
	}

	/**
	 * Adds a group of four vertices: (x, y, z), (x+dx, y+dy, z), (x+dx, y+dy, z+dz), (x, y, z+dz).
	 * With dx = 0 this is a section of a line, with dy = 0 a horizontal plane.
	 */
	public void setLineVertex1(float x, float y, float z, float dy, float dz, float dx) {
		addVertex(x, y, z);
		addVertex(x + dx, y + dy, z);
		addVertex(x + dx, y + dy, z + dz);
		addVertex(x, y, z + dz);
	}

	public void setK(int[] counts) {
		// The array is stored as given, so later changes by the caller show here.
		this.counts = counts;
	}

	public void setThresholdColor(Color color, float alpha) {
		thresholdColors = new Color[] {color};
		this.alpha = alpha;
	}

	public void setThresholdColor(Color[] colors, float alpha) {
		thresholdColors = colors;
		this.alpha = alpha;
	}

	public void setSelectedStatus(boolean b) {
		selected = b;
	}

	public void setStartValue(float v) {
		startValue = v;
	}

	public void setEndValue(float v) {
		endValue = v;
	}

	public float getStartValue() {
		return startValue;
	}

	public float getEndValue() {
		return endValue;
	}

	public void setConditionalFill(ChartShowValueCondition condition) {
		this.condition = condition;
	}

	/**
	 * Sets the values for the conditional fill: the base, the values at the start and end edges
	 * of the surface (passed twice, clamped to the axis), and the threshold steps. The surface
	 * is split by the values along its edges, so only those are kept.
	 */
	public void setValueScope(float base, float start, float end, float clampedStart, float clampedEnd, float[] steps) {
		lowValue = clampedStart;
		highValue = clampedEnd;
	}

	/**
	 * Path of group k.
	 */
	private GeneralPath quad(int k) {
		int p = 4 * k;
		// One path is reused, so each call overwrites the last result. Callers that keep a quad
		// copy it, as band and areaSurface do.
		path.reset();
		path.moveTo(tVertex[p][0], tVertex[p][1]);
		path.lineTo(tVertex[p + 1][0], tVertex[p + 1][1]);
		path.lineTo(tVertex[p + 2][0], tVertex[p + 2][1]);
		path.lineTo(tVertex[p + 3][0], tVertex[p + 3][1]);
		path.closePath();
		return path;
	}

	/**
	 * Fills group k with the threshold colour.
	 */
	public void drawArea(Graphics2D g, int k) {
		// Only the first colour is used for a plain threshold fill.
		g.setColor(ChartColorPattern.transparent(thresholdColors[0], alpha));
		g.fill(quad(k));
	}

	/**
	 * Fills the surface (group 0) with the pattern, or by the conditional fill, and strokes it.
	 */
	public void drawAreaSurface(Graphics2D g, boolean contour) {
		GeneralPath surface = quad(0);
		// Only condition type 2 splits the surface into bands; otherwise the single pattern fills
		// it.
		if(condition != null && condition.getConditionType() == 2)
			fillRegions(g, surface);
		else if(pattern != null)
			pattern.fill(g, surface);
		if(contour && pen != null)
			pen.draw(g, surface);
	}

	/**
	 * Splits the surface along the segment into the bands of the sub conditions: the value runs
	 * from lowValue at the start edge to highValue at the end edge.
	 */
	private void fillRegions(Graphics2D g, GeneralPath surface) {
		Area rest = new Area(surface);
		for(int i = 0; i < condition.getSubConditons().size(); i++) {
			ChartShowValueSubCondition sub = condition.getCondition(i);
			Shape band = band(sub.getStartValue(), sub.getEndValue());
			if(band != null) {
				sub.getFillColor().fill(g, band);
				// Taking each band out of rest leaves only the part no sub condition covers, for
				// the other colour.
				rest.subtract(new Area(band));
			}
		}
		if(condition.getOtherColor() != null)
			condition.getOtherColor().fill(g, rest);
	}

	/**
	 * Part of the surface whose value lies in [start, end]; null when none does.
	 */
	private Shape band(float start, float end) {
		float l = lowValue, h = highValue;
		// Equal edge values would make the division below divide by zero.
		if(l == h) {
			// a flat segment falls wholly inside or outside the range
			return (l >= start && l <= end) ? new GeneralPath(quad(0)) : null;
		}
		// t is the fraction along the segment from the start edge to the end edge. Example: low
		// 10, high 30, range [15, 25] gives 0.25 and 0.75. A reversed range gives the same band
		// through min and max.
		float t1 = (start - l) / (h - l);
		float t2 = (end - l) / (h - l);
		float a = Math.max(0, Math.min(t1, t2));
		float b = Math.min(1, Math.max(t1, t2));
		if(a >= b)
			return null;
		GeneralPath p = new GeneralPath();
		// Edges v0→v1 and v3→v2 run from start to end, so a and b cut both long edges at the same
		// fractions.
		p.moveTo(lerp(0, 1, a, 0), lerp(0, 1, a, 1));
		p.lineTo(lerp(0, 1, b, 0), lerp(0, 1, b, 1));
		p.lineTo(lerp(3, 2, b, 0), lerp(3, 2, b, 1));
		p.lineTo(lerp(3, 2, a, 0), lerp(3, 2, a, 1));
		p.closePath();
		return p;
	}

	private float lerp(int i, int j, float t, int c) {
		return tVertex[i][c] + (tVertex[j][c] - tVertex[i][c]) * t;
	}

	public void drawSelectedOutLine(Graphics2D g) {
		ChartGraphicsUtil.drawSelectedShape(g, quad(0));
	}

	/**
	 * The surface (group 0) as an area.
	 */
	public Area areaSurface() {
		return new Area(quad(0));
	}

	/**
	 * Outline of the strip for the html map: the surface of an area strip, the hull of a line
	 * segment.
	 */
	public Shape toHtml() {
		// The start and end sections plus the crossing sections make 8 + 4·counts[1] vertices,
		// leaving out the threshold planes. The cap keeps a four-vertex area strip to its four.
		int n = Math.min(vertexCount, 8 + counts[1] * 4);
		return hull(n);
	}

	/**
	 * Convex hull of the first n transformed vertices.
	 */
	private GeneralPath hull(int n) {
		float[][] pts = new float[n][];
		for(int i = 0; i < n; i++)
			pts[i] = tVertex[i];
		// The monotone chain hull needs the points ordered by x, then by y.
		java.util.Arrays.sort(pts, (p, q) -> p[0] != q[0] ? Float.compare(p[0], q[0]) : Float.compare(p[1], q[1]));
		// The lower and upper passes together add at most 2n points.
		float[][] h = new float[2 * n][];
		int k = 0;
		for(int i = 0; i < n; i++) {
			// A non-positive turn is popped, so collinear points are dropped from the hull.
			while(k >= 2 && cross(h[k - 2], h[k - 1], pts[i]) <= 0)
				k--;
			h[k++] = pts[i];
		}
		// t = k + 1 stops the upper pass from popping points of the lower hull.
		for(int i = n - 2, t = k + 1; i >= 0; i--) {
			while(k >= t && cross(h[k - 2], h[k - 1], pts[i]) <= 0)
				k--;
			h[k++] = pts[i];
		}
		GeneralPath outline = new GeneralPath();
		for(int i = 0; i < k; i++) {
			if(i == 0)
				outline.moveTo(h[i][0], h[i][1]);
			else
				outline.lineTo(h[i][0], h[i][1]);
		}
		outline.closePath();
		return outline;
	}

	private static float cross(float[] o, float[] a, float[] b) {
		return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
	}

	/**
	 * Draws a line strip when seen from above: the threshold planes below the line, then the
	 * pieces of the line from the lowest up, each followed by the plane it crosses, then the
	 * planes above.
	 */
	public void draw1(Graphics2D g, int faceMask, boolean contour) {
		int mask = visibleFaces(faceMask);
		int pieces = counts[1] + 1;
		// Planes below the whole line come first, then the crossing planes
		// (counts[2]..counts[2]+counts[1]-1), then the planes above.
		for(int t = 0; t < counts[2]; t++)
			drawPlane(g, t);
		for(int p = 0; p < pieces; p++) {
			drawPiece(g, p, mask, contour);
			// The plane after piece p is the one crossing between pieces p and p + 1.
			if(p < counts[1])
				drawPlane(g, counts[2] + p);
		}
		for(int t = counts[2] + counts[1]; t < counts[0]; t++)
			drawPlane(g, t);
	}

	/**
	 * Draws a line strip when seen from below: the same parts as draw1 in the reverse order.
	 */
	public void draw2(Graphics2D g, int faceMask, boolean contour) {
		int mask = visibleFaces(faceMask);
		int pieces = counts[1] + 1;
		for(int t = counts[0] - 1; t >= counts[2] + counts[1]; t--)
			drawPlane(g, t);
		for(int p = pieces - 1; p >= 0; p--) {
			if(p < counts[1])
				drawPlane(g, counts[2] + p);
			drawPiece(g, p, mask, contour);
		}
		for(int t = counts[2] - 1; t >= 0; t--)
			drawPlane(g, t);
	}

	/**
	 * The compass numbers faces for a block laid out as a ChartCube. A line piece whose vertices
	 * turn the other way (a rising segment: sections along +x) has every face reported inside
	 * out, so its visible faces are those the mask leaves out that are not edge-on.
	 */
	private int visibleFaces(int faceMask) {
		// Reads vertex 4, so the strip needs at least two sections.
		float[] a = vertex[0], b = vertex[1], c = vertex[3], d = vertex[4];
		float e1x = b[0] - a[0], e1y = b[1] - a[1], e1z = b[2] - a[2];
		float e2x = c[0] - a[0], e2y = c[1] - a[1], e2z = c[2] - a[2];
		float e3x = d[0] - a[0], e3y = d[1] - a[1], e3z = d[2] - a[2];
		// This determinant's sign gives the handedness of the first piece's three edges from
		// vertex 0.
		float det = e1x * (e2y * e3z - e2z * e3y) - e1y * (e2x * e3z - e2z * e3x) + e1z * (e2x * e3y - e2y * e3x);
		if(det <= 0)
			return faceMask;
		int mask = 0;
		// Faces of zero projected area are edge-on and left out.
		for(int k = 0; k < 6; k++)
			if(((faceMask >> k) & 1) == 0 && ChartCompass.area(tVertex, ChartCompass.FACES[k]) != 0)
				mask |= 1 << k;
		return mask;
	}

	/**
	 * Draws the shown faces of piece p, the section at 4p to the one at 4p + 4. A piece above a
	 * threshold takes that threshold's colour.
	 */
	private void drawPiece(Graphics2D g, int p, int mask, boolean contour) {
		// band counts the thresholds below this piece. Band 0, or a band past the colour list,
		// keeps the base pattern.
		int band = counts[2] + p;
		ChartFillPattern fill = pattern;
		if(band > 0 && thresholdColors != null && band - 1 < thresholdColors.length)
			fill = new ChartColorPattern(thresholdColors[band - 1]);
		for(int k = 0; k < 6; k++) {
			if(((mask >> k) & 1) == 0)
				continue;
			int[] f = ChartCompass.FACES[k];
			// The face indexes 0..7 of a ChartCube are shifted to this piece's two sections.
			int base = 4 * p;
			path.reset();
			path.moveTo(tVertex[base + f[0]][0], tVertex[base + f[0]][1]);
			for(int j = 1; j < 4; j++)
				path.lineTo(tVertex[base + f[j]][0], tVertex[base + f[j]][1]);
			path.closePath();
			if(fill != null)
				fill.fill(g, path);
			if(contour && pen != null)
				pen.draw(g, path);
			if(selected)
				ChartGraphicsUtil.drawSelectedShape(g, path);
		}
	}

	/**
	 * Fills threshold plane t, which follows the sections of the line.
	 */
	private void drawPlane(Graphics2D g, int t) {
		g.setColor(ChartColorPattern.transparent(thresholdColors[t], alpha));
		// Planes are stored after the counts[1] + 2 sections. Example: counts[1] = 1 puts plane 0
		// at group 3, vertices 12..15.
		g.fill(quad(counts[1] + 2 + t));
	}
}
