package chart.data;

/**
 * A chart type int is made of unshifted bit fields: prim type 0..11 (bar, bench, line, area, pie,
 * radar, gauge, surface, scatter, bubble, stock, bullet), sub type 0/256/512/768, effect 0/4096
 * (2-D/3-D) and series type 0/65536/131072/196608 (the data set class that holds the values).
 */
public class ChartTypeInfo {

	private final static int PRIM_MASK = 0xFF;

	private final static int SUB_MASK = 0xF00;

	private final static int EFFECT_MASK = 0xF000;

	private final static int SERIES_MASK = 0x30000;

	/**
	 * The built-in types by prim type. For pie, [4][0] is the 2-D pie, [4][1] the 3-D pie and
	 * [4][2] the donut.
	 */
	public final static int[][] BUILTINTYPES = {
			{ 0, 256, 512, 4096, 4352, 4608, 4864 },
			{ 1, 257, 513, 4097, 4353, 4609, 4865 },
			{ 2, 258, 770, 4866 },
			{ 3, 259, 771, 4099, 4355, 4867 },
			{ 4, 4100, 260 },
			{ 5 },
			{ 6, 262, 518 },
			{ 7 + 4096 },
			{ 8, 264, 520 },
			{ 9 },
			{ 10, 266, 522 },
			{ 11 } };

	public static int getPrimType(int type) {
		// Example: 4352 gives prim 0, sub 256 and effect 4096, a 3-D percent bar.
		return type & PRIM_MASK;
	}

	public static int getSubType(int type) {
		return type & SUB_MASK;
	}

	public static int getEffect(int type) {
		return type & EFFECT_MASK;
	}

	/**
	 * Series bits present in the type win; otherwise they follow from the prim and sub type:
	 * scatter holds (X,Y), bubble (X,Y,size), stock 4, 3 or 2 values for sub 0, 256, 512.
	 */
	public static int getSeriesType(int type) {
		int series = type & SERIES_MASK;
		// Explicit series bits override the prim type.
		if (series != 0) {
			return series;
		}
		switch (getPrimType(type)) {
		case 8:
			return 65536;
		case 9:
			return 131072;
		case 10:
			switch (getSubType(type)) {
			case 0:
				return 196608;
			case 256:
				return 131072;
			case 512:
				return 65536;
			}
		}
		// Every other type, and stock sub 768, keeps its values in the one-value data set (0).
		return 0;
	}
}
