/*
 * Turns chart values into display strings through a list of filter entries, each an Object[] of an
 * Integer type code and a String pattern. init parses the entries once into five formatter lists
 * (scale codes, number formats, date formats, mappings, text lengths). filter calls init lazily,
 * then runs a value through scaling, number or date formatting, whole-Double-to-Long conversion,
 * mappings and truncation, in that order. The logScale flag that init sets also changes how scale
 * treats values.
 */
package chart.data;

import chart.util.ChartMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jet.util.JRInterruptedException;

/**
 * 数据格式显示转换
 * 
 * 内置格式：比例，数字，日期时间，文本长度，映射替换
 */
public class ChartDataFilter implements Cloneable {
	/**
	 * Type codes read from filter[0]; each also indexes BUILTIN_FILTERS and BUILTIN_PATTERNS. They
	 * are not the positions in formatters, where mappings sit at 3 and text lengths at 4.
	 */
	public final static int SCALE = 0;
	public final static int NUMBER = 1;
	public final static int DATATIME = 2;
	public final static int TEXT = 3;
	public final static int MAPPING = 4;

	static private final String[] BUILTIN_FILTERS = { "Scale", "Number", "Date/Time",
			"Text", "Mapping" };

	/**
	 * The position of a name in the first row is the scale code that init stores and scale
	 * switches on: Logarithm 0, Hundreds 1, up to Trillions 5.
	 */
	static private final String[][] BUILTIN_PATTERNS = {
			{ "Logarithm", "Hundreds", "Thousands", "Millions", "Billions",
					"Trillions" },
			{ "0", "#,##0", "#,##0;-#,##0", "0.00", "#,##0.00",
					"#,##0.00;-#,##0.00", "0.00E00", "##0.0E0", "$0", "$#,##0",
					"$#,##0;-$#,##0", "$0.00", "$#,##0.00", "$#,##0.00;-$#,##0.00",
					"$0.00E00", "$##0.0E0", "0%", "0.00%" },
			{ "G", "yyyy", "yy", "yyyy G", "MM", "MMM", "MMMMMMMM", "dd/MM/yy",
					"dd-MMM-yy", "dd-MMM", "MMM-yy", "MMM yyyy", "dd", "DDD", "ww", "W",
					"EEE", "EEEEEE", "HH", "kk", "KK a", "hh a", "mm", "hh:mm a", "ss",
					"hh:mm:ss", "hh:mm:ss a", "mm:ss",	"MMMMM dd yyyy G (EEEEEE) hh:mm:ss aa z" },
			{ "Default Length" },
			{ "One-to-One Mapping", "Range Mapping", "Text Mapping", "Prefix",
					"Suffix" } };

	private final static String[][] PATTERN_TABLE = {
			{ "Logarithm", "Hundreds", "Thousands", "Millions", "Billions",
					"Trillions" },
			{ "0", "#,##0", "#,##0;-#,##0", "0.00", "#,##0.00",
					"#,##0.00;-#,##0.00", "0.00E00", "##0.0E0", "$0", "$#,##0",
					"$#,##0;-$#,##0", "$0.00", "$#,##0.00", "$#,##0.00;-$#,##0.00",
					"$0.00E00", "$##0.0E0", "0%", "0.00%" }, { "Default Length" },
			{ "One-to-One Mapping", "Range Mapping", "Text Mapping", "Prefix",
					"Suffix" } };

	private boolean logScale; // 指示当前数据是否使用对数

	/**
	 * Raw entries; init casts each to Object[] with an Integer at 0 and a String at 1.
	 */
	private Vector filters;

	/**
	 * Built once by init; replacing filters later has no effect on filter until init is called
	 * again.
	 */
	private List formatters;

	public ChartDataFilter() {
		filters = new Vector();
	}

	public ChartDataFilter(Vector fs) {
		filters = fs;
	}

	public void setFilters(Vector filters) {
		this.filters = filters;
	}

	public List getFilters() {
		return filters;
	}

	public boolean isLogScale() {
		return logScale;
	}

	public void setLogScale(boolean logScale) {
		this.logScale = logScale;
	}

	// 对数图支持
	public Number log10Scale(Number value) {
		// Passes the value through unchanged unless logScale is set.
		Number result = value;

		if (logScale)
			result = ChartMath.log10(value);
		
		return result;
	}

