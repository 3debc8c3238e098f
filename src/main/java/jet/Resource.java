package jet;

import com.mirevo.util.JRLog;

import guitools.Encoding;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * This class contains  resource string management methods.
 *
 */
public class Resource {

    public static class ResourceLoader {}

    /**
	 * Object whose class loader is used for loading resources.
     */
    protected final static ResourceLoader resLoader = new ResourceLoader ();

	/**
     * Hashtable for storaging resource bundles.
     */

	private static Hashtable bundleCache = new Hashtable();

	private static Hashtable productBundleCache = new Hashtable();	

    /**
     * Root path for image search.
     */
	protected final static String strImgHome = "resource/images/";

	/**
     * Name key vector for imageCache;
     */
	private static Vector imageKeys = new Vector(30);

    /**
     * ImageCache implementation. At most 30 entries; the least recently used one is dropped.
     */
	private static Vector imageCache = new Vector(30);

    /**
     * Blank image, returned when an image can't be loaded.
     */
	private static Image placeholderImage = null;

    /**
     * MediaTracker object used for loading resources.
     */
	private static MediaTracker mediaTracker = null;

	/**	
	 * EncodingName
	 */
	public static String ENCONDING = null;

	/**	
	 * companyName
	 */
	static String companyName = logoResource.CompanyName;
	/**	
	 * productName
	 */
	static String productName = logoResource.ProductName;
	/**	
	 * supportName
	 */
	static String supportName = logoResource.SupportName;

	static private String contactMessage = "Please contact Acme Support at "
		+ supportName + ". You can continue to use " + productName + 
		" as this is not a critical error.\n";

	/**
	 * Thread for auto discard of image cache.
	 */
	private static Thread discardThread = null;

	/**
     * Single thread usage for cache. must be turned off for MT usage.
     */
	private static boolean singleThread = false;

	protected static final char keyDelim = '.';

    /**
     * Setter method for singleThread.
     * @param set1 The boolean to set singleThread.
     */
	
	public static void setSingleThread(boolean set1) {
		// Setting true also ends the discard loop; setting false again does not start a thread
		// here.
		singleThread = set1;
		if (singleThread) {
			killDiscardThread();
		}
	}   
	static {
		try {
			// Falls back to Encoding.getEncoding() when either the bundle or its "encoding" key is
			// missing.
			PropertyResourceBundle defaultEncoding = loadBundle("resource/JEncoding", Locale.getDefault());
			ENCONDING = defaultEncoding.getString("encoding");
		} catch(MissingResourceException e) {
			ENCONDING = Encoding.getEncoding();
		}				
	}

    /**
     * Starts this' auto discard operation for image cache.
     */
	private static void startDiscardThread() {
		discardThread = new Thread("Discard Image") {
			public void run() {
				int size = 0;
				// An interrupt only cuts the sleep short; the loop ends once singleThread is true.
				while (singleThread == false) {
					try {
						sleep(1000 * 30);
						// auto clear up, every 30 seconds.
						synchronized (Resource.class) {
							// Drops the last, least recently used entry, so a full idle cache of
							// 30 empties in about 15 minutes (30 x 30 s).
							if ((size = imageKeys.size()) > 0) {
								imageKeys.removeElementAt(size - 1);
								imageCache.removeElementAt(size - 1);
							}
						}
					} catch (InterruptedException e) {
					}
				}
			}
		};
		// Daemon, so it never keeps the JVM alive.
		discardThread.setDaemon(true);
		discardThread.start();
	}

    /**
     * Stops this' auto discard operation for image cache.
     */
	public static void killDiscardThread() {
		if ((discardThread != null) && (discardThread.isAlive() == true)) {
			discardThread.interrupt();
			discardThread = null;
		}
	}

