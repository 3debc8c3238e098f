/*
 * Manages font lookup and per-font size metrics for a font set, mostly by passing calls through to
 * FontSet and JMFont. It also holds its own state: a table of user fonts, a cached list of all
 * font names and a readiness flag. Two fair read-write locks guard that state. Methods that need
 * both locks take fontsNameLock first and fontsLock second, and keeping that order avoids deadlock
 * between them. Name-mapping methods search ';'-separated strings in fontNameMappings and compare
 * styles that getNameStyle reads from the words in a font name.
 */
package jet.util;

import com.mirevo.awt.JFont;
import com.mirevo.awt.font.JMFont;
import com.mirevo.util.JRLog;

import guitools.toolkit.Unit;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import sun.security.action.GetPropertyAction;

public class FontSets {
    /**
     * Contains the 62 letters and digits; its pixel width under a font becomes the width figure
     * that getFontParams returns.
     */
    public static final String ALL_STRING = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Returned by getFont when loading the requested font fails with a format or I/O error.
     */
    private static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Volatile so that getAllFonts can read it while holding only the fontsNameLock read lock,
     * before it takes fontsLock to check it again.
     */
    private static volatile boolean cacheReady = false;
    /**
     * Maps a user key to a full font name; reads and writes go through fontsLock.
     */
    private static HashMap userFonts = new HashMap();
    private static String[] allFontNames = null;
    /**
     * Both locks are fair (true), so waiting threads get the lock roughly in arrival order, and a
     * steady stream of readers cannot starve a writer.
     */
    private static ReadWriteLock fontsLock = new ReentrantReadWriteLock(true);
    private static ReadWriteLock fontsNameLock = new ReentrantReadWriteLock(true);
    private static Vector fontNameMappings = new Vector();

    /**
     * A name starting with '*' that FontSet.fontFiles does not yet hold is first passed to
     * onFontNotFound, and only then checked with hasFontFile.
     */
    public static boolean isTrueType(String fontName) throws JRInterruptedException {
        if (fontName.startsWith("*") && !FontSet.fontFiles.containsKey(fontName)) {
            FontSet.onFontNotFound(fontName);
        }
        return FontSet.hasFontFile(fontName);
    }

    public static void assembleFontFiles(String[] fonts) throws JRInterruptedException {
        FontSet.registerBaseNames(fonts);
    }

    public static boolean isTrueType(Font font) throws JRInterruptedException {
        return FontSet.isFontRegistered(font);
    }

    public static String getUserFontName(Font font) throws JRInterruptedException {
        return FontSet.getKeyForFont(font);
    }

    /**
     * Drops the first character of the key from getKeyForFont, so a key "*Arial" gives "Arial"; a
     * null key stays null.
     */
    public static String getBaseName(Font font) throws JRInterruptedException {
        String retval = FontSet.getKeyForFont(font);
        if (retval != null) {
            retval = retval.substring(1);
        }
        return retval;
    }

    public static String getUserFontName(String fontName) throws JRInterruptedException {
        return FontSet.getKeyByFontName(fontName);
    }

