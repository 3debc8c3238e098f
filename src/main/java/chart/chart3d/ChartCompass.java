package chart.chart3d;

import chart.data.ChartTypeInfo;

/**
 * The view's orientation: a reference box of the chart's size, transformed with the view, tells
 * which faces of a block are turned to the viewer and how far the view must move back to fit.
 */
public class ChartCompass extends ChartBlock {
	/**
	 * Faces of a block in the order of ChartCube.draw, four vertex indexes each. Vertices 0..3
	 * are the base ring and 4..7 the top ring.
	 */
	static final int[][] FACES = {
		{1, 2, 6, 5}, {0, 3, 7, 4}, {4, 5, 6, 7}, {0, 1, 2, 3}, {3, 2, 6, 7}, {0, 1, 5, 4}};

	/**
	 * 1 when the corners of a face, seen from outside, turn counter-clockwise (x right, y up),
	 * -1 when clockwise.
	 */
	static final int[] ORIENT = {-1, 1, -1, 1, 1, -1};

	/** the primary chart type */
	private int primType;

	/** the handedness of the last transform */
	private int handedness = 1;

	/** centre depth of the reference box and the viewer distance of the last transform */
	private float centerZ, distance;

	public ChartCompass(float halfX, float halfY, float halfZ, int chartType) {
		primType = ChartTypeInfo.getPrimType(chartType);
		float x = 2 * halfX, y = 2 * halfY, z = 2 * halfZ;
		// Base ring at y = 0 (0..3), top ring at y (4..7), each ring in the same turning order.
		// FACES and ORIENT rely on these exact indexes.
		addVertex(0, 0, 0);
		addVertex(x, 0, 0);
		addVertex(x, 0, z);
		addVertex(0, 0, z);
		addVertex(0, y, 0);
		addVertex(x, y, 0);
		addVertex(x, y, z);
		addVertex(0, y, z);
	}

	@Override
	public void transform(ChartMatrix m) {
		super.transform(m);
		handedness = m.handedness();
		distance = m.dist;
		float[] p = new float[3];
		// Vertex 6 is the far corner (2 halfX, 2 halfY, 2 halfZ), so half of it is the box centre.
		// For example, halfX 3 puts the centre at x 3.
		m.transform(vertex[6][0] / 2, vertex[6][1] / 2, vertex[6][2] / 2, p);
		centerZ = p[2];
	}

	/**
	 * Returns how far the view must move back so that the transformed box fits the target
	 * rectangle around its centre; 0 when it fits. For the vertical types the paper gives the
	 * rectangle with width and height swapped, so they are swapped back here.
	 */
	public float adjustDistance(float right, float left, float top, float bottom) {
		float cx = (right + left) / 2, cy = (top + bottom) / 2;
		float w = Math.abs(right - left) / 2;
		float h = Math.abs(top - bottom) / 2;
		if(primType != 1 && primType != 2) {
			float t = w;
			w = h;
			h = t;
		}
		// A collapsed target rectangle, or no perspective, gives no distance to compute.
		if(w <= 0 || h <= 0 || distance <= 0)
			return 0;
		float ratio = 0;
		for(int i = 0; i < 8; i++)
			ratio = Math.max(ratio, Math.max(Math.abs(tVertex[i][0] - cx) / w, Math.abs(tVertex[i][1] - cy) / h));
		// Also catches NaN, since Math.max passes NaN on. Example: distance 1000, centerZ 200 and
		// ratio 1.25 give 800 * 0.25 = 200.
		if(!(ratio > 1))
			return 0;
		// moving back by d - z times (ratio - 1) shrinks the box by about 1 / ratio
		return (distance - centerZ) * (ratio - 1);
	}

	/**
	 * Returns init with bit k set for each face k of the block (numbered as in ChartCube.draw)
	 * that is turned to the viewer. Faces of zero area are not shown.
	 */
	public int shownFace(float[][] tVertex, int init) {
		int mask = init;
		for(int k = 0; k < 6; k++) {
			float a = area(tVertex, FACES[k]);
			// a mirror in the transform turns the sense of every face
			if(a * ORIENT[k] * handedness > 0)
				mask |= 1 << k;
		}
		return mask;
	}

	/**
	 * Signed area (shoelace) of a face of the block.
	 */
	static float area(float[][] tv, int[] face) {
		float a = 0;
		for(int i = 0; i < 4; i++) {
			float[] p = tv[face[i]];
			float[] q = tv[face[(i + 1) % 4]];
			a += p[0] * q[1] - q[0] * p[1];
		}
		return a / 2;
	}
}
