package chart.data;

/**
 * Reads the legacy single Type key of older property sets.
 */
public class ChartAdapter {

	/**
	 * The old key carries one type in the current encoding (prim | sub | effect), so the result
	 * holds just that type; a second element would mark a combined secondary type.
	 */
	public static int[] convertVersion2ToVersion3(int v2Type) {
		// A new array on each call, so callers may change it.
		return new int[] { v2Type };
	}
}
