/*
 * Derives and stores a hashed app-lock PIN in private SharedPreferences. A PIN is prefixed with a
 * fixed string, SHA-1 hashed, cut to a 31-bit decimal number by getSmallHash, then MD5 hashed to
 * lowercase hex by encrypt and byte2hex. checkPassword repeats the same chain and compares the
 * result with the stored value. An empty stored value means no lock, so writing "" through
 * setAppPassword removes it.
 */
package mitara.encryption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("NewApi") 
public class LockUtil{
	public static final String SHARED_PREFERENCE = "com_draberen_notes";

	public static final String APP_ECCRYPTION_KEY = "prefs_key_app_password";
	private static final String APP_LOCK_ENCRYPT_PREFIX = "app_lock_encrypt_prefix";
	private static final String LAUNCHER_APP_LOCK_KEY = "launcher_app_lock_key";
	private static final String ENCODE_SHA = "SHA-1";
	private static final String ENCODE_MD5 = "MD5";
	private static String encryptedKey;

	public static final Charset UTF_8 = Charset.forName("UTF-8");
	public static final Charset ASCII = Charset.forName("US-ASCII");

	/**
	 * Encodes a string using the given charset.
	 */
	private static byte[] encode(Charset charset, String s) {
	    if (s == null) return null;
	    ByteBuffer buffer = charset.encode(CharBuffer.wrap(s));
        // The encoded buffer may be backed by a larger array, so only the bytes up to limit() are
        // copied out.
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        return bytes;
	}

	public static byte[] toUtf8(String s) {
		return encode(UTF_8, s);
	}

	// Truncates a SHA-1 digest to a non-negative 31-bit int, using the low nibble of the last byte as offset.
	static int getSmallHashFromSha1(byte[] sha1) {
		// The offset is 0 to 15, so the four bytes read end at index 18 at most, inside the
		// 20-byte digest. Masking the top byte with 0x7f keeps the int non-negative. For example,
		// a last byte of 0x3A gives offset 10 and reads bytes 10 to 13.
		final int offset = sha1[19] & 0xf;
		return ((sha1[offset] & 0x7f) << 24 | (sha1[offset + 1] & 0xff) << 16
				| (sha1[offset + 2] & 0xff) << 8 | (sha1[offset + 3] & 0xff));
	}

	public static String getSmallHash(String string) {
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		sha1.update(toUtf8(string));
		byte[] strb = sha1.digest();
		int result = getSmallHashFromSha1(strb);
		return Integer.toString(result);
	}

	public static boolean isLocked(Context context) {
		return !TextUtils.isEmpty(getEncryptedPassword(context));
	}

	public static boolean checkPassword(Context context, String key) {
		// The candidate goes through the same chain as saveAppLockPassword, so only identical hex
		// strings match.
		String encrypt = encryptLauncherAppLockPassword(key);
		return encrypt.equals(getEncryptedPassword(context));
	}

    public static void saveAppLockPassword(Context context, String password) {
        password = encryptLauncherAppLockPassword(password);
        setAppPassword(context, password);
    }

    public static String getEncryptedPassword(Context context) {
    	SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
    	return preferences.getString(APP_ECCRYPTION_KEY, "");
    }

    public static void setAppPassword(Context context, String password) {
    	SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
		preferences.edit().putString(APP_ECCRYPTION_KEY, password).commit();
    }

    public static String getLauncherAppLockKey() {
        // Computed from a fixed constant on the first call and reused after that.
        if (encryptedKey == null) {
            encryptedKey = encryptAppLockKey(LAUNCHER_APP_LOCK_KEY);
        }
        return encryptedKey;
    }

    private static String encryptAppLockKey(String string) {
    	return encrypt(string, ENCODE_SHA);
    }

	public static String encryptLauncherAppLockPassword(String string) {
		String encrypted = "";
		// Null or empty input skips hashing and returns "", the same value that marks no password.
		// For "1234", the prefixed text is SHA-1 hashed and shortened to a decimal string by
		// getSmallHash, and that string is MD5 hashed into 32 hex characters.
		if (!TextUtils.isEmpty(string)) {
			string = getSmallHash(APP_LOCK_ENCRYPT_PREFIX + string);
			encrypted = encrypt(string, ENCODE_MD5);
		}
		return encrypted;
	}

	public static String encrypt(String text, String encode){
		// If the named algorithm is unavailable, the exception is printed and the input text is
		// returned unchanged.
		String encrypted = text;
		try {
            MessageDigest messageDigest = MessageDigest.getInstance(encode);
            messageDigest.reset();
            // getBytes() uses the platform default charset, unlike toUtf8.
            messageDigest.update(text.getBytes());
            byte[] res = messageDigest.digest();
            encrypted = byte2hex(res);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
		return encrypted;
	}

	private static String byte2hex(byte[] byteArray) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
			// A byte below 0x10 gives one hex digit, so a zero is put in front to keep two
			// characters per byte. For example, 0x0A becomes "0a", and a 16-byte MD5 digest
			// becomes 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
	}
}
