package jet.util;

/**
 * Base-32 text (A-Z, 2-7, either case, no padding) to bytes. Each character carries 5 bits; the
 * bits left over after the last whole byte must be zero.
 */
public class BaseX {

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	/**
	 * @return the decoded bytes, or null when the text is null or not valid base-32.
	 */
	public static byte[] decode(byte[] text) {
		if (text == null) {
			return null;
		}
		// Five bits per character, rounded down: 8 characters give 5 bytes, and 3 characters give
		// 1 byte with 7 bits left over.
		byte[] out = new byte[text.length * 5 / 8];
		int buffer = 0;
		int bits = 0;
		int k = 0;
		for (int i = 0; i < text.length; i++) {
			int v = ALPHABET.indexOf(Character.toUpperCase((char) (text[i] & 0xFF)));
			if (v < 0) {
				return null;
			}
			buffer = (buffer << 5) | v;
			bits += 5;
			if (bits >= 8) {
				bits -= 8;
				out[k++] = (byte) (buffer >> bits);
				buffer &= (1 << bits) - 1;
			}
		}
		// Nonzero leftover bits mean the text did not end on a byte.
		if (buffer != 0) {
			return null;
		}
		return out;
	}
}