    /**
     * Method that loads resource files with correct locale.
     * @param String representing the name of resource file.
     * @param Locale parameter.
     * @return contents of resource file loaded in PropertyResourceBundle object.
     * @exception MissingResourceException if no bundle can be loaded.
     */
	private static PropertyResourceBundle loadBundle(String bundleName,
			Locale locale) throws MissingResourceException {
		String country;
		String oCountry;
		// The locale is shortened one "_" part at a time. For de_CH this tries bundleName_de_CH,
		// then bundleName_de, then bundleName with no suffix, each with ".properties".
		country = oCountry = (locale == null) ? Locale.getDefault().toString()
				: locale.toString();
		String propFile = bundleName + ".properties";
		ClassLoader cl = resLoader.getClass().getClassLoader();

		PropertyResourceBundle bundle = null;
		while (country != null) {
			InputStream rc = openResourceStream(cl, bundleName
							+ ((country != "") ? "_" : "") + country
							+ ".properties");

			if (rc != null) {
				InputStream inStream = new BufferedInputStream(rc);
				// Read the property list from the stream
				try {
					// An IOException leaves bundle null, so the next shorter locale is tried.
					bundle = new PropertyResourceBundle(inStream);
				} catch (IOException e) {
					// fall through to the next locale
				} finally {
					try {
						inStream.close();
					} catch (Exception e) {
						// oh well, we tried
					}
				}

				if (bundle != null) {
					return bundle;
				}
			}
			if (country != "") {
				int i = country.lastIndexOf("_");
				country = (i != -1) ? country.substring(0, i) : "";
			} else {
				country = null;
			}
		}
		// Reached only after the file with no locale suffix failed too.
		throw new MissingResourceException("Can't find resource for base name "
				+ bundleName + ", locale " + oCountry
				+ ". Please contact with " + companyName + ".", bundleName
				+ "_" + locale, "");
	} // loadBundle()

    /**
     * Method that invokes loadBundle method and put resource bundle in Hashtable for later usage.
     * @param String representing the name of resource file.
     * @param Locale parameter.
     * @param like true to suppress the error log.
     * @return contents of resource file loaded in PropertyResourceBundle object.
     */
	private static final ResourceBundle getCachedBundle(String bundleName,
			Locale locale, boolean like) {
		// Cache key is name, "*" and locale, for example "resource/JRMessage*en_US". A failed load
		// is not cached, so a missing bundle is searched again on every call and null is returned.
		ResourceBundle r = (ResourceBundle) bundleCache.get(bundleName + "*"
				+ locale.toString());
		if (r == null) {
			try {
				r = loadBundle(bundleName, locale);
				// cache
				bundleCache.put(bundleName + "*" + locale.toString(), r);
			} catch (MissingResourceException e) {
				if (like == false) {
					JRLog.error(2, "Missing Resource Error\n", e);
				}
			}
		}
		return r;
	}

    /**
     * Gets the resource string corresponding to the key.
     * @param resType String representing the name of resource file.
     * @param key String representing the key of resource string.
     * @param locale Locale for String access.
     * @return resource string corresponding resType and key.
     */
	protected static final String getResourceString(String resType, String key,
			Locale locale) {
		return getResourceString(resType, key, locale, false);
	}

