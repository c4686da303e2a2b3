/*
 * MD5 hashing of a byte array or a whole stream, rendered as uppercase hexadecimal. Both public
 * methods return null when anything throws.
 */
package unnamed;

import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Each byte becomes two chars, high nibble first. For example, 0x3C gives "3C", and a 16-byte
     * MD5 digest gives 32 chars.
     */
    private static char[] toHexChars(byte[] data) {
        int len = data.length;
        char[] chars = new char[len << 1];
        int pos = 0;

        for (int i = 0; i < len; i++) {
            chars[pos++] = HEX_DIGITS[(data[i] & 0xF0) >>> 4];
            chars[pos++] = HEX_DIGITS[data[i] & 0xF];
        }
        return chars;
    }

    public static String md5Stream(InputStream inputStream) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len = inputStream.read(buffer, 0, buffer.length);
            // read returns -1 only at end of stream, so the whole stream is consumed. The stream
            // is not closed here, so the caller still owns it.
            while (len > -1) {
                digest.update(buffer, 0, len);
                len = inputStream.read(buffer, 0, buffer.length);
            }
            return new String(toHexChars(digest.digest()));
        } catch (Throwable throwable) {
        }
        return null;
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return new String(toHexChars(digest.digest(data)));
        } catch (Throwable throwable) {
        }
        return null;
    }
}