	// 比例转换处理
	public Number scale(Number val, List scale) {
		Number value = val;
		double v;

		int num = scale.size();

		// A null value comes back as null.
		if (value == null || num < 0)
			return val;

		v = value.doubleValue();

		// 处理完 对数转换
		if (logScale) {
			// In log mode the value is raised back from its logarithm and the other scale codes
			// are ignored.
			v = ChartMath.power10(v);
		} else {
			// Codes apply in sequence, so codes 1 then 2 divide by 100 and then by 1000; codes 0,
			// -1 and any others change nothing here.
			for (int i = 0; i < num; i++) {
				switch (((Integer) scale.get(i)).intValue()) {
				case 1:
					v /= 100;
					break;
				case 2:
					v /= 1000;
					break;
				case 3:
					v /= 1000 * 1000;
					break;
				case 4:
					v /= 1000 * 1000 * 1000;
					break;
				case 5:
					// The cast makes the product long; in int arithmetic 10^12 would overflow.
					v /= (long) 1000 * 1000 * 1000 * 1000;
					break;
				}
			}
		}

		// Any non-null input comes back as a Double, which the later steps in filter rely on.
		return new Double(v);
	}

	private Object formatNumber(Number value, List filters) {
		Object result = null;
		DecimalFormat df;

		if (value == null)
			return null;

		result = value;

		// Only the first number format counts. With none, fractional values become a two-decimal
		// String (2.5 gives "2.50") and near-whole values stay Numbers.
		if (filters.size() > 0) {
			df = (DecimalFormat) filters.get(0);
			if (df != null)
				result = df.format(value);
		}
		// 支持某精度
		else if (isFractional(value.doubleValue())) {
			result = new DecimalFormat("0.00").format(value);
		}

		return result;
	}

	private boolean isFractional(double v) {
		boolean result = false;
		double t;

		// 小数
		t = Math.abs(v - Math.round(v));

		// Values within 0.00001 of a whole number count as whole, e.g. 2.000001.
		if (!(t < 0.00001))
			result = true;

		return result;
	}

	private String formatDate(Date date, List filters) {
		String result = null;
		SimpleDateFormat df;

		if (date == null)
			return null;

		// Without a date format the Date's locale string is the result; only the first format is
		// used.
		result = date.toLocaleString();

		if (filters.size() > 0) {
			df = (SimpleDateFormat) filters.get(0);
			if (df != null)
				result = df.format(date);
		}

		return result;
	}

	/**
	 * The array length picks the mapping kind built by parseMapping. Mappings run in list order,
	 * each seeing the previous result; null entries, which parseMapping returns for unparsable
	 * numbers, are skipped.
	 */
	private Object applyMappings(Object value, int pos, List mappings) {
		int num = mappings.size();
		Object v = value;
		Object[] mapping;
		int start, end;

		if (num <= 0)
			return v;

		for (int i = 0; i < num; i++) {
			mapping = (Object[]) (mappings.get(i));

			if (mapping == null)
				continue;

			// Range Mapping
			if (mapping.length == 3) {
				start = ((Integer) mapping[0]).intValue();
				end = ((Integer) mapping[1]).intValue();
				String replace = (String) mapping[2];

				// An end of -1 leaves the range open above.
				if (end == -1)
					end = Integer.MAX_VALUE;

				// Integer.MIN_VALUE means no position was given, as with filter(obj), so range
				// mappings are skipped.
				if (pos == Integer.MIN_VALUE)
					continue;

				int tt = start;

				// 交换
				start = Math.min(tt, end);
				end = Math.max(tt, end);

				if (pos >= start && pos <= end)
					v = replace;
			}
			// Prefix/Suffix
			else if (mapping.length == 2) {
				String type = (String) mapping[0];
				String text = (String) mapping[1];

				if (type.equals("Pre"))
					v = prependText(v, text);
				else
					v = appendText(v, text);

			}
			// Text Mapping
			else if (mapping.length == 4) {
				String from = (String) mapping[0];
				String to = (String) mapping[1];

				if (from == null || to == null)
					continue;

				if (v == null)
					continue;

				if (v.toString().equals(from))
					v = to;
			}
			// One-to-One Mapping
			else {
				int from = ((Integer) mapping[0]).intValue();
				String replace = (String) mapping[1];

				// Without a position pos is Integer.MIN_VALUE, so this matches only when from is
				// that value.
				if (pos == from)
					v = replace;
			}
		}

		return v;
	}

