package com.mirevo.awt;

import java.awt.Font;

/**
 * A font together with the name it is registered under.
 */
public class JFont {

	protected Font font;

	public JFont(Font font) {
		this.font = font;
	}

	/**
	 * The face name, for example "DejaVu Sans Bold".
	 */
	public String getBaseName() {
		// This is the face name, which includes the style, not the family name.
		return font.getFontName();
	}
}
