package chart.chart3d;

/**
 * 3D affine transform stored as a 3x4 matrix (xx..zo), with an optional perspective projection.
 * Every operation appends to the transform: after m.xrot(a) a point is first transformed by the
 * old m and then rotated.
 */
public class ChartMatrix {
	/**
	 * A point maps as x' = xx x + xy y + xz z + xo, and likewise for y' and z'. Each row is one
	 * output coordinate.
	 */
	float xx, xy, xz, xo;
	float yx, yy, yz, yo;
	float zx, zy, zz, zo;

	/** perspective centre and viewer distance; no perspective while dist is 0 */
	float centerX, centerY, dist;

	public ChartMatrix() {
		unit();
	}

	/**
	 * Sets the identity.
	 */
	public void unit() {
		xo = 0; xx = 1; xy = 0; xz = 0;
		yo = 0; yx = 0; yy = 1; yz = 0;
		zo = 0; zx = 0; zy = 0; zz = 1;
	}

	/**
	 * Loads the 12 elements as given by getMatrix; an all-zero array is taken as the identity.
	 */
	public void reset(float[] m) {
		boolean empty = true;
		for(int i = 0; i < m.length; i++)
			if(m[i] != 0)
				empty = false;
		if(empty) {
			unit();
			return;
		}
		xx = m[0]; xy = m[1]; xz = m[2]; xo = m[3];
		yx = m[4]; yy = m[5]; yz = m[6]; yo = m[7];
		zx = m[8]; zy = m[9]; zz = m[10]; zo = m[11];
	}

	public float[] getMatrix() {
		return new float[] {xx, xy, xz, xo, yx, yy, yz, yo, zx, zy, zz, zo};
	}

	public void scale(float xf, float yf, float zf) {
		// Applied after the existing transform, so the offsets scale too.
		xx *= xf; xy *= xf; xz *= xf; xo *= xf;
		yx *= yf; yy *= yf; yz *= yf; yo *= yf;
		zx *= zf; zy *= zf; zz *= zf; zo *= zf;
	}

	public void shift(float x, float y, float z) {
		// Added in output space, after every earlier operation.
		xo += x;
		yo += y;
		zo += z;
	}

	/**
	 * Rotation about x by theta degrees, right-handed: y' = y cos - z sin, z' = y sin + z cos.
	 */
	public void xrot(double theta) {
		theta *= Math.PI / 180;
		float ct = (float)Math.cos(theta);
		float st = (float)Math.sin(theta);
		// All new values are computed from the old rows before any is stored; storing in place
		// would mix updated and old elements.
		float nyx = yx * ct - zx * st;
		float nyy = yy * ct - zy * st;
		float nyz = yz * ct - zz * st;
		float nyo = yo * ct - zo * st;
		float nzx = zx * ct + yx * st;
		float nzy = zy * ct + yy * st;
		float nzz = zz * ct + yz * st;
		float nzo = zo * ct + yo * st;
		yo = nyo; yx = nyx; yy = nyy; yz = nyz;
		zo = nzo; zx = nzx; zy = nzy; zz = nzz;
	}

	public void _xrot(double theta) {
		xrot(theta);
	}

	/**
	 * Rotation about y by theta degrees, right-handed: x' = x cos + z sin, z' = z cos - x sin.
	 */
	public void yrot(double theta) {
		theta *= Math.PI / 180;
		float ct = (float)Math.cos(theta);
		float st = (float)Math.sin(theta);
		float nxx = xx * ct + zx * st;
		float nxy = xy * ct + zy * st;
		float nxz = xz * ct + zz * st;
		float nxo = xo * ct + zo * st;
		float nzx = zx * ct - xx * st;
		float nzy = zy * ct - xy * st;
		float nzz = zz * ct - xz * st;
		float nzo = zo * ct - xo * st;
		xo = nxo; xx = nxx; xy = nxy; xz = nxz;
		zo = nzo; zx = nzx; zy = nzy; zz = nzz;
	}

	/**
	 * Rotation about z by theta degrees, right-handed: x' = x cos - y sin, y' = y cos + x sin.
	 */
	public void zrot(double theta) {
		theta *= Math.PI / 180;
		float ct = (float)Math.cos(theta);
		float st = (float)Math.sin(theta);
		float nyx = yx * ct + xx * st;
		float nyy = yy * ct + xy * st;
		float nyz = yz * ct + xz * st;
		float nyo = yo * ct + xo * st;
		float nxx = xx * ct - yx * st;
		float nxy = xy * ct - yy * st;
		float nxz = xz * ct - yz * st;
		float nxo = xo * ct - yo * st;
		yo = nyo; yx = nyx; yy = nyy; yz = nyz;
		xo = nxo; xx = nxx; xy = nxy; xz = nxz;
	}

