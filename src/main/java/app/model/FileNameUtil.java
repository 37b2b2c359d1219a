/*
 * Gives the MD5 digest of the string's default-charset bytes as lowercase hex, or an empty string
 * if hashing or a null input throws.
 */
package app.model;

public class FileNameUtil {
	public static String md5(String data) {
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(data.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Adds 256 to turn a signed byte into 0..255 and pads values below 16 with "0", so
				// the result always has two digits per byte.
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (Exception e) {
		}
		return "";
	}
}