    /**
     * Gets the resource string corresponding to the key. Checks for error.
     * @param resType String representing the name of resource file.
     * @param key String representing the key of resource string.
     * @param locale Locale for String access.
     * @param like true to return null instead of the key for a missing entry.
     * @param signalTOG whether to log a missing entry.
     * @return resource string corresponding resType and key.
     */
	protected static final String getResourceString(String resType, String key,
			Locale locale, boolean like, boolean signalTOG) {
		String lbl = null;
		try {
			// The encoding of a non-default locale comes from resource/JEncoding for that locale.
			// A missing one throws MissingResourceException out of this method.
			if (locale.equals(Locale.getDefault()) == false) {
				PropertyResourceBundle p = loadBundle("resource/JEncoding",
						locale);
				String encode = p.getString("encoding");
				lbl = resolveString(resType, key, encode, locale, like,
						signalTOG);
			} else {
				lbl = resolveString(resType, key, ENCONDING, locale, like,
						signalTOG);
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name gives the raw bundle value unconverted. Here a missing key
			// yields null whatever like is.
			ResourceBundle r = getCachedBundle(resType, locale, like);
			if (r != null) {
				try {
					lbl = r.getString(key);
				} catch (MissingResourceException e1) {
					if (JRLog.isError(2)) {
						JRLog.error(
								2,
										"Missing Resource Error! "
											+ contactMessage
											+ key
											+ " in "
											+ resType
											+ ", locale "
											+ locale.toString()
											+ "\n",
										e);
					}
					lbl = null;
				}
			}
		}
		return lbl;
	}


    /**
     * Gets the resource string corresponding to the key. Checks for error.
     * @param resType String representing the name of resource file.
     * @param key String representing the key of resource string.
     * @return resource string corresponding resType and key.
     */
	protected static final String getResourceString(String resType, String key) {
		return getResourceString(resType, key, Locale.getDefault());
	}

	protected static final String getResourceString(String resType, String key,
			boolean like) {
		return getResourceString(resType, key, Locale.getDefault(), like);
	}

	protected static final String getResourceString(String resType, String key,
			boolean like, boolean signalTOG) {
		
		return getResourceString(resType, key, Locale.getDefault(), like, signalTOG);
	}

    protected static final String getResourceString(String resType, String key,
			Locale locale, boolean like) {		
		return getResourceString(resType, key, locale, like, true);
	}

    /**
     * Looks up the key in the bundle and converts the value from ISO-8859-1 to the given encoding.
     */
private static final String resolveString(String resType, String key,
			String encode, Locale locale, boolean like, boolean signalTOG)
			throws UnsupportedEncodingException {
		String lbl = null;
		ResourceBundle r = getCachedBundle(resType, locale, like);
		if (r != null) {
			try {
				lbl = r.getString(key);
			} catch (MissingResourceException e) {
				// like chooses between null and the key itself as the result for a missing entry.
				if (like == true)
					lbl = null;
				else
					lbl = key;
				if (signalTOG == true && JRLog.isError(2)) {
					// The log names frame 7 of the exception's stack trace, or the outermost frame
					// when the trace is shorter.
					StackTraceElement[] elements = e.getStackTrace();
					if (elements.length > 7)
						JRLog.error(2,
							"Missing Resource at " + elements[7]
									+ "\t\"" + key + "\" in " + resType
									+ ", locale " + locale.toString() + "\t"
									+ contactMessage);
					else
						JRLog.error(2,
								"Missing Resource at "
										+ elements[elements.length - 1]
										+ "\t\"" + key + "\" in " + resType
										+ ", locale " + locale.toString()
										+ "\t" + contactMessage);
				}
			}
			// The value is turned back into ISO-8859-1 bytes and decoded with encode. A key
			// returned for a missing entry goes through this too. A null encode skips the
			// conversion.
			if (lbl != null && encode != null) {
				lbl = new String(lbl.getBytes("8859_1"), encode);
			}
		}
		return lbl;
	}

    /**
     * Applies the parameters to the format string. On a 1.1 JVM the format is returned
     * unchanged if any parameter is null.
     * @param format the format string, may be null.
     * @param parms the parameters for the format.
     * @return the formatted string.
     */

	private static final String formatMessage(String format, Object[] parms) {
		boolean preJVM = false;
		// On a 1.1 JVM any null parameter skips formatting, so the pattern comes back with its
		// placeholders intact.
		if (isJDK11() == true) {
			for (int i = 0; i < parms.length; i++) {
				if (parms[i] == null) {
					preJVM = true;
					break;
				}
			}
		}

		if (format != null && preJVM == false) {
			format = MessageFormat.format(format, parms);
		}
		return format;
	}

	/**
	 * For compatibility:
	 */
	protected static final String getMessage(String key, String appName) {
		return getResourceString(appName, key);
	}

	protected static final String getMessage(String key, Object[] parms,
			String appName) {
		String s = getResourceString(appName, key, false, true);
		// s is null only when no string came back, such as a bundle that can't load. The key is
		// then returned unformatted.
		return s == null ? key : formatMessage(s, parms);
	}

	protected static final String getError(int errCode, Object[] parms,
			String bundle) {
		String code = new Integer(errCode).toString();
		// Codes are left-padded to 7 digits: 42 becomes "0000042".
		for ( ; code.length() < 7; ) {
			code = "0" + code;
		}
		String s = getResourceString(bundle, code, false, true);
		// With null parms the string is returned unformatted, and may be null.
		if (parms != null) {
			return s == null ? code : formatMessage(s, parms);
		} else {
			return s;
		}
	}

	protected static final String getDebug(int key, Object[] parms,
			String appName) {
		String s = getResourceString(appName, key + "", false, true);
		return s == null ? key + "" : formatMessage(s, parms);
	}

	protected static final String getDebug(int key, String appName) {
		return getResourceString(appName, key + "");
	}

	public static final ResourceBundle getResourceBundle(String bundleName) {
		return getCachedBundle(bundleName, Locale.getDefault(), false);
	}

    //
    // Methods to load images, kept in a cache.
    //

    /**
     * Image loading method.
     * @param aName String representing the name of resource file.
     * @param appName String representing the key of resource string.
     * @return Image for corresponding to the aName, appName.
     */
	protected static final Image getImage(String aName, String appName) {
		Image img = null;
		if (aName == null) {
			img = null;
		} else {
			img = loadImage(aName, appName);
		}
		// Callers never get null; a null name or a failed load gives the shared blank image.
		return (img != null) ? img : getPlaceholderImage();
	}

    /**
     * Loads an image through the cache; a cached image is moved to the front.
     */
	private static final synchronized Image loadImage(String aName,
			String appName) {
		Image img1 = null;
		// The cache key joins bundle and name with "/". imageKeys and imageCache stay
		// index-aligned, with index 0 the most recently used.
		String Fname1 = appName + "/" + aName;
		int kix = imageKeys.indexOf(Fname1);

		if (kix >= 0) {
			// Image is already known, retrieve it from the list:

			img1 = (Image) imageCache.elementAt(kix);
			// Moves the hit to the front, keeping the recency order that the size cap and the
			// discard thread depend on.
			imageKeys.removeElementAt(kix);
			imageCache.removeElementAt(kix);
			imageKeys.insertElementAt(Fname1, 0);
			imageCache.insertElementAt(img1, 0);
		} else {
			String fileName = findImageFile(aName, appName);
			if (fileName != null) {
				Toolkit t = Toolkit.getDefaultToolkit();
				ClassLoader cLoader = resLoader.getClass().getClassLoader();
				URL rsrc = null;
				// A null loader means the bootstrap loader, so the system resource lookup is used.
				if (cLoader != null) {					
					rsrc =  cLoader.getResource(strImgHome+fileName);
				} else {
					// code base
					rsrc = ClassLoader.getSystemResource(strImgHome+fileName);
				}
				if (rsrc != null) {
					img1 = t.getImage(rsrc);
					if (mediaTracker == null) {
						// MediaTracker needs a Component; an empty anonymous one is enough.
						mediaTracker = new MediaTracker(new Component() {
						} );
					}
					mediaTracker.addImage(img1, 0);
					try {
						// Blocks until the image has loaded or failed. An interrupt ends the wait
						// early.
						mediaTracker.waitForID(0);
					} catch (InterruptedException ie) {
					}
					if (mediaTracker.isErrorID(0)) {
						// Failed images are not cached, so they are tried again on the next call.
						mediaTracker.removeImage(img1);
						img1 = null;
					} else {
						mediaTracker.removeImage(img1);
						// At 30 entries the oldest, at index 29, is dropped before the new one
						// goes in front.
						if (imageKeys.size() == 30) {
							imageKeys.removeElementAt(29);
							imageCache.removeElementAt(29);
						}
						imageKeys.insertElementAt(Fname1, 0);
						imageCache.insertElementAt(img1, 0);
					}
				} else if (JRLog.isError(2)) {
					JRLog.error(2,
							"Missing Resource Error \n" + contactMessage
											+ aName + ":" + strImgHome
											+ fileName + " not found!");
				}
			} else {
				img1 = null;
			}
		}
		// Started on the first image load.
		if (discardThread == null)
			startDiscardThread();
		return img1;
	}

    /**
     * Looks up the image file name in a resource bundle.
     */
	private static final String findImageFile(String aName, String appName) {
		// true makes a missing entry return null rather than the key, so no file named after the
		// key is searched.
		String fileName = getResourceString(appName, aName, true);
		return fileName;
	}

    /**
     * Blank 16x16 image used for a missing resource image.
     */
	private static final Image getPlaceholderImage() {
		if (placeholderImage == null) {
			Toolkit t = Toolkit.getDefaultToolkit();

			// 256 = 16 x 16 pixels. All are 0 in the default ARGB model, so fully transparent. The
			// last 16 is the row stride.
			int pixels[] = new int[256];
			placeholderImage = t.createImage(new MemoryImageSource(16, 16,
					pixels, 0, 16));
		}
		return placeholderImage;
	}

	private static final String lookupString(String search, String resourceName) {
		return getResourceString(resourceName, search);
	}

	protected final static  String getLabel(String search, String appName) {
		return lookupString(search, appName);
	}

	protected final static String getLabel(String key, String appName,
			Object arg) {
		String s = getResourceString(appName, key, false, true);
		return s == null ? key : formatMessage(s, new Object[] { arg });
	}

	protected static final String[] getButtonInfo(String search,
			String appName) {
		String buttonStr = lookupString(search, appName);
		// "a:b:c" gives {"a", "b", "c"}; empty tokens are dropped, so "a::b" gives two. A null
		// string gives a null array.
		return tokenize(buttonStr, ":");
	}

	private static final String[] tokenize(String string, String delim) {
		String[] tokens = null;
		if (string != null) {
			StringTokenizer tokenizer = new StringTokenizer(string, delim);
			Vector vector = new Vector();

			while (tokenizer.hasMoreTokens())
				vector.addElement(tokenizer.nextToken());

			tokens = new String[vector.size()];
			for (int j = 0; j < tokens.length; j++)
				tokens[j] = (String) vector.elementAt(j);
		}

		return tokens;
	}


	protected final static String getDlgText(String dlgName,
			String buttonLabel, String appName) {
		// The key is the dialog and label joined by a dot, for example "Save.OK". A null result
		// becomes "".
		String s = getResourceString(appName, dlgName + '.' + buttonLabel);
		return (s == null) ? "" : s;
	}

	private static InputStream openResourceStream(ClassLoader cLoader,
			String fileName) {

		if (cLoader == null) {
			// system classloader
			return ClassLoader.getSystemResourceAsStream(fileName);
		} else {			
			SecurityManager securityManager;
			int i;
			// under a Netscape security manager, .jdl files are loaded with an added .txt suffix
			if ((securityManager = System.getSecurityManager()) != null 
					&& securityManager.getClass().getName().indexOf("netscape") >= 0
					&& (i = fileName.lastIndexOf('.')) >= 0 
					&& fileName.substring(i).equals(".jdl")) {
				// "app.jdl" is requested as "app.jdl.txt".
				fileName += ".txt";
			}
			return cLoader.getResourceAsStream(fileName);
		}
	}

	public static final boolean isJDK11() {
		String pName = System.getProperty("java.version");
		boolean vFlag = false;
		//compare the JVM 1.1.6 to Borland JVM
		if (pName.equals("JDK1.1.6_Borland") == false) {
			// Compares strings, not numbers. "1.1.8" sorts below "1.2" and counts as 1.1, while
			// "1.8.0" and "11" count as later. "JDK1.1.6_Borland" would sort above "1.2", which is
			// why it is matched first.
			vFlag = (pName.compareTo("1.2") >= 0);
		}
		return (vFlag == false);
	}

} // Resource
