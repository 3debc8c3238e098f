package jet;

import java.io.File;

/**
 * Installation environment: the home path checked at start-up and the folders below it.
 */
public class Env {

	/**
	 * The checked home path, ending with a separator.
	 */
	public static String homePath = null;

	/**
	 * Set from the licence file by ReportEnv.
	 */
	public static String firstCat = null;

	protected Env() {
	}

	/**
	 * Checks that home names an existing folder and keeps it as homePath.
	 * @return null when the check passes, otherwise the error text.
	 */
	public static String checkEnv(String home) {
		// A path of only whitespace counts as unset.
		if (home == null || home.trim().length() == 0) {
			return "The home path is not set and the system initialization is failed.";
		}
		File dir = new File(home);
		// A failed check leaves any earlier homePath unchanged.
		if (!dir.isDirectory()) {
			return "The home path " + home + " does not exist and the system initialization is failed.";
		}
		// A relative home is resolved against the working directory.
		String path = dir.getAbsolutePath();
		// The trailing separator lets callers append names directly, as getFontPath does.
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		homePath = path;
		return null;
	}

	/**
	 * The font folder below the home path, or null before the home path is checked.
	 */
	public static String getFontPath() {
		if (homePath == null) {
			return null;
		}
		// The result has no trailing separator.
		return homePath + "font";
	}
}
