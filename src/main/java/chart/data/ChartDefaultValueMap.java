package chart.data;

/**
 * Numbers pass through unchanged; a String is parsed after trimming, and a blank or unparsable
 * one gives null, as does any other object.
 */
public class ChartDefaultValueMap implements ChartValueMap {

	public ChartDefaultValueMap() {
	}

	public Number getValue(Object raw) {
		if (raw instanceof Number) {
			return (Number) raw;
		}
		if (raw instanceof String) {
			// Trimming lets padded cells parse.
			String s = ((String) raw).trim();
			if (s.length() == 0) {
				return null;
			}
			try {
				// Also accepts forms such as "1e3", "NaN" and "Infinity".
				return Double.valueOf(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
