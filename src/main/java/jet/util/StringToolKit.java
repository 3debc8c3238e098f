package jet.util;

import java.util.ArrayList;

public class StringToolKit {

	/**
	 * Splits s at each occurrence of delim, taken literally. Empty tokens are kept, so "^a" gives
	 * {"", "a"} and "a;;b" gives {"a", "", "b"}.
	 */
	public static String[] splitString(String s, String delim) {
		ArrayList list = new ArrayList();
		int start = 0;
		int pos;
		// delim must not be empty, or start never moves past pos.
		while ((pos = s.indexOf(delim, start)) != -1) {
			list.add(s.substring(start, pos));
			start = pos + delim.length();
		}
		// The tail is always added, so "a;" gives {"a", ""} and a string without delim gives {s}.
		list.add(s.substring(start));
		return (String[]) list.toArray(new String[list.size()]);
	}
}