	/**
	 * Composes this, then rhs. The perspective of this matrix is kept.
	 */
	public void mul(ChartMatrix rhs) {
		// Each new row is rhs's row applied to this matrix's columns, so rhs acts on points
		// already transformed by this. rhs.dist and rhs.centerX/Y are not read.
		float lxx = xx * rhs.xx + yx * rhs.xy + zx * rhs.xz;
		float lxy = xy * rhs.xx + yy * rhs.xy + zy * rhs.xz;
		float lxz = xz * rhs.xx + yz * rhs.xy + zz * rhs.xz;
		float lxo = xo * rhs.xx + yo * rhs.xy + zo * rhs.xz + rhs.xo;

		float lyx = xx * rhs.yx + yx * rhs.yy + zx * rhs.yz;
		float lyy = xy * rhs.yx + yy * rhs.yy + zy * rhs.yz;
		float lyz = xz * rhs.yx + yz * rhs.yy + zz * rhs.yz;
		float lyo = xo * rhs.yx + yo * rhs.yy + zo * rhs.yz + rhs.yo;

		float lzx = xx * rhs.zx + yx * rhs.zy + zx * rhs.zz;
		float lzy = xy * rhs.zx + yy * rhs.zy + zy * rhs.zz;
		float lzz = xz * rhs.zx + yz * rhs.zy + zz * rhs.zz;
		float lzo = xo * rhs.zx + yo * rhs.zy + zo * rhs.zz + rhs.zo;

		xx = lxx; xy = lxy; xz = lxz; xo = lxo;
		yx = lyx; yy = lyy; yz = lyz; yo = lyo;
		zx = lzx; zy = lzy; zz = lzz; zo = lzo;
	}

	/**
	 * Resets to the mirror of vertical charts: y flips from up to screen down.
	 */
	public void mirror() {
		unit();
		// Drops any earlier transform but keeps the perspective fields.
		yy = -1;
	}

	/**
	 * Resets to the mirror of horizontal charts: x (categories) runs down the screen and y
	 * (values) to the right.
	 */
	public void benchmarkmirror() {
		unit();
		// Swapping the x and y rows exchanges the two screen axes. The determinant is -1, so
		// handedness() reports -1.
		xx = 0; xy = 1;
		yx = 1; yy = 0;
	}

	/**
	 * Sets the perspective: points are projected towards (cx, cy) as seen from a viewer at z = dist.
	 */
	public void setVisualEffect(float cx, float cy, float dist) {
		centerX = cx;
		centerY = cy;
		this.dist = dist;
	}

	/**
	 * Transforms n points of v (x, y, z) into screen points tv (x, y).
	 */
	public void transform(float[][] v, float[][] tv, int n) {
		float[] p = new float[3];
		for(int i = 0; i < n; i++) {
			transform(v[i][0], v[i][1], v[i][2], p);
			tv[i][0] = p[0];
			tv[i][1] = p[1];
		}
	}

	/**
	 * Transforms one point; p gets the projected x, y and the depth z (larger is nearer).
	 */
	public void transform(float x, float y, float z, float[] p) {
		float nx = x * xx + y * xy + z * xz + xo;
		float ny = x * yx + y * yy + z * yz + yo;
		float nz = x * zx + y * zy + z * zz + zo;
		// Example: dist 1000, nz 200 gives f = 1000 / 800 = 1.25. Points at or in front of the
		// viewer (nz >= dist) are left unprojected, which also avoids dividing by zero.
		if(dist > 0 && nz < dist) {
			float f = dist / (dist - nz);
			nx = centerX + (nx - centerX) * f;
			ny = centerY + (ny - centerY) * f;
		}
		p[0] = nx;
		p[1] = ny;
		p[2] = nz;
	}

	/**
	 * Sign of the determinant of the linear part: -1 when the transform turns the handedness.
	 */
	public int handedness() {
		// Only the sign is used; a singular matrix (det 0) counts as 1.
		float det = xx * (yy * zz - yz * zy) - xy * (yx * zz - yz * zx) + xz * (yx * zy - yy * zx);
		return det < 0 ? -1 : 1;
	}

	/**
	 * Angles in degrees {x, y, z} of the rotation m = rotation about x, then y, then z.
	 */
	public static double[] getAngle(ChartMatrix m) {
		double[] angle = new double[3];
		// For x, then y, then z rotations, zx is -sin of the y angle.
		double s = -m.zx;
		// Float rounding can push s just past 1, and asin would then give NaN.
		s = s > 1 ? 1 : (s < -1 ? -1 : s);
		angle[1] = Math.toDegrees(Math.asin(s));
		// Near 90 degrees, cos(y) is almost 0 and the two atan2 pairs lose precision.
		if(Math.abs(s) < 0.99999) {
			angle[0] = Math.toDegrees(Math.atan2(m.zy, m.zz));
			angle[2] = Math.toDegrees(Math.atan2(m.yx, m.xx));
		} else {
			// y at 90 degrees: the x and z rotations turn about one axis, all of it goes to x
			angle[0] = Math.toDegrees(Math.atan2(-m.yz, m.yy));
			angle[2] = 0;
		}
		return angle;
	}
}