	private String prependText(Object value, String text) {
		// Doubles use a default DecimalFormat and Dates their locale string. Any other exception,
		// such as one from a null value, yields just the text, while JRInterruptedException is
		// passed on.
		try {
			if (value instanceof Double) {
				DecimalFormat df = new DecimalFormat();
				String s = df.format(value);

				return text + s;
			} else if (value instanceof Date) {
				return text + ((Date) value).toLocaleString();
			}

			return text + value.toString();
		} catch (JRInterruptedException e) {
			throw e;
		} catch (Exception e) {
		}

		return text;
	}

	private String appendText(Object value, String text) {
		// Handles Doubles, other values and failures as prependText does, with the text placed
		// after the value.
		try {
			if (value instanceof Double) {
				DecimalFormat df = new DecimalFormat();
				String s = df.format(value);

				return s + text;
			} else if (value instanceof Date) {
				return text + ((Date) value).toLocaleString();
			}

			return value.toString() + text;
		} catch (JRInterruptedException e) {
			throw e;
		} catch (Exception e) {
		}

		return text;
	}

	private Object truncate(Object value, List filters) {
		int maximum;
		String s;
		Object result = value;

		if (value == null)
			return null;

		// The first text length is the limit: a limit of 5 cuts "Hello world" to "Hello", and
		// shorter strings stay whole.
		if (filters.size() > 0) {
			maximum = ((Integer) filters.get(0)).intValue();
			s = result.toString();

			result = s.substring(0, Math.min(maximum, s.length()));
		}

		return result;
	}

	public String filter(Object obj) {
		// Uses Integer.MIN_VALUE as the position so that position-based mappings do not match.
		return filter(obj, Integer.MIN_VALUE);
	}

	public String filter(Object obj, int pos) {
		if (obj == null)
			return null;

		if (formatters == null)
			init();

		List scale = (List) formatters.get(0);
		List numbers = (List) formatters.get(1);
		List dates = (List) formatters.get(2);
		List mapping = (List) formatters.get(3);
		List text = (List) formatters.get(4);

		Object result = obj;

		// Numbers are scaled before formatting; the Date check then sees the result of the number
		// step, which is never a Date.
		if (result instanceof Number)
			result = formatNumber(scale((Number) result, scale), numbers);
		if (result instanceof Date)
			result = formatDate((Date) result, dates);

		// A Double gets here only when no number format ran and it is within 0.00001 of a whole
		// number; e.g. 2.000001 prints as "2" and becomes Long 2.
		if (result instanceof Double) {
			try {
				DecimalFormat df = new DecimalFormat();
				df.setGroupingUsed(false);
				String s = df.format((Double) result);
				// A Double that prints without decimals becomes a Long; otherwise the parse fails
				// and it stays a Double.
				long l = Long.valueOf(s).longValue();
				result = new Long(l);
			} catch (JRInterruptedException e) {
				throw e;
			} catch (NumberFormatException e) {
			}
		}

		result = applyMappings(result, pos, mapping);
		result = truncate(result, text);

		return result.toString();
	}

	public void init() {
		// Rebuilds all five lists on each call, in the order filter reads them back, and resets
		// logScale from the first scale code, overriding setLogScale: it is true only when that
		// code is 0 (Logarithm).
		formatters = new ArrayList();

		List scale, numbers, dates, mapping, text;
		scale = new ArrayList();
		numbers = new ArrayList(1);
		dates = new ArrayList(1);
		mapping = new ArrayList();
		text = new ArrayList(1);

		formatters.add(scale); // 0
		formatters.add(numbers); // 1
		formatters.add(dates); // 2
		formatters.add(mapping); // 3
		formatters.add(text); // 4

		int size = filters.size();

		for (int i = 0; i < size; i++) {
			Object[] filter = (Object[]) filters.get(i);
			int type = ((Integer) filter[0]).intValue();
			String pattern = (String) filter[1];

			// Unknown type codes are dropped.
			switch (type) {
			case SCALE:
				scale.add(parseScale(pattern));
				break;
			case NUMBER:
				numbers.add(createNumberFormat(pattern));
				break;
			case DATATIME:
				dates.add(createDateFormat(pattern));
				break;
			case TEXT:
				text.add(toLength(pattern));
				break;
			case MAPPING:
				mapping.add(parseMapping(pattern));
				break;
			}
		}

		// 标秤
		logScale = scale.size() > 0
				&& ((Integer) scale.get(0)).intValue() == 0;
	}

