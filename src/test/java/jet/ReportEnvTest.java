/*
 * Checks that the licence checks refuse bad input. checkEnv reads a licence file from the bin
 * folder under a home path, while check takes the user and key directly. Each refusal is an Object
 * array with -1 at index 0 and the message at index 1, and assertRefused compares both.
 * writeLicence writes a file in the layout the reader expects, so the same wrong key is also
 * refused when it comes from a file.
 */
package jet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportEnvTest {

	private static final String EXPIRED = "Sorry, your evaluation copy has expired.\nContact sales@vendor.example to extend your evaluation.";

	/**
	 * Any object serves as the caller passed to both checks.
	 */
	private final Object caller = new Object();

	private static void assertRefused(String message, Object[] result) {
		assertEquals(-1, ((Integer) result[0]).intValue());
		assertEquals(message, result[1]);
	}

	@Test
	void checkEnvFailsWithoutReadableLicenceFile(@TempDir Path home) throws Exception {
		File bin = home.resolve("bin").toFile();
		bin.mkdirs();
		// The expected text is built from the absolute path with the platform separator, so it
		// matches on any operating system.
		String missing = "The " + home.toAbsolutePath() + File.separator + "bin" + File.separator
				+ "jslc.dat is missing or corrupted and the system initialization is failed.";

		assertRefused(missing, ReportEnv.checkEnv(caller, home.toString(), ReportEnv.DESIGNER));

		Files.write(new File(bin, "jslc.dat").toPath(), "not a licence".getBytes("ISO-8859-1"));
		// A file whose content is not a licence is refused with the same message as a missing
		// file.
		assertRefused(missing, ReportEnv.checkEnv(caller, home.toString(), ReportEnv.DESIGNER));

		String noHome = home.resolve("nowhere").toString();
		assertRefused("The home path " + noHome + " does not exist and the system initialization is failed.",
				ReportEnv.checkEnv(caller, noHome, ReportEnv.DESIGNER));
	}

	@Test
	void wrongKeyIsRefused(@TempDir Path home) throws Exception {
		String hexKey = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";
		assertRefused(EXPIRED, ReportEnv.check(caller, "someone", hexKey, ReportEnv.DESIGNER));
		// 47 characters are read as base-32: one outside the alphabet, then a valid but wrong text
		assertRefused(EXPIRED, ReportEnv.check(caller, "someone", "1".repeat(47), ReportEnv.SERVER));
		// All 47 characters are drawn from the base-32 alphabet A–Z and 2–7, so this key decodes
		// but is still wrong.
		assertRefused(EXPIRED, ReportEnv.check(caller, "someone", "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567ABCDEFGHIJKLMNA", ReportEnv.SERVER));

		// the same wrong key read from a well-formed licence file
		File bin = home.resolve("bin").toFile();
		bin.mkdirs();
		// Strings alternate key and value, giving 2 entries here.
		writeLicence(new File(bin, "jslc.dat"), new String[] { "uid", "someone", "password", hexKey });
		assertRefused(EXPIRED, ReportEnv.checkEnv(caller, home.toString(), ReportEnv.DESIGNER));
	}

	/** The layout ReportEnv reads: magic, version, count, then length-prefixed texts xor 0xC0. */
	private static void writeLicence(File file, String[] keysValues) throws Exception {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(0xAC0FACC0);
			out.writeInt(1);
			// This count is of key and value pairs, not of strings.
			out.writeInt(keysValues.length / 2);
			for (String s : keysValues) {
				// ISO-8859-1 maps each character to one byte, so the length prefix equals the
				// character count.
				byte[] b = s.getBytes("ISO-8859-1");
				for (int i = 0; i < b.length; i++) {
					b[i] ^= (byte) 0xC0;
				}
				out.writeInt(b.length);
				out.write(b);
			}
		}
	}
}
