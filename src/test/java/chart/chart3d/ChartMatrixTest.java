package chart.chart3d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The rules of the 3D transform and of the compass that orders faces by it.
 */
class ChartMatrixTest {

	/**
	 * Each call gets a fresh array, so a result is never changed by a later transform.
	 */
	static float[] apply(ChartMatrix m, float x, float y, float z) {
		float[] p = new float[3];
		m.transform(x, y, z, p);
		return p;
	}

	@Test
	void rotationsAreRightHandedInDegreesAndAppendToTheTransform() {
		ChartMatrix m = new ChartMatrix();
		m.xrot(90);
		assertArrayEquals(new float[] {0, 0, 1}, apply(m, 0, 1, 0), 1e-6f);
		m.unit();
		m.yrot(90);
		assertArrayEquals(new float[] {1, 0, 0}, apply(m, 0, 0, 1), 1e-6f);
		m.unit();
		m.zrot(90);
		assertArrayEquals(new float[] {0, 1, 0}, apply(m, 1, 0, 0), 1e-6f);

		// shift, then turn, then scale: each step works on the result of the one before
		m.unit();
		m.shift(1, 0, 0);
		m.zrot(90);
		m.scale(2, 3, 4);
		// Worked through: (0, 0, 0) shifts to (1, 0, 0), the 90 degree turn about z takes it to
		// (0, 1, 0), and the y scale of 3 gives (0, 3, 0).
		assertArrayEquals(new float[] {0, 3, 0}, apply(m, 0, 0, 0), 1e-6f);

		// mul composes this matrix, then the other one
		ChartMatrix a = new ChartMatrix(), b = new ChartMatrix(), ab = new ChartMatrix();
		a.xrot(30);
		a.shift(5, 0, 0);
		b.yrot(-40);
		ab.xrot(30);
		ab.shift(5, 0, 0);
		ab.yrot(-40);
		// a then holds its own steps followed by b's, the same as ab, which appended the turn
		// directly.
		a.mul(b);
		assertArrayEquals(ab.getMatrix(), a.getMatrix(), 1e-6f);
		assertArrayEquals(apply(ab, 1, 2, 3), apply(a, 1, 2, 3), 1e-5f);
	}

	@ParameterizedTest
	@CsvSource({"20, 30, 0", "-35, 10, 15", "170, -60, -120", "0, 0, 0", "45, 89, 0", "10, 90, 0"})
	void anglesComeBackOutOfTheRotationAboutXThenYThenZ(double x, double y, double z) {
		ChartMatrix m = new ChartMatrix();
		// The cases at or near y = 90 keep z at 0, because there x and z turn about the same
		// screen axis and only their sum could come back.
		m._xrot(x);
		m.yrot(y);
		m.zrot(z);
		assertArrayEquals(new double[] {x, y, z}, ChartMatrix.getAngle(m), 0.05);

		// the stored matrix, as the properties keep it, turns the same way
		ChartMatrix copy = new ChartMatrix();
		copy.reset(m.getMatrix());
		assertArrayEquals(new double[] {x, y, z}, ChartMatrix.getAngle(copy), 0.05);
	}

	@Test
	void aMatrixNeverSetIsTheIdentityAndTheMirrorsReplaceTheTransform() {
		ChartMatrix m = new ChartMatrix();
		// An all-zero stored matrix comes back as the identity, not as a transform that sends
		// every point to the origin.
		m.reset(new float[12]);
		assertArrayEquals(new float[] {1, 2, 3}, apply(m, 1, 2, 3));

		// the paper calls mirror on each pass of its fitting loop; it must not flip back and forth
		m.shift(7, 7, 7);
		m.mirror();
		m.mirror();
		// The shift of 7 is gone and y is negated once, so (1, 2, 3) becomes (1, -2, 3).
		assertArrayEquals(new float[] {1, -2, 3}, apply(m, 1, 2, 3));
		// horizontal charts: categories (x) run down the screen and values (y) to the right
		m.benchmarkmirror();
		// This replaces the mirror as well: x and y swap, and no y negation is left.
		assertArrayEquals(new float[] {2, 1, 3}, apply(m, 1, 2, 3));
	}