	private Integer parseScale(String key) {
		// Unknown names give -1, which scale then ignores.
		int len = BUILTIN_PATTERNS[0].length;

		for (int i = 0; i < len; i++) {
			if (BUILTIN_PATTERNS[0][i].equals(key))
				return new Integer(i);
		}

		return new Integer(-1);
	}

	/**
	 * The limit is the pattern's character count, not a number in it: "Default Length" gives 14,
	 * and null or empty means no limit.
	 */
	private Integer toLength(String text) {
		if (text == null || text.length() == 0)
			return new Integer(Integer.MAX_VALUE);

		return new Integer(text.length());
	}

	private DecimalFormat createNumberFormat(String pattern) {
		// Uses default-locale symbols; an invalid pattern makes DecimalFormat throw
		// IllegalArgumentException during init.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		return new DecimalFormat(pattern, symbols);
	}

	private SimpleDateFormat createDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}
	
	/**
	 * Accepted forms are "Prefix: x" or "Suffix: x", "Text: from~to", "{start}:{end}->text" and
	 * "{n}->text". For example "{1}:{3}->Low" gives [1, 3, "Low"] and "{2}->Two" gives a five-slot
	 * array holding 2 and "Two", so applyMappings can tell the kinds apart by length.
	 */
	private Object[] parseMapping(String mapping) {
		Object[] result = null;
		int index, mark;
		String s;

		// Prefix/Suffix and Text Mapping
		index = mapping.indexOf('}');
		// A Text entry is recognized before the brace test, so its strings may contain '}'; prefix
		// and suffix text must not, or it is parsed as a numbered mapping.
		if (index == -1 || mapping.startsWith("Text")) {
			// Prefix/Suffix
			if (!mapping.startsWith("Text")) {
				result = new Object[2];

				if (mapping.substring(0, 8).equals("Prefix: "))
					result[0] = "Pre";
				else if (mapping.substring(0, 8).equals("Suffix: "))
					result[0] = "Suf";

				result[1] = mapping.substring(8);
			}
			// Text Mapping
			else {
				// Only two of the four slots are filled; the length alone marks the entry as a
				// text mapping.
				result = new Object[4];
				// 6 = sizeof('Text: ')
				index = mapping.indexOf('~');
				result[0] = mapping.substring(6, index);
				result[1] = mapping.substring(index + 1);
			}

		}
		// include Range Mapping
		else {
			mark = mapping.indexOf('}', 0);

			if ((index = mapping.indexOf("}:{")) != -1) {
				result = new Object[3];
				s = mapping.substring(1, mark);
				
				try {
					result[0] = Integer.valueOf(s);
				} catch (JRInterruptedException e) {
					throw e;
				} catch (Exception e) {
					// Unparsable bounds make the whole entry null, which applyMappings skips.
					return null;
				}

				try {
					s = mapping.substring(index + 3, mapping.indexOf("}->"));
					result[1] = Integer.valueOf(s);
				} catch (JRInterruptedException e) {
					throw e;
				} catch (Exception e) {
					return null;
				}

				result[2] = mapping.substring(mapping.indexOf("}->") + 3, mapping
						.length());
			}
			// One-to-One Mapping
			else {
				result = new Object[5];
				s = mapping.substring(1, mark);
				
				try {
					result[0] = Integer.valueOf(s);
				} catch (JRInterruptedException e) {
					throw e;
				} catch (Exception e) {
					return null;
				}

				result[1] = mapping.substring(mapping.indexOf("}->") + 3);
			}
		}

		return result;
	}
	
	public Object clone() {
		// Copies the entry Vector shallowly; the copy builds its own formatters and logScale in
		// init on first use.
		return new ChartDataFilter((Vector) filters.clone());
	}
	
	// ----------------------------------------------------------------------
	// Convenient operations
	// ----------------------------------------------------------------------

	public String[] getBuiltinFilters() {
		// Returns the static array itself, so a change made by a caller is seen by every instance.
		return BUILTIN_FILTERS;
	}

	public String[] getBuiltinPatterns(int type) {
		return BUILTIN_PATTERNS[type];
	}
	
}
