package com.mirevo.awt.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import com.mirevo.awt.JFont;

/**
 * A TrueType font read from a file. Fonts read are kept by path until unloadAllFonts.
 */
public class JMFont extends JFont {

	/**
	 * Fonts are keyed by the path string as given, so two spellings of the same file load it
	 * twice.
	 */
	private static HashMap loadedFonts = new HashMap();

	private JMFont(Font font) {
		super(font);
	}

	/**
	 * @return the font in the file, or null when the file cannot be read as TrueType.
	 */
	public static synchronized JFont prepareName(String fontFilePath) {
		JFont font = (JFont) loadedFonts.get(fontFilePath);
		if (font == null) {
			try {
				font = new JMFont(Font.createFont(Font.TRUETYPE_FONT, new File(fontFilePath)));
			} catch (FontFormatException e) {
				return null;
			} catch (IOException e) {
				return null;
			}
			// Only fonts that load are kept; a failing path is read again on every call.
			loadedFonts.put(fontFilePath, font);
		}
		return font;
	}

	/**
	 * After this, prepareName reads the files again and returns new objects.
	 */
	public static synchronized void unloadAllFonts() {
		loadedFonts.clear();
	}
}
