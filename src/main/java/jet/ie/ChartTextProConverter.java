package jet.ie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a chart text into the property map the applet loaders read. One "key = value" per line;
 * "#" starts a comment line; "[NAME]" opens the section map NAME, "[[NAME]]" appends a new map to
 * the list NAME, "[]" goes back to the top level. Values: true/false, null, Integer (Double when
 * it has a point or an exponent or does not fit), "quoted String" with \" \\ \n \t \\uXXXX,
 * [list], {key: value} map; any other text is a String. A list or map may go on over lines until
 * its brackets close.
 */
public class ChartTextProConverter {
	private String text;

	// the value being parsed and the position in it
	private String s;

	private int pos;

	/**
	 * The parse state lives in fields, so one instance must not convert on two threads at once.
	 */
	public ChartTextProConverter(String text) {
		this.text = text;
	}

	public Map convert() throws IOException {
		HashMap top = new HashMap();
		Map current = top;
		// Any of the three line endings splits. Trailing empty lines are kept but skipped as
		// blank.
		String[] lines = text.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			// first keeps the line where the key starts, so errors in a value spanning several
			// lines point there.
			int first = i;
			String line = lines[i].trim();
			// "#" starts a comment only as the first non-space character; later on a line it
			// belongs to the value.
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			try {
				// Headers are checked before '=', so "[a=b]" is read as a section header.
				if (line.startsWith("[")) {
					current = section(top, line);
					continue;
				}
				int eq = line.indexOf('=');
				// This catches both a line with no '=' and an empty key. The key ends at the first
				// '=', so "a = b=c" stores "b=c" under a.
				if (eq <= 0) {
					throw new IOException("expected key = value");
				}
				String key = line.substring(0, eq).trim();
				String value = line.substring(eq + 1).trim();
				// a list or map value takes the next lines until its brackets close
				while (open(value) && i + 1 < lines.length) {
					// If the text ends while a bracket is still open, parse reports the error.
					value = value + "\n" + lines[++i].trim();
				}
				// A repeated key replaces the earlier value. The literal null stores the key with
				// a null value.
				current.put(key, parse(value));
			} catch (IOException e) {
				// Lines are reported 1-based, together with the text of the key's line.
				throw new IOException("line " + (first + 1) + ": " + e.getMessage() + ": "
						+ lines[first].trim());
			}
		}
		return top;
	}

	private Map section(HashMap top, String line) throws IOException {
		if (line.equals("[]")) {
			return top;
		}
		HashMap map = new HashMap();
		// The length must exceed 4, so "[[]]" names no list and ends as a bad header.
		if (line.startsWith("[[") && line.endsWith("]]") && line.length() > 4) {
			String name = line.substring(2, line.length() - 2).trim();
			Object list = top.get(name);
			// Any earlier non-list value under the name is replaced by a new list.
			if (!(list instanceof List)) {
				list = new ArrayList();
				top.put(name, list);
			}
			((List) list).add(map);
			return map;
		}
		// "[]" is handled above. A line like "[x" that does not end in ']' is a bad header.
		if (line.endsWith("]") && !line.startsWith("[[") && line.length() > 2) {
			String name = line.substring(1, line.length() - 1).trim();
			// reopening a section goes on filling the same map
			if (top.get(name) instanceof HashMap) {
				// A {map} value parsed earlier under this name is a HashMap too, so it is reopened
				// and filled. A non-map value is replaced.
				return (HashMap) top.get(name);
			}
			top.put(name, map);
			return map;
		}
		throw new IOException("bad section header");
	}

	// true while a value has more opening than closing brackets outside quotes
	private static boolean open(String value) {
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (quoted) {
				if (c == '\\') {
					// Skipping the escaped character keeps \" from ending the quote.
					i++;
				} else if (c == '"') {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == '[' || c == '{') {
				depth++;
			} else if (c == ']' || c == '}') {
				depth--;
			}
		}
		// depth may go negative; only an unbalanced opening bracket continues the value onto the
		// next line.
		return depth > 0;
	}

	private Object parse(String value) throws IOException {
		s = value;
		pos = 0;
		// The top-level value is not nested, so a plain word takes the rest of the line.
		Object result = value(false);
		skipSpace();
		// Text after a list, map or quoted string is an error: "\"a\" b" fails.
		if (pos < s.length()) {
			throw new IOException("unexpected '" + s.charAt(pos) + "'");
		}
		return result;
	}

	// nested: inside a list or map, where ',' ']' '}' (and ':' for keys) end a plain word
	private Object value(boolean nested) throws IOException {
		skipSpace();
		if (pos >= s.length()) {
			if (nested) {
				throw new IOException("missing value");
			}
			// An empty value, as in "key =", stores an empty string.
			return "";
		}
		char c = s.charAt(pos);
		if (c == '"') {
			return quoted();
		}
		if (c == '[') {
			pos++;
			ArrayList list = new ArrayList();
			skipSpace();
			// peek gives 0 at the end, so an unclosed "[" reaches value(true) and fails with
			// "missing value".
			if (peek() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(value(true));
				skipSpace();
				// An unclosed list fails with "unexpected end". A trailing comma, as in [1,],
				// fails with "missing value".
				char d = next();
				if (d == ']') {
					return list;
				}
				if (d != ',') {
					throw new IOException("expected ',' or ']' in list");
				}
			}
		}
		if (c == '{') {
			pos++;
			HashMap map = new HashMap();
			skipSpace();
			if (peek() == '}') {
				pos++;
				return map;
			}
			while (true) {
				skipSpace();
				// Map keys are always strings: an unquoted 1 is stored as the key "1".
				Object key = peek() == '"' ? quoted() : word(":,]}");
				skipSpace();
				if (next() != ':') {
					throw new IOException("expected ':' in map");
				}
				// A repeated key in a map replaces the earlier value.
				map.put(key.toString(), value(true));
				skipSpace();
				char d = next();
				if (d == '}') {
					return map;
				}
				if (d != ',') {
					throw new IOException("expected ',' or '}' in map");
				}
			}
		}
		// a plain word: inside a list or map up to ',' ']' '}', else the rest of the line
		String w = nested ? word(",]}") : s.substring(pos).trim();
		// At top level, commas and brackets after the first character stay part of the word: "a,
		// b" is one string.
		if (!nested) {
			pos = s.length();
		}
		if (w.length() == 0) {
			throw new IOException("missing value");
		}
		return literal(w);
	}

	private static Object literal(String w) {
		if (w.equals("true")) {
			return Boolean.TRUE;
		}
		if (w.equals("false")) {
			return Boolean.FALSE;
		}
		// Returns null, not the word "null".
		if (w.equals("null")) {
			return null;
		}
		if (w.matches("[-+]?\\d+")) {
			try {
				return Integer.valueOf(w);
			} catch (NumberFormatException e) {
				// A whole number outside the int range becomes a Double: 3000000000 gives 3.0E9.
				return Double.valueOf(w);
			}
		}
		// ".5", "5." and "1e3" become Doubles. Hex numbers and words such as NaN stay strings.
		if (w.matches("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?")) {
			return Double.valueOf(w);
		}
		return w;
	}

	// a plain word up to one of the stop characters (or the end), trimmed
	private String word(String stops) {
		int start = pos;
		while (pos < s.length() && stops.indexOf(s.charAt(pos)) < 0
				&& s.charAt(pos) != '"') {
			// A quote also ends a word, so [a"b"] fails instead of reading one string.
			pos++;
		}
		return s.substring(start, pos).trim();
	}

	private String quoted() throws IOException {
		StringBuffer b = new StringBuffer();
		pos++;
		while (pos < s.length()) {
			char c = s.charAt(pos++);
			if (c == '"') {
				return b.toString();
			}
			if (c != '\\') {
				b.append(c);
				continue;
			}
			// A backslash at the end of the value fails with "unexpected end".
			char e = next();
			switch (e) {
			case 'n':
				b.append('\n');
				break;
			case 't':
				b.append('\t');
				break;
			case '"':
			case '\\':
				b.append(e);
				break;
			case 'u':
				if (pos + 4 > s.length()) {
					throw new IOException("bad \\u escape");
				}
				try {
					b.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
				} catch (NumberFormatException ex) {
					throw new IOException("bad \\u escape");
				}
				pos += 4;
				break;
			default:
				throw new IOException("bad escape \\" + e);
			}
		}
		throw new IOException("unclosed quote");
	}

	private void skipSpace() {
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
			pos++;
		}
	}

	private char peek() {
		// 0 stands for the end of the value and matches none of the characters the parser tests
		// for.
		return pos < s.length() ? s.charAt(pos) : 0;
	}

	private char next() throws IOException {
		if (pos >= s.length()) {
			throw new IOException("unexpected end");
		}
		return s.charAt(pos++);
	}
}
