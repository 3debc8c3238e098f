/*
 * Passes splitting to StringToolKit, which splits at each literal delimiter and keeps empty
 * tokens.
 */
package jet.util;

public class JStringToolKit {

	public static String[] splitString(String s, String delim) {
		return StringToolKit.splitString(s, delim);
	}
}
