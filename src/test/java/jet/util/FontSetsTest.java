/*
 * Checks that FontSets builds fonts from a name, style, size and unit, and finds TrueType files
 * once a font path is set. Names beginning with "*" are looked up among the files on that path.
 * The test copies DejaVu fonts into a temporary folder, giving one of them an upper-case extension
 * and adding an unreadable broken.ttf beside them, and the lookups must still succeed.
 */
package jet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import guitools.toolkit.Unit;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontSetsTest {

	/**
	 * The test needs these system font files to exist.
	 */
	private static final File DEJAVU = new File("/usr/share/fonts/truetype/dejavu");

	@Test
	void fontsByNameStyleAndSize() {
		Font f = FontSets.getFont("Serif", Font.BOLD | Font.ITALIC, 12);
		assertEquals("Serif", f.getName());
		assertEquals(Font.BOLD | Font.ITALIC, f.getStyle());
		assertEquals(12f, f.getSize2D());

		// One inch gives 96 pixels, so 9 points give 9 × 96 / 72 = 12 pixels.
		assertEquals(96f, FontSets.getFont("Dialog", Font.PLAIN, 1, Unit.INCH).getSize2D());
		assertEquals(12f, FontSets.getFont("Dialog", Font.PLAIN, 9f, Unit.POINT).getSize2D());
		assertEquals(12.5f, FontSets.getFont("Dialog", Font.PLAIN, 12.5f).getSize2D());
		// the suggested size is in pixels, whatever the normal size
		assertEquals(10f, FontSets.getFont("Dialog", Font.PLAIN, 10, Unit.INCH, new int[2]).getSize2D());
		// An empty name falls back to Dialog.
		assertEquals("Dialog", FontSets.getFont("", Font.BOLD, 10).getName());
	}

	@Test
	void registersTrueTypeFilesOnTheFontPath(@TempDir Path dir) throws Exception {
		Files.copy(new File(DEJAVU, "DejaVuSans.ttf").toPath(), dir.resolve("DejaVuSans.ttf"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File(DEJAVU, "DejaVuSans-Bold.ttf").toPath(), dir.resolve("DejaVuSans-Bold.TTF"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File(DEJAVU, "DejaVuSansMono.ttf").toPath(), dir.resolve("DejaVuSansMono.ttf"), StandardCopyOption.REPLACE_EXISTING);
		Files.write(dir.resolve("broken.ttf"), new byte[] { 1, 2, 3 });

		FontSets.setFontPath(dir.toString());
		// This file has the upper-case .TTF extension, so the extension is matched without regard
		// to case.
		assertEquals(dir.resolve("DejaVuSans-Bold.TTF").toString(), FontSets.getFontPath("*DejaVu Sans Bold"));
		assertTrue(FontSets.isTrueType("*DejaVu Sans"));
		assertFalse(FontSets.isTrueType("*No Such Font"));
		assertNull(FontSets.getFontPath("*No Such Font"));

		assertEquals(dir.resolve("DejaVuSansMono.ttf").toString(), FontSets.getFontPath("*DejaVu Sans Mono"));
		Font mono = FontSets.getFont("*DejaVu Sans Mono", Font.PLAIN, 13);
		assertEquals("DejaVu Sans Mono", mono.getFamily());
		assertEquals(13f, mono.getSize2D());
		// Asking again with the same arguments returns an equal font.
		assertEquals(mono, FontSets.getFont("*DejaVu Sans Mono", Font.PLAIN, 13));
		assertEquals("Dialog", FontSets.getFont("*No Such Font", Font.PLAIN, 13).getFamily());

		// The name is matched without regard to case, and it picks the plain file, not the Bold or
		// Mono one.
		assertEquals(dir.resolve("DejaVuSans.ttf").toString(), FontSets.getUserFontPath(dir.toString(), "dejavu sans"));
		assertNull(FontSets.getUserFontPath(dir.toString(), "Other"));
	}
}
