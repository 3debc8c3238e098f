package chart.chart3d;

/**
 * A table of 3D vertices and their transformed screen points.
 */
public class ChartBlock {
	/** vertices (x, y, z) */
	public float[][] vertex = new float[0][3];

	/** transformed screen points (x, y), one per vertex */
	public float[][] tVertex = new float[0][2];

	/** number of vertices added */
	int vertexCount;

	/** number of thresholds of the owning chart */
	int thresholdCount;

	public ChartBlock() {
	}

	/**
	 * Appends a vertex, growing both tables when they are full.
	 */
	public void addVertex(float x, float y, float z) {
		// Grows by exactly one row per full append, so each growth copies the row references. The
		// old row arrays are reused, not copied, so a reference held to vertex[i] stays live.
		if(vertexCount >= vertex.length) {
			int n = vertexCount + 1;
			float[][] v = new float[n][];
			float[][] tv = new float[n][];
			for(int i = 0; i < n; i++) {
				v[i] = i < vertex.length ? vertex[i] : new float[3];
				tv[i] = i < tVertex.length ? tVertex[i] : new float[2];
			}
			vertex = v;
			tVertex = tv;
		}
		vertex[vertexCount][0] = x;
		vertex[vertexCount][1] = y;
		vertex[vertexCount][2] = z;
		vertexCount++;
	}

	/**
	 * Projects every vertex to the screen.
	 */
	public void transform(ChartMatrix m) {
		// Only rows present in both tables are projected. addVertex keeps the two tables the same
		// length.
		m.transform(vertex, tVertex, Math.min(vertex.length, tVertex.length));
	}
}
