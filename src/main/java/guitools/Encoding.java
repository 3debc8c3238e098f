package guitools;

public class Encoding {

	/**
	 * Charset of the resource texts when resource/JEncoding names none. Under ISO-8859-1 the
	 * texts as read from the bundles pass unchanged.
	 */
	public static String getEncoding() {
		// "8859_1" is Java's older name for ISO-8859-1, which String and the readers accept.
		return "8859_1";
	}
}
