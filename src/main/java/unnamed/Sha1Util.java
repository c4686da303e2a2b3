/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns lowercase hex. Blank input, or any
 * exception along the way, gives null.
 */
package unnamed;

import java.security.MessageDigest;

public final class Sha1Util {
    public static String sha1Hex(String input) {
        try {
            if (StringUtils5.isBlank(input)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(input.getBytes("UTF-8"));
            byte[] digestBytes = digest.digest();
            // Each of the 20 digest bytes becomes two hex digits, so the result has 40 characters;
            // a negative byte such as -1 prints as ff.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                sb.append(String.format("%02x", Byte.valueOf(digestBytes[i])));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
