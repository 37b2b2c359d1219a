/*
 * Hashes text to lowercase hex and resolves host names to address strings. md5 passes the text's
 * default-charset bytes to digest, and toHex turns the raw bytes into two characters per byte.
 */
package app.model;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;

/**
 * 哈希计算相关
 */
public class HashUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static String toHex(byte[] encrypted) {
        char[] chars = new char[encrypted.length * 2];
        for (int i = 0; i < encrypted.length; i++) {
            // Masking with 0xFF removes sign extension. The high nibble indexes the first
            // character and the low nibble the second, so byte -1 becomes "ff".
            int value = encrypted[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0xF];
        }
        return new String(chars);
    }

    public static final String md5(String text) {
        return toHex(digest("MD5", text.getBytes()));
    }

    /**
     * Does a name lookup that can block. Returns an empty string when the host cannot be resolved.
     */
    public static String resolveHostAddress(String host) {
        String result = "";
        try {
            result = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Any failure, such as an unknown algorithm name, is rethrown unchecked and keeps only the
     * message, not the cause.
     */
    private static byte[] digest(String algorithm, byte[] b) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(b);
            hash = digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return hash;
    }
}
