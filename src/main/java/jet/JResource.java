package jet;

/**
 *
 * This class gives access to the message, debug and XML tag String tables.
 *
 */
public class JResource  extends Resource {

	public static String getMessage(String key) {
		return Resource.getMessage(key, "resource/JRMessage");
	}

	public static String getMessage(String key, Object parm) {
		return getMessage(key, new Object[] { parm }, "resource/JRMessage");
	}

	public static String getMessage(String key, Object[] parms) {
		return getMessage(key, parms, "resource/JRMessage");
	}

	public static final String getDebug(int key) {
		return Resource.getDebug(key, "resource/JRDebug");
	}
	public static final String getDebug(int key, Object parm) {
		// Debug keys are ints; their decimal text is the bundle key, so 1203 is looked up as
		// "1203" in resource/JRDebug.
		return getMessage( key+"",  new Object[] { parm }, "resource/JRDebug" );
	}

	public static final String getDebug(int key, Object[] parms) {
		return getMessage(key+"", parms,"resource/JRDebug" );
	}

	/**
	 * Looks up the XML tag name for a key, with spaces in the key converted into '_'.
	 *
	 */
	public static final  String getXMLTag( String key ) {
		if( key.indexOf(' ') !=-1 ) {
			// A key such as "page width" is looked up as "page_width".
			key = key.replace( ' ', '_');
		}
		// Passing true, false returns null for a missing tag instead of the key, and logs nothing.
		String tagName = Resource.getResourceString("resource/JRXMLTag", key, true, false);
		if( tagName == null ) {
			return null;
		} else {
			return tagName;
		}
	}
}
