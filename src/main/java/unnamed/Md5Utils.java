/*
 * Hashes bytes with MD5 and returns the digest as a 32-character lowercase hex string, or null if
 * hashing fails.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Utils {
  public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public static String md5Hex(byte[] data) {
    String hex;
    try {
      MessageDigest instance = MessageDigest.getInstance("MD5");
      instance.update(data);
      byte[] digest = instance.digest();
      // An MD5 digest is 16 bytes, and each byte becomes two hex characters.
      char[] chars = new char[32];
      int index = 0;
      for (int i = 0; i < 16; i++) {
        byte b = digest[i];
        int next = index + 1;
        char[] digits = HEX_DIGITS;
        // The high nibble is written first, so byte 0x3C gives 3 then 12, which is "3c". The & 15
        // mask drops the sign bits that a negative byte carries after it widens to int.
        chars[index] = digits[(b >>> 4) & 15];
        index = next + 1;
        chars[next] = digits[b & 15];
      }
      hex = new String(chars);
    } catch (Exception e) {
      e.printStackTrace();
      hex = null;
    }
    return hex;
  }
}