	@Test
	void perspectiveEnlargesWhatIsNearTheViewer() {
		ChartMatrix m = new ChartMatrix();
		m.setVisualEffect(100, 100, 1000);
		float[] far = apply(m, 200, 100, -100), plane = apply(m, 200, 100, 0), near = apply(m, 200, 100, 100);
		assertEquals(200, plane[0], 1e-4);
		assertTrue(far[0] < 200 && near[0] > 200);
		// A point 100 in front of the plane, with the viewer 1000 away, is scaled by 1000 / 900.
		// Its x offset of 100 from the centre grows to about 111.1, and y on the centre line stays
		// 100.
		assertEquals(100 + 100 * 1000f / 900, near[0], 1e-3);
		assertEquals(100, near[1], 1e-4);
	}

	/** the faces of a cube seen from view, numbered as ChartCube draws them */
	static int shown(ChartMatrix view) {
		// The cube takes the compass's own corners, so both move alike and the compass judges
		// exactly the cube it is asked about.
		ChartCompass compass = new ChartCompass(50, 50, 50, 0);
		ChartCube cube = new ChartCube();
		for (float[] v : compass.vertex)
			cube.addVertex(v[0], v[1], v[2]);
		compass.transform(view);
		cube.transform(view);
		// The result is a bit mask with one bit per face.
		return compass.shownFace(cube.tVertex, 0);
	}

	@Test
	void theCompassShowsTheFacesTurnedToTheViewer() {
		ChartMatrix view = new ChartMatrix();
		view.shift(-50, -50, -50);
		// from above and from the left: the top, the left side (x = 0) and the front (z = 100)
		view.xrot(20);
		view.yrot(30);
		ChartMatrix screen = new ChartMatrix();
		screen.mirror();
		screen.shift(200, 200, -400);
		view.mul(screen);
		view.setVisualEffect(200, 200, 1000);
		assertEquals(1 << 1 | 1 << 2 | 1 << 4, shown(view));

		// from below and from the right: the base, the right side and the front
		view.unit();
		view.shift(-50, -50, -50);
		view.xrot(-20);
		view.yrot(-30);
		view.mul(screen);
		view.setVisualEffect(200, 200, 1000);
		assertEquals(1 << 0 | 1 << 3 | 1 << 4, shown(view));

		// a bench chart turns x and y on the screen, yet the same faces are shown
		screen.benchmarkmirror();
		screen.shift(200, 200, -400);
		view.unit();
		view.shift(-50, -50, -50);
		view.xrot(20);
		view.yrot(30);
		view.mul(screen);
		view.setVisualEffect(200, 200, 1000);
		assertEquals(1 << 1 | 1 << 2 | 1 << 4, shown(view));
	}

	@Test
	void theCompassAsksToMoveBackUntilTheBoxFits() {
		// a 300 x 200 x 100 box in a 200 x 200 target (a vertical chart gives width and height
		// swapped)
		ChartCompass compass = new ChartCompass(150, 100, 50, 0);
		// Each pass builds the view from scratch with the distance gathered so far, and adds what
		// adjustDistance still asks for.
		float interval = 0, dist;
		int passes = 0;
		do {
			ChartMatrix m = new ChartMatrix();
			m.setVisualEffect(200, 200, 2000);
			m.shift(-150, -100, -50);
			m.yrot(30);
			ChartMatrix screen = new ChartMatrix();
			screen.mirror();
			screen.shift(200, 200, -interval);
			m.mul(screen);
			compass.transform(m);
			dist = compass.adjustDistance(300, 100, 300, 100);
			interval += dist;
			passes++;
		} while (dist > 1 && passes < 50);
		// More than one pass shows that the first distance did not fit, and fewer than 50 shows
		// that the loop settled.
		assertTrue(passes > 1 && passes < 50, "passes " + passes);
		// Every corner lies within the 200 x 200 target around 200, 200, with one pixel to spare.
		for (float[] p : compass.tVertex)
			assertTrue(Math.abs(p[0] - 200) <= 101 && Math.abs(p[1] - 200) <= 101);
	}
}
