package jet;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Values fixed when the product is built.
 */
public class BuildEnv {

	/**
	 * Label of an internal build; empty for a release.
	 */
	public static String internalBuildLable = "";

	/**
	 * Calendar months count from 0, so the month argument is one less than the calendar month.
	 */
	public static Date releaseDate = new GregorianCalendar(2026, 11, 12).getTime();
}
