/*
 * Keeps a process-wide cache of TrueType fonts and of the files they come from, so that a
 * requested font name can be turned into a java.awt.Font of a given style and size. Two pairs of
 * static maps hold the state. fontsByKey and keysByFontName, guarded by fontLock, link a key and
 * its loaded Font both ways. fontFiles and baseNames, guarded by fontFileLock, link a "*"-prefixed
 * base name and a .ttf path both ways. The static initializer fills the file maps from the font
 * directory, and lookups that miss rescan it under the write lock. loadFont ties these together:
 * it maps the name through FontSets, finds or loads the file, caches the Font and returns it
 * resized, falling back to a font built by name when no file is found.
 */
package jet.util;

import com.mirevo.awt.JFont;
import com.mirevo.awt.font.JMFont;
import com.mirevo.util.JRLog;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jet.Env;

/**
 * Every member is static, so all callers share one set of caches.
 */
class FontSet {

    /**
     * Static fields initialize in textual order, so this is set before the static block scans;
     * setFontPath only changes where later rescans look.
     */
    private static String fontPath = Env.getFontPath();
    /**
     * Key to loaded Font, guarded by fontLock; registerFont never replaces an existing entry.
     */
    private static HashMap fontsByKey = new HashMap(7);
    /**
     * Reverse of fontsByKey, from Font.getName() to key, so a Font can be traced back to the key
     * it was cached under; guarded by fontLock.
     */
    private static HashMap keysByFontName = new HashMap(7);
    /**
     * "*" plus a font's base name to its file path; guarded by fontFileLock and read by
     * hasFontFile, findFontFile and loadFont.
     */
    static HashMap fontFiles = new HashMap(7);
    /**
     * File path back to its "*" base name; registerBaseName uses it to skip paths already
     * registered.
     */
    private static HashMap baseNames = new HashMap(7);
    /**
     * Fair mode grants the lock roughly in arrival order, so a stream of readers cannot starve a
     * writer; keeping it apart from fontFileLock means cache reads do not wait on a directory
     * rescan.
     */
    private static ReadWriteLock fontLock = new ReentrantReadWriteLock(true);
    private static ReadWriteLock fontFileLock = new ReentrantReadWriteLock(true);

    static {
        // No lock is taken because class initialization finishes before other threads can use the
        // class.
        scanFontFiles();
    }