    /**
     * Under the fontsLock write lock, the first value stored for a key is kept and later values
     * for the same key are ignored; an insert also marks the cache ready.
     */
    public static void addFont(String key, String fontFullName) throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on hfontsLock.write in FontSets");
            }
            // lockInterruptibly lets a waiting thread be interrupted; the InterruptedException is
            // rethrown as JRInterruptedException, which every public method here declares.
            fontsLock.writeLock().lockInterruptibly();
        } catch (InterruptedException e1) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on hfontsLock.write in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on hfontsLock.write in FontSets");
            }
            if (userFonts.get(key) != null) {
                return;
            }
            userFonts.put(key, fontFullName);
            cacheReady = true;
        } finally {
            fontsLock.writeLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on hfontsLock.write in FontSets");
            }
        }
    }

    public static String getFontPath(String fontName) throws JRInterruptedException {
        return FontSet.findFontFile(fontName);
    }

    /**
     * Takes only the read lock, so many threads can check at once while addFont and unloadAllFonts
     * are kept out.
     */
    public static boolean hasUserFonts() throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on hfontsLock.read in FontSets");
            }
            fontsLock.readLock().lockInterruptibly();
        } catch (InterruptedException e) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on hfontsLock.read in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on hfontsLock.read in FontSets");
            }
            return userFonts.size() != 0;
        } finally {
            fontsLock.readLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on hfontsLock.read in FontSets");
            }
        }
    }

    /**
     * Clears JMFont's loaded fonts and the user table under the write lock, and resets cacheReady
     * so the next getAllFonts rebuilds.
     */
    public static void unloadAllFonts() throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on hfontsLock.write in FontSets");
            }
            fontsLock.writeLock().lockInterruptibly();
        } catch (InterruptedException e) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on hfontsLock.write in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on hfontsLock.write in FontSets");
            }
            JMFont.unloadAllFonts();
            userFonts.clear();
            cacheReady = false;
        } finally {
            fontsLock.writeLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on hfontsLock.write in FontSets");
            }
        }

        // Runs after the lock is released, since these file operations do not touch the guarded
        // state.
        deleteTempFilesMatching("font", "ttf");
        deleteTempFilesMatching("+~JF", "tmp");
    }

    /**
     * Files are only marked with deleteOnExit, so they stay on disk until the JVM exits; a null
     * listing (tmpdir missing or unreadable) is skipped.
     */
    static void deleteTempFilesMatching(String prefix, String ext) {
        File[] fileList = listMatchingFiles(new File(getTempDir()), prefix, ext);
        if (fileList != null) {
            for (int i = 0; i < fileList.length; ++i) {
                fileList[i].deleteOnExit();
            }
        }
    }

    private static File[] listMatchingFiles(File dir, String prefix, String ext) {
        // Returns whatever files in dir the FileListFilter built from prefix and ext accepts, or
        // null when dir cannot be listed.
        return dir.listFiles(new FileListFilter(prefix, ext));
    }

    private static String getTempDir() {
        // Reads java.io.tmpdir inside a privileged block, so the property read runs with this
        // class's own permissions.
        return (String) AccessController.doPrivileged(new GetPropertyAction("java.io.tmpdir"));
    }

    /**
     * JRInterruptedException passes through unchanged; any other Throwable is logged at error
     * level 2 and an empty array is returned, so callers never see those errors.
     */
    public static String[] getAllFonts() throws JRInterruptedException {
        try {
            return getAllFonts(false);
        } catch (JRInterruptedException stex) {
            throw stex;
        } catch (Throwable t) {
            if (JRLog.isError(2)) {
                JRLog.error(2, t);
            }
            return new String[0];
        }
    }

    /**
     * Takes both write locks in the fixed order, then resets the caches only if cacheReady is
     * false; holding both locks stops a getAllFonts caller from rebuilding at the same moment.
     */
    public static void preLoadAllFonts() throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on fontsNameLock.write in FontSets");
            }
            fontsNameLock.writeLock().lockInterruptibly();
        } catch (InterruptedException e) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on fontsNameLock.write in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on fontsNameLock.write in FontSets");
            }
            try {

                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "REQ on hfontsLock.write in FontSets");
                }
                fontsLock.writeLock().lockInterruptibly();
            } catch (InterruptedException e1) {
                if (JRLog.isTrace(5)) {
                    JRLog.trace(5, "InterruptedException on hfontsLock.write in FontSets");
                }
                throw new JRInterruptedException();
            }

            try {
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "DOING on hfontsLock.write in FontSets");
                }

                if(!cacheReady) {
                    clear(true);
                }
            } finally {
                fontsLock.writeLock().unlock();
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "RELEASE on hfontsLock.write in FontSets");
                }
            }
        } finally {
            fontsNameLock.writeLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on fontsNameLock.write in FontSets");
            }
        }

    }

    /**
     * Finds the first .ttf file in fileDir whose base name (ignoring case) equals fontName, or
     * equals fontName after either of FontSet's two character conversions. Files that
     * JMFont.prepareName cannot read are skipped. Returns null if nothing matches or the directory
     * cannot be listed.
     */
    public static String getUserFontPath(String fileDir, String fontName) {
        // Adds the separator so that fileDir + fileName forms a valid path, e.g. "/fonts" becomes
        // "/fonts/".
        if (!fileDir.endsWith(File.separator)) {
            fileDir = fileDir + File.separator;
        }
        String fontPath = null;
        String[] fontFileNames = new File(fileDir).
                list(new WildcardMatcher("*.ttf", false, 2));
        if (null != fontFileNames) {
            for (int i = 0; i < fontFileNames.length; i++) {
                JFont jfont = JMFont.prepareName(fileDir + fontFileNames[i]);
                if (null == jfont) {
                    continue;
                }
                String baseName = jfont.getBaseName();
                if (null != baseName) {
                    // The exact name is tried before the converted forms, but within one file, so
                    // an earlier file that matches only by conversion still wins over a later
                    // exact match.
                    if (baseName.equalsIgnoreCase(fontName)) {
                        fontPath = fileDir + fontFileNames[i];
                        break;
                    } else if (baseName.equalsIgnoreCase(FontSet.fullToHalfChar(fontName)) ||
                            baseName.equalsIgnoreCase(FontSet.fullToHalfCharAgain(fontName))) {
                        fontPath = fileDir + fontFileNames[i];
                        break;
                    }
                }
            }
        }
        return fontPath;
    }

    /**
     * Callers hold the fontsLock write lock. Empties the user table, sets allFontNames to null and
     * marks cacheReady true, so later getAllFonts calls return at the first check without locking
     * fontsLock.
     */
    private static void clear(boolean bAll) {
        userFonts.clear();
        allFontNames = null;
        Object first = null;
        Object second = null;
        cacheReady = true;
    }

    /**
     * Always resets the caches, unlike preLoadAllFonts, and returns allFontNames as clear leaves
     * it.
     */
    public static String[] reGetAllFonts() throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on fontsNameLock.write in FontSets");
            }
            fontsNameLock.writeLock().lockInterruptibly();
        } catch (InterruptedException e) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on fontsNameLock.write in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on fontsNameLock.write in FontSets");
            }
            try {

                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "REQ on hfontsLock.write in FontSets");
                }
                fontsLock.writeLock().lockInterruptibly();
            } catch (InterruptedException e1) {
                if (JRLog.isTrace(5)) {
                    JRLog.trace(5, "InterruptedException on hfontsLock.write in FontSets");
                }
                throw new JRInterruptedException();
            }

            try {
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "DOING on hfontsLock.write in FontSets");
                }

                clear(false);
                return allFontNames;
            } finally {
                fontsLock.writeLock().unlock();
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "RELEASE on hfontsLock.write in FontSets");
                }
            }
        } finally {
            fontsNameLock.writeLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on fontsNameLock.write in FontSets");
            }
        }
    }

    /**
     * Uses double-checked locking. The first check of cacheReady runs under the fontsNameLock read
     * lock alone, so concurrent readers proceed in parallel. A second check under the fontsLock
     * write lock makes sure only one thread does the reset.
     */
    public static String[] getAllFonts(boolean isMeasureString) throws JRInterruptedException {
        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "REQ on fontsNameLock.read in FontSets");
            }
            fontsNameLock.readLock().lockInterruptibly();
        } catch (InterruptedException e1) {
            if (JRLog.isTrace(5)) {
                JRLog.trace(5, "InterruptedException on fontsNameLock.read in FontSets");
            }
            throw new JRInterruptedException();
        }

        try {
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "DOING on fontsNameLock.read in FontSets");
            }
            if (cacheReady) {
                return allFontNames;
            }

            try {

                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "REQ on hfontsLock.write in FontSets");
                }
                fontsLock.writeLock().lockInterruptibly();
            } catch (InterruptedException e1) {
                if (JRLog.isTrace(5)) {
                    JRLog.trace(5, "InterruptedException on hfontsLock.write in FontSets");
                }
                throw new JRInterruptedException();
            }

            try {
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "DOING on hfontsLock.write in FontSets");
                }

                if (!cacheReady) {
                    clear(false);
                }
                return allFontNames;
            } finally {
                fontsLock.writeLock().unlock();
                if (JRLog.isTrace(7)) {
                    JRLog.trace(7, "RELEASE on hfontsLock.write in FontSets");
                }
            }
        } finally {
            fontsNameLock.readLock().unlock();
            if (JRLog.isTrace(7)) {
                JRLog.trace(7, "RELEASE on fontsNameLock.read in FontSets");
            }
        }
    }

    public static int getTrueTypeFontStyle(String fontName) {
        return FontSet.getStyleFromName(fontName);
    }

    /**
     * Converting through String.valueOf and parseFloat yields the same value as a cast, e.g. 12
     * becomes "12" and then 12.0f.
     */
    public static Font getFont(String fontName, int style, int pixelSize) throws JRInterruptedException {
        return getFont(fontName, style, Float.parseFloat(String.valueOf(pixelSize)));
    }

    public static Font getFont(String fontName, int style, float pixelSize) throws JRInterruptedException {
        return getFont(fontName, style, pixelSize, 0);
    }

    public static Font getFont(String fontName, int style, int size, int um)
            throws JRInterruptedException {
        return getFont(fontName, style, Float.parseFloat(String.valueOf(size)), um);
    }

    /**
     * Calls getAllFonts first so the font-name cache is set up before FontSet.loadFont runs. A
     * nonzero um means size is in that unit and is converted to pixels; um 0 means size is already
     * in pixels. Format and I/O failures are logged and defaultFont is returned; other exceptions
     * propagate.
     */
    public static Font getFont(String fontName, int style, float size, int um)
            throws JRInterruptedException {
        getAllFonts();
        Font retFont = defaultFont;
        if (um != 0) {
            size = Unit.convertUnitToPixel(size, um);
        }

        try {
            retFont = FontSet.loadFont(fontName, style, size);
        } catch (FontFormatException e1) {
            if (JRLog.isError(2)) {
                JRLog.error(2, e1);
            }
        } catch (IOException e2) {
            if (JRLog.isError(2)) {
                JRLog.error(2, e2);
            }
        }
        return retFont;
    }

    public static Font getFont(String fontName, int style, int suggestedSize,
                               int normalSize, int[] currentFontMetrics)
            throws JRInterruptedException {
        // suggestedSize is in pixels.
        return getFont(fontName, style, suggestedSize, 0);
    }

    /**
     * Holds metric pairs keyed by Font, so fonts that are equal by name, style and size share one
     * entry.
     */
    private static HashMap fontParamsCache = new HashMap();

    /**
     * Returns {width of ALL_STRING, line height}, both converted from pixels to units with
     * Unit.convertPixelToUnit. The pair is measured through the AWT toolkit once per Font and then
     * served from fontParamsCache.
     */
    public static int[] getFontParams(String fontName, int style, int size) throws JRInterruptedException {
        Font f = getFont(fontName, style, size, 0);
        int[] params = (int[]) fontParamsCache.get(f);
        if (null == params) {
            params = new int[2];
            FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
            params[0] = Unit.convertPixelToUnit(metrics.stringWidth(ALL_STRING));
            params[1] = Unit.convertPixelToUnit(metrics.getHeight());
            fontParamsCache.put(f, params);
        }
        return params;
    }

    public static void putFont(String fontName, Font font) throws JRInterruptedException {
        FontSet.registerFont(fontName, font);
    }

    public static boolean exists(String fontName) throws JRInterruptedException {
        return FontSet.isFontLoaded(fontName);
    }

    public static void setFontPath(String dir) {
        FontSet.setFontPath(dir);
    }

    public static String getFontNameForBrowser(String key) throws JRInterruptedException {
        return FontSet.resolveFontName(key);
    }

    /**
     * A name not starting with '*' is returned unchanged. Otherwise the first mapping entry
     * containing the name is used, then the first one containing either converted form; if neither
     * is found the result is null.
     */
    public static String getMapFontNameForUser(String fontName, int style) {
        if (fontName.indexOf('*') != 0) {
            return fontName;
        }

        int find = 0;
        int size = fontNameMappings.size();
        String fontMaps = null;
        for (int i = 0; i < size; i++) {
            if (((String) fontNameMappings.get(i)).indexOf(fontName) != -1) {
                fontMaps = (String) fontNameMappings.get(i);
                find = 1;
                break;
            }
        }

        if (fontMaps == null) {
            String HalfCharacter = '*' + FontSet.fullToHalfChar(fontName.substring(1));
            String FullCharacter = '*' + FontSet.fullToHalfCharAgain(fontName.substring(1));
            for (int i = 0; i < size; i++) {
                if (((String) fontNameMappings.get(i)).indexOf(HalfCharacter) != -1 ||
                        ((String) fontNameMappings.get(i)).indexOf(FullCharacter) != -1) {
                    fontMaps = (String) fontNameMappings.get(i);
                    find = 1;
                    break;
                }
            }

            if (fontMaps == null) {
                return null;
            }
        }

        // Each mapping entry is a ';'-separated list whose first element is the fallback when no
        // later element has the wanted style.
        String[] array = fontMaps.split(";");
        if (find == 0) {
            return array[0];
        }

        // The target style is the style read from the name, ORed with the requested style when
        // they differ. For "*X Bold" with style ITALIC, that is BOLD(1)|ITALIC(2) = 3, so the
        // first later element naming both bold and italic is chosen.
        int neStyle = getNameStyle(fontName);
        if (neStyle != style) {
            neStyle = neStyle | style;
        }
        for (int j = 1; j < array.length; j++) {
            if (getNameStyle(array[j]) == neStyle) {
                return array[j];
            }
        }
        return array[0];
    }

    /**
     * For a '*' name, returns the name's own style with currentStyle merged in, e.g. a bold name
     * with ITALIC gives 3; other names keep currentStyle.
     */
    public static int getTrueFontStyleForUser(String name, int currentStyle) {
        if (name.indexOf("*") != 0) {
            return currentStyle;
        }
        int style = getNameStyle(name);
        if (style != currentStyle) {
            style = style | currentStyle;
        }
        return style;
    }

    /**
     * Returns only the style bits that currentStyle adds beyond the name's own style. A BOLD name
     * with ITALIC gives (1|2)-1 = 2. A BOLD name with PLAIN gives (1|0)-1 = 0, and equal styles
     * also give 0.
     */
    public static int getAddedFontStyleForUser(String name, int currentStyle) {
        if (name.indexOf("*") != 0) {
            return currentStyle;
        }
        int orignStyle = getNameStyle(name);
        int style = orignStyle;
        if (style != currentStyle) {
            style = (style | currentStyle) - orignStyle;
        } else {
            style = 0;
        }
        return style;
    }

    /**
     * Unlike the methods above it does not require a '*' prefix. Returns the merged style when
     * some mapping element after the first has exactly that style; otherwise the passed style
     * comes back unchanged.
     */
    public static int getMapFontStyleForUser(String name, int style) {
        int find = 0;
        int size = fontNameMappings.size();
        String fontMaps = null;
        for (int i = 0; i < size; i++) {
            if (((String) fontNameMappings.get(i)).indexOf(name) != -1) {
                fontMaps = (String) fontNameMappings.get(i);
                find = 1;
                break;
            }
        }
        if (fontMaps == null) {
            return style;
        }

        String[] array = fontMaps.split(";");
        if (find == 0) {
            return style;
        }

        int orgStyle = getNameStyle(name);
        int currentStyle = orgStyle;
        if (style != orgStyle) {
            currentStyle = style | orgStyle;
        }
        for (int j = 1; j < array.length; j++) {
            int nStyle = getNameStyle(array[j]);
            if (nStyle == currentStyle) {
                return nStyle;
            }
        }
        return style;
    }

    /**
     * Matching is by substring anywhere in the name, so "Arial Bold Oblique" gives BOLD|ITALIC =
     * 3. BOLD, ITALIC, CURSIVA and OBLIQUE match in any case, but "Negreta" must match exactly as
     * written.
     */
    static public int getNameStyle(String fontName) {
        int style = Font.PLAIN;
        if (fontName.toUpperCase().lastIndexOf("BOLD") != -1 ||
                fontName.lastIndexOf("Negreta") != -1) {
            style |= Font.BOLD;
        }
        if (fontName.toUpperCase().lastIndexOf("ITALIC") != -1 ||
                fontName.toUpperCase().lastIndexOf("CURSIVA") != -1 ||
                fontName.toUpperCase().lastIndexOf("OBLIQUE") != -1) {
            style |= Font.ITALIC;
        }

        return style;
    }
}
