/*
 * Returns the MD5 digest of a string's bytes in the platform default charset as 32 lowercase hex
 * characters, or an empty string if hashing throws, including for null input.
 */
package app.model;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        String reStr = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte b[] = md5.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a
                // leading 0, so 10 prints as 0a.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            reStr = buf.toString();

        } catch (Exception e) {
        }
        return reStr;
    }
}