    static void registerFont(String key, Font f) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.write in FontSets");
            // lockInterruptibly sits before the try so the finally only unlocks a lock this thread
            // holds; an interrupt while waiting surfaces as JRInterruptedException, and every lock
            // in this class follows this pattern.
            fontLock.writeLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.write in FontSets");
            throw new JRInterruptedException();
        }

        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.write in FontSets");
            // A repeat key changes neither map; a new key whose Font shares a name with an earlier
            // one replaces the reverse entry.
            if (!fontsByKey.containsKey(key)) {
                fontsByKey.put(key, f);
                keysByFontName.put(f.getName(), key);
            }
        }finally{
            fontLock.writeLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.write in FontSets");
         }
    }


    static String resolveFontName(String key) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.read in FontSets");
            fontLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.read in FontSets");
            throw new JRInterruptedException();
        }

        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.read in FontSets");
            Font f = (Font) fontsByKey.get(key);
            // Gives the face name (getFontName, not getName) of the cached Font, or echoes the key
            // unchanged when nothing is cached under it.
            return f == null ? key : f.getFontName();
        }finally{
            fontLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.read in FontSets");
         }
    }


    /**
     * s is matched against the "*" base names in fontFiles; the result is null when none is found
     * or the registered file no longer exists.
     */
    static String findFontFile(String s) throws JRInterruptedException {
        String path = null;

        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufnlLock.read in FontSets");
            fontFileLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufnlLock.read in FontSets");
            throw new JRInterruptedException();
        }
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufnlLock.read in FontSets");
            path = (String) fontFiles.get(s);
        }finally{
            fontFileLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufnlLock.read in FontSets");
         }

        // A read lock cannot be upgraded, so it is released and the lookup repeated under the
        // write lock, since another thread may have added the entry in between.
        if (path == null) {
            try{
                if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufnlLock.write in FontSets");
                fontFileLock.writeLock().lockInterruptibly();
            }catch(InterruptedException ie){
                if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufnlLock.write in FontSets");
                throw new JRInterruptedException();
            }
            try{
                if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufnlLock.write in FontSets");
                path = (String) fontFiles.get(s);
                if (path == null) {
                    if(JRLog.isError(3))JRLog.error(3,s + "'s font file is not in cache, try load it from " +
                            Env.getFontPath());
                    // A miss rescans the whole directory, picking up .ttf files added since the
                    // last scan.
                    scanFontFiles();
                    path = (String) fontFiles.get(s);
                }
                if (path == null) {
                    onFontNotFound(s)
                            ;
                    path = (String) fontFiles.get(s);
                }
            }finally{
                fontFileLock.writeLock().unlock();
                if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufnlLock.write in FontSets");
            }
        }

        // A cached path is still checked on disk, so a file deleted after registration yields
        // null.
        return path == null || !(new File(path)).exists() ? null : path;
    }


    /**
     * Checks fontsByKey keys, not Font.getName(); isFontRegistered checks the latter.
     */
    static boolean isFontLoaded(String fontName) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.read in FontSets");
            fontLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.read in FontSets");
            throw new JRInterruptedException();
        }

        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.read in FontSets");
            return fontsByKey.containsKey(fontName);
        }finally{
            fontLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.read in FontSets");
         }
    }


    /**
     * Registers every .ttf file in the font path under "*" + its base name. Callers hold the
     * fontFileLock write lock, or run in the static initializer.
     */
    private static void scanFontFiles() {
        // With no font path, nothing is scanned and the file maps stay as they are.
        if (fontPath == null)
            return;
        // File.list returns null when fontPath is not a readable directory, which the next check
        // treats like an empty one.
        String[] names = new File(fontPath).list(new WildcardMatcher("*.ttf", false, 2));
        if (names == null)
            return;
        for (int i = 0; i < names.length; i++)
            registerBaseName(new File(fontPath, names[i]).getPath());
    }


    /**
     * Takes no lock; within this class it runs under the fontFileLock write lock or from the
     * static initializer. Example: if prepareName returns a font whose base name is Arial,
     * fontFiles gains "*Arial" to this path and baseNames the reverse.
     */
    static void registerBaseName(String fnlkey) {
        if (baseNames.get(fnlkey) != null)
            return;

        JFont font = null;
        String baseName = null;
        try {
            font = JMFont.prepareName(fnlkey);
            if (font == null) {
                // A null from prepareName leaves the path unregistered, so the next scan tries it
                // again.
                return;
            }
            baseName = "*" + font.getBaseName();
        }
        catch (SecurityException se) {
            // A SecurityException leaves the path unregistered.
            font = null;
        }

        // The first file for a base name wins; a later file with the same base name is not stored
        // in baseNames, so each scan reads it again.
        if (font != null && baseName != null && fontFiles.get(baseName) == null) {
            fontFiles.put(baseName, fnlkey);
            baseNames.put(fnlkey, baseName);
        }
    }


    /**
     * One write lock covers the whole batch, so readers see either none or all of it.
     */
    static void registerBaseNames(String fnlkeys[]) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufnlLock.write in FontSets");
            fontFileLock.writeLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufnlLock.write in FontSets");
            throw new JRInterruptedException();
        }
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufnlLock.write in FontSets");
            for (int i = 0; i < fnlkeys.length; i++)
                registerBaseName(fnlkeys[i]);
        }finally{
            fontFileLock.writeLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufnlLock.write in FontSets");
        }
    }


    /**
     * Uses the logical name from getName, matching what registerFont and loadFont store; null
     * means the font was never cached.
     */
    static String getKeyForFont(Font font) throws JRInterruptedException {
        return getKeyByFontName(font.getName());
    }

    static String getKeyByFontName(String fontName) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.read in FontSets");
            fontLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.read in FontSets");
            throw new JRInterruptedException();
        }
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.read in FontSets");
            return (String) keysByFontName.get(fontName);
        }finally{
            fontLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.read in FontSets");
         }
    }


    /**
     * Unlike findFontFile, the file's existence on disk is not checked.
     */
    static boolean hasFontFile(String key) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufnlLock.read in FontSets");
            fontFileLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufnlLock.read in FontSets");
            throw new JRInterruptedException();
        }

        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufnlLock.read in FontSets");
            return fontFiles.containsKey(key);
        }finally{
            fontFileLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufnlLock.read in FontSets");
         }
    }


    /**
     * Matches on name, so a different Font instance with the same name also counts.
     */
    static boolean isFontRegistered(Font font) throws JRInterruptedException {
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.read in FontSets");
            fontLock.readLock().lockInterruptibly();
        }catch(InterruptedException ie){
            if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.read in FontSets");
            throw new JRInterruptedException();
        }
        try{
            if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.read in FontSets");
            return keysByFontName.containsKey(font.getName());
        }finally{
            fontLock.readLock().unlock();
            if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.read in FontSets");
         }
    }


    /**
     * Earlier scan results stay in fontFiles; the caches are not cleared.
     */
    static void setFontPath(String fontPath) {
        FontSet.fontPath = fontPath;
    }

    /**
     * Only "*" names carry a style; blank and other names give 0, the same value as Font.PLAIN.
     */
    static int getStyleFromName(String fontName) {
        int style = 0;
        if(fontName == null || fontName.trim().length() ==0)  {
            return style;
        }

        if (fontName.indexOf('*') == 0) {
            style = Font.PLAIN;
            // "BOLD" matches in any case, "Negreta" only as written. Example: "*Arial Bold Italic"
            // gives BOLD | ITALIC = 3.
            if (fontName.toUpperCase().lastIndexOf("BOLD") != -1
                    || fontName.lastIndexOf("Negreta") != -1) {
                style = Font.BOLD;
            }


            if (fontName.toUpperCase().lastIndexOf("ITALIC") != -1
                    || fontName.toUpperCase().lastIndexOf("CURSIVA") != -1) {
                // Italic is OR-ed onto the earlier result; unlike loadFont, "OBLIQUE" is not
                // checked.
                style |= Font.ITALIC;
            }

        }
        return style;
    }


    /**
     * Builds a Font of the given style and size. A blank name falls back to "Dialog". A mapped "*"
     * name, or an unmapped one registered in fontFiles, is loaded from its file and cached, and
     * any other name becomes a plain Font built with the mapped style.
     */
    static Font loadFont(
            String fontName,
            int fontStyle,
            float fontSize)
            throws FontFormatException, IOException, JRInterruptedException {

        Font f = null;
        // Fonts are built at size 0 and sized with deriveFont(float), since the constructor takes
        // only an int size and sizes such as 10.5 need the float form.
        if(fontName == null || fontName.trim().length() ==0)  {
            f = new Font("Dialog", fontStyle, 0);
            f = f.deriveFont(fontSize);
            return f;
        }


        // A null from FontSets means no mapping for this name and style.
        String mapName = FontSets.getMapFontNameForUser(fontName, fontStyle);
        // An unmapped "*" name that is a registered file name is loaded from its own file.
        if (mapName == null && hasFontFile(fontName))
            mapName = fontName;
        // mapStyle is used only on the non-"*" path at the end.
        int mapStyle = FontSets.getMapFontStyleForUser(fontName, fontStyle);
        // Style words are read from the caller's name before fontName is replaced by mapName;
        // fontStyle then matters only for the fallback Font built when no file is found. Example:
        // "*Arial Italic" adds ITALIC.
        if ((mapName != null) && (mapName.indexOf('*') == 0)) {
            if (fontName.toUpperCase().lastIndexOf("BOLD") != -1
                    || fontName.lastIndexOf("Negreta") != -1) {
                fontStyle |= Font.BOLD;
            }

            if (fontName.toUpperCase().lastIndexOf("ITALIC") != -1
                    || fontName.toUpperCase().lastIndexOf("CURSIVA") != -1
                    || fontName.toUpperCase().lastIndexOf("OBLIQUE") != -1) {
                fontStyle |= Font.ITALIC;
            }

            try{
                if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.read in FontSets");
                fontLock.readLock().lockInterruptibly();
            }catch(InterruptedException ie){
                if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.read in FontSets");
                throw new JRInterruptedException();
            }

            try{
                if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.read in FontSets");
                if( mapName != null && !mapName.equals(fontName) ){
                   fontName = mapName;
                 }
                // Keyed by the mapped name, so requested names that map to one file share one
                // Font.
                f = (Font) fontsByKey.get(fontName);
            }finally{
                fontLock.readLock().unlock();
                if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.read in FontSets");
            }

            if (f == null) {

                String fontPath = null;
                try{
                    if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufnlLock.read in FontSets");
                    fontFileLock.readLock().lockInterruptibly();
                }catch(InterruptedException ie){
                    if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufnlLock.read in FontSets");
                    throw new JRInterruptedException();
                }
                try {
                    if (JRLog.isTrace(7)) JRLog.trace(7, "DOING on ufnlLock.read in FontSets");
                    // Same read-then-write lookup as findFontFile, inline.
                    fontPath = (String) fontFiles.get(fontName);
                } finally {
                    fontFileLock.readLock().unlock();
                    if (JRLog.isTrace(7)) JRLog.trace(7, "RELEASE on ufnlLock.read in FontSets");
                }

                if (fontPath == null) {
                    try {
                        if (JRLog.isTrace(7))
                            JRLog.trace(7, "REQ on ufnlLock.write in FontSets");
                        fontFileLock.writeLock().lockInterruptibly();
                    } catch (InterruptedException ie) {
                        if (JRLog.isTrace(5))
                            JRLog.trace(5, "InterruptedException on ufnlLock.write in FontSets");
                        throw new JRInterruptedException();
                    }

                    try{
                        if (JRLog.isTrace(7))
                            JRLog.trace(7, "DOING on ufnlLock.write in FontSets");
                        fontPath = (String) fontFiles.get(fontName);
                        if (fontPath == null) {
                            scanFontFiles();
                            fontPath = (String) fontFiles.get(fontName);
                            if (fontPath == null) {
                                onFontNotFound(fontName);
                                fontPath = (String) fontFiles.get(fontName);
                            }
                        }
                    }finally{
                        fontFileLock.writeLock().unlock();
                        if (JRLog.isTrace(7))
                            JRLog.trace(7, "RELEASE on ufnlLock.write in FontSets");
                    }
                }

                // Without a file, or with a stale path, a Font named by resolveFontName is built
                // instead; fontLock is not held here, so that call can take its read lock.
                if (fontPath == null) {
                    return (new Font(resolveFontName(fontName), fontStyle, 0)).deriveFont(fontSize);
                }
                File file = new File(fontPath);
                if (!file.exists())  {
                    return (new Font(resolveFontName(fontName), fontStyle, 0)).deriveFont(fontSize);
                }
                FileInputStream in = new FileInputStream(file);

                try {
                    // A font created from a stream has size 1 and plain style, so the final
                    // deriveFont applies the requested size.
                    f = Font.createFont(Font.TRUETYPE_FONT, in);

                    try{
                        if(JRLog.isTrace(7))JRLog.trace(7,"REQ on ufLock.write in FontSets");
                        fontLock.writeLock().lockInterruptibly();
                    }catch(InterruptedException ie){
                        if(JRLog.isTrace(5))JRLog.trace(5,"InterruptedException on ufLock.write in FontSets");
                        throw new JRInterruptedException();
                    }
                    try{
                        if(JRLog.isTrace(7))JRLog.trace(7,"DOING on ufLock.write in FontSets");
                        // The next call finds this at the cache check and skips the file read; put
                        // replaces any entry another thread stored meanwhile.
                        fontsByKey.put(fontName, f);
                        keysByFontName.put(f.getName(), fontName);
                    }finally{
                        fontLock.writeLock().unlock();
                        if(JRLog.isTrace(7))JRLog.trace(7,"RELEASE on ufLock.write in FontSets");
                     }
                } finally {
                    // Runs on success and failure alike, including a FontFormatException from
                    // createFont, which then reaches the caller.
                    in.close();

                    FontSets.deleteTempFilesMatching("+~JF", "tmp");
                }
            }
            // deriveFont returns a new Font, so the cached one stays unchanged.
            f = f.deriveFont(fontSize);
            return f;
        }

                        // Example: if FontSets maps a name to Serif, the result is new
                        // Font("Serif", mapStyle, 0) resized to fontSize.
                        if (mapName != null && !mapName.equals(fontName))
            fontName = mapName;

                        Font font = new Font(fontName, mapStyle, 0);

        font = font.deriveFont(fontSize);
        return font;
    }

    static void onFontNotFound(String missingFont)
    {
             }


    /**
     * null yields "" rather than null; char is an unsigned 16-bit type, so values below the
     * constant wrap modulo 65536.
     */
    protected static String fullToHalfChar(String strLine)
    {
        String tStr = "";
        if (strLine != null)
        {
            char cArray[] = strLine.toCharArray();
            int iLen = cArray.length;
            for (int i = 0; i < iLen; i++)
                cArray[i] -= 41856;

            tStr = new String(cArray);
        }
        return tStr;
    }

    /**
     * Subtracts 41856 and 23392, 65248 in total, then casts back to char, which wraps modulo
     * 65536.
     */
    protected static String fullToHalfCharAgain(String strLine)
    {
        String tStr = "";
        if (strLine != null)
        {
            char cArray[] = strLine.toCharArray();
            int iLen = cArray.length;
            for (int i = 0; i < iLen; i++)
                cArray[i] = (char)(cArray[i] - 41856 - 23392);

            tStr = new String(cArray);
        }
        return tStr;
    }
}
