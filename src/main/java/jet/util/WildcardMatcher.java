package jet.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names matching a pattern where '*' stands for any run of characters and '?' for one.
 */
public class WildcardMatcher implements FilenameFilter {

	public static final int DIRECTORIES = 1;
	public static final int FILES = 2;

	private String pattern;
	private boolean caseSensitive;
	private int kinds;

	/**
	 * @param caseSensitive whether letters must match in case.
	 * @param kinds FILES, DIRECTORIES, or both or-ed together.
	 */
	public WildcardMatcher(String pattern, boolean caseSensitive, int kinds) {
		this.pattern = caseSensitive ? pattern : pattern.toLowerCase();
		this.caseSensitive = caseSensitive;
		this.kinds = kinds;
	}

	public boolean accept(File dir, String name) {
		boolean isDir = new File(dir, name).isDirectory();
		// Each name is first filtered by kind: a directory needs the DIRECTORIES bit and anything
		// else needs FILES.
		if ((kinds & (isDir ? DIRECTORIES : FILES)) == 0) {
			return false;
		}
		return match(caseSensitive ? name : name.toLowerCase(), 0, 0);
	}

	private boolean match(String s, int si, int pi) {
		while (pi < pattern.length()) {
			char c = pattern.charAt(pi);
			if (c == '*') {
				// Tries the longest run for '*' first and then backs off, so each extra '*'
				// multiplies the work.
				for (int i = s.length(); i >= si; i--) {
					if (match(s, i, pi + 1)) {
						return true;
					}
				}
				return false;
			}
			if (si >= s.length() || (c != '?' && c != s.charAt(si))) {
				return false;
			}
			si++;
			pi++;
		}
		// Only a name used up together with the pattern matches.
		return si == s.length();
	}
}
