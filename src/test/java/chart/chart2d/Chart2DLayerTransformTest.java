package chart.chart2d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/**
 * The layer transforms, built on Chart2DMatrix, map the layer's value space onto the target
 * rectangle of the paper: upright with y flipped, or lying with the category axis up or down the
 * side, so that each value axis lies at the category origin where the paper places its labels.
 */
class Chart2DLayerTransformTest {

	/** the corners (0, 0) and (200, 100) of a 200 x 100 layer drawn into 400 x 300 at (10, 20) */
	static float[][] corners(Chart2DLayer layer, Runnable transform) {
		layer.setBounds(new Rectangle(0, 0, 200, 100), new Rectangle(10, 20, 400, 300), 1, 1);
		transform.run();
		float[][] out = new float[2][2];
		layer.transformPoints(new float[][] {{0, 0}, {200, 100}}, out);
		return out;
	}

	@Test
	void uprightAndLyingLayersFillTheTarget() {
		Chart2DLayer layer = new Chart2DLayer(null);
		// upright: x to the right, y up from the bottom edge
		float[][] normal = corners(layer, layer::transformNormal);
		// Value 0 lands on the bottom edge, 20 + 300 = 320, and x 200 scales by 400 / 200 to 10 +
		// 400 = 410.
		assertArrayEquals(new float[] {10, 320}, normal[0]);
		assertArrayEquals(new float[] {410, 20}, normal[1]);
		// lying: categories up from the bottom, values to the right
		float[][] bench0 = corners(layer, layer::transformBench0);
		// Only diagonal corners are checked, and they match upright because both layers run from
		// bottom-left to top-right.
		assertArrayEquals(new float[] {10, 320}, bench0[0]);
		assertArrayEquals(new float[] {410, 20}, bench0[1]);
		// lying in a combo of two lying layers: categories down from the top
		float[][] bench1 = corners(layer, layer::transformBench1);
		assertArrayEquals(new float[] {10, 20}, bench1[0]);
		assertArrayEquals(new float[] {410, 320}, bench1[1]);
		// the lying layer over an upright one: categories up, values to the left
		float[][] bench2 = corners(layer, layer::transformBench2);
		// Values run to the left, so the origin lands on the bottom-right corner.
		assertArrayEquals(new float[] {410, 320}, bench2[0]);
		assertArrayEquals(new float[] {10, 20}, bench2[1]);
	}
}
