/*
 * Conversions scale by a pixels-per-unit factor derived from 96 per inch. The one-argument forms
 * use defaultUnit, which any caller can change.
 */
package guitools.toolkit;

/**
 * Converts between report units and pixels at 96 pixels per inch.
 */
public class Unit {

	public static final int PIXEL = 0;
	public static final int INCH = 1;
	public static final int CM = 2;
	public static final int MM = 3;
	public static final int POINT = 4;

	public static final int PIXELS_PER_INCH = 96;

	/**
	 * The unit of the one-argument conversions.
	 */
	public static int defaultUnit = PIXEL;

	public static float convertUnitToPixel(float value, int unit) {
		return value * pixelsPerUnit(unit);
	}

	public static float convertUnitToPixel(int value) {
		return convertUnitToPixel((float) value, defaultUnit);
	}

	public static int convertPixelToUnit(int pixels) {
		// Rounds to the nearest whole unit: 100 pixels in CM is 100 / 37.795, about 2.65, which
		// gives 3.
		return Math.round(pixels / pixelsPerUnit(defaultUnit));
	}

	private static float pixelsPerUnit(int unit) {
		switch (unit) {
		case INCH:
			return PIXELS_PER_INCH;
		case CM:
			return PIXELS_PER_INCH / 2.54f;
		case MM:
			return PIXELS_PER_INCH / 25.4f;
		case POINT:
			return PIXELS_PER_INCH / 72f;
		default:
			// PIXEL and any unknown code give a factor of 1.
			return 1f;
		}
	}
}
