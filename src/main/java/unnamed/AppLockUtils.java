/*
 * Stores and checks an app-lock password as a hash in private shared preferences. savePassword and
 * checkPassword both pass input through hashPassword: it adds a fixed salt in front, reduces the
 * SHA-1 of the UTF-8 bytes to a 31-bit decimal number, then takes the MD5 of that number as
 * lowercase hex. savePassword writes that result, and checkPassword compares it with the stored
 * value. getStoredPassword and writePassword repeat the same preference file name and key, and the
 * two must stay identical.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App Lock 密码相关的工具方法。
 */
@SuppressLint({"NewApi"})
public class AppLockUtils {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void savePassword(Context context, String password) {
        String hashedPassword = hashPassword(password);
        writePassword(context, hashedPassword);
    }

    // Writes each byte as two lowercase hex digits and pads values below 16 with a leading zero;
    // for example, bytes {0x0A, 0xFF} give "0aff".
    private static String toHex(byte[] messageDigest) {
        StringBuffer buffer = new StringBuffer();
        for (byte b : messageDigest) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                buffer.append("0");
                buffer.append(Integer.toHexString(b & 255));
            } else {
                buffer.append(Integer.toHexString(b & 255));
            }
        }
        return buffer.toString();
    }

    // Null or empty input hashes to the same empty string that getStoredPassword returns when
    // nothing is stored, so the check succeeds in that case.
    public static boolean checkPassword(Context context, String password) {
        String hashedPassword1 = hashPassword(password);
        String hashedPassword2 = getStoredPassword(context);
        return hashedPassword1.equals(hashedPassword2);
    }

    private static byte[] encodeString(Charset charset, String s) {
        if (s == null) {
            return null;
        }
        ByteBuffer buffer = charset.encode(CharBuffer.wrap(s));
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        return bytes;
    }

    // If the algorithm is unknown, the input comes back unhashed. The bytes come from the platform
    // default charset, unlike sha1Truncated, which uses UTF-8.
    public static String digest(String password, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(password.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return password;
        }
    }

    public static String getStoredPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        return preferences.getString("prefs_key_app_password", "");
    }

    // Null and empty input return an empty string without hashing; otherwise the MD5 step gives 32
    // hex characters.
    public static String hashPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }

        String salt = "app_lock_encrypt_prefix";
        String combined = salt + password;
        // 计算带有特定前缀的密码摘要
        String secureHash = sha1Truncated(combined);
        String hashedPassword = digest(secureHash, "MD5");
        return hashedPassword;
    }

    public static String sha1Truncated(String s) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        messageDigest.update(toUtf8Bytes(s));
        return Integer.toString(truncateDigest(messageDigest.digest()));
    }

    // Takes an offset from the low 4 bits of byte 19 (0 to 15) and reads the four bytes there
    // big-endian. It clears the top bit so the result lies between 0 and 2^31-1, and it needs at
    // least 20 bytes, as SHA-1 gives. Example: if byte 19 is 0x5A the offset is 10, and bytes 9F
    // 12 34 56 there give 0x1F123456.
    static int truncateDigest(byte[] digestBytes) {
        int i = digestBytes[19] & 15;
        byte first = digestBytes[i];
        byte second = digestBytes[i + 1];
        byte third = digestBytes[i + 2];
        return (digestBytes[i + 3] & 255) | ((first & 127) << 24) | ((second & 255) << 16) | ((third & 255) << 8);
    }

    public static void writePassword(Context context, String password) {
        SharedPreferences preferences = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a getStoredPassword call right after sees the new
        // value.
        preferences.edit().putString("prefs_key_app_password", password).commit();
    }

    public static byte[] toUtf8Bytes(String s) {
        return encodeString(UTF_8, s);
    }
}
