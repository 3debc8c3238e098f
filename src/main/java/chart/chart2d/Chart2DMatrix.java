package chart.chart2d;

/**
 * 2D仿射变换矩阵. x' = scaleX*x + shearX*y + moveX, y' = shearY*x + scaleY*y + moveY. shift,
 * scale and mul are applied after the transform built so far; xmirror, bench1 and bench2 set it.
 */
public class Chart2DMatrix {
	/** x方向比例, read by Chart2DLayer for the unit width */
	float scaleX;
	float shearX;
	float moveX;
	float shearY;
	float scaleY;
	float moveY;

	public Chart2DMatrix() {
		unit();
	}

	/**
	 * 单位矩阵.
	 */
	public void unit() {
		scaleX = 1;
		shearX = 0;
		moveX = 0;
		shearY = 0;
		scaleY = 1;
		moveY = 0;
	}

	/**
	 * 平移.
	 */
	public void shift(float dx, float dy) {
		// A shift after the current transform adds only to the offsets.
		moveX += dx;
		moveY += dy;
	}

	/**
	 * 缩放.
	 */
	public void scale(float sx, float sy) {
		// The offsets are scaled as well, so the scale applies after the current transform. For
		// example, shift(10, 0) and then scale(2, 1) leaves moveX at 20.
		scaleX *= sx;
		shearX *= sx;
		moveX *= sx;
		shearY *= sy;
		scaleY *= sy;
		moveY *= sy;
	}

	/**
	 * 置为y取反: (x, y) -> (x, -y). Like bench1 and bench2 this sets the matrix rather than
	 * appending, so one bench matrix can be reused for several steps without unit().
	 */
	public void xmirror() {
		unit();
		// For example, (3, 5) maps to (3, -5).
		scaleY = -1;
	}

	/**
	 * 置为 (x, y) -> (y, -x): the layer's x runs up the screen and y to the right.
	 */
	public void bench1() {
		unit();
		scaleX = 0;
		shearX = 1;
		shearY = -1;
		scaleY = 0;
	}

	/**
	 * 置为 (x, y) -> (-y, x): the layer's x runs down the screen and y to the left.
	 */
	public void bench2() {
		unit();
		scaleX = 0;
		shearX = -1;
		shearY = 1;
		scaleY = 0;
	}

	/**
	 * 先本矩阵, 再矩阵m.
	 */
	public void mul(Chart2DMatrix m) {
		// The result is m times this: a point goes through this matrix first and then through m.
		float xx = m.scaleX * scaleX + m.shearX * shearY;
		float xy = m.scaleX * shearX + m.shearX * scaleY;
		float xo = m.scaleX * moveX + m.shearX * moveY + m.moveX;
		float yx = m.shearY * scaleX + m.scaleY * shearY;
		float yy = m.shearY * shearX + m.scaleY * scaleY;
		float yo = m.shearY * moveX + m.scaleY * moveY + m.moveY;
		scaleX = xx;
		shearX = xy;
		moveX = xo;
		shearY = yx;
		scaleY = yy;
		moveY = yo;
	}

	/**
	 * 变换点列, dst has at least as many rows as src.
	 */
	public void transform(float[][] src, float[][] dst) {
		for (int i = 0; i < src.length; i++) {
			// Both coordinates are read before row i is written, so dst may be the same array as
			// src.
			float x = src[i][0];
			float y = src[i][1];
			dst[i][0] = scaleX * x + shearX * y + moveX;
			dst[i][1] = shearY * x + scaleY * y + moveY;
		}
	}
}
