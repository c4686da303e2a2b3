/*
 * Stores and checks an app lock password as a digest string in the app's private shared
 * preferences, under a single key. Saving and checking both pass the password through
 * encryptLauncherAppLockPassword. That method prepends a fixed prefix, reduces the SHA-1 of the
 * UTF-8 bytes to a decimal number, then hashes that number's text with MD5 into lowercase hex.
 * isLocked reads any non-empty stored value as an active lock. getLauncherAppLockKey keeps a SHA-1
 * hex of a fixed key in a static field after its first call.
 */
package com.draberen.encryption;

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
public class LockUtil {

    public static final String SHARED_PREFERENCE = "com_draberen_notes";
    public static final String APP_ECCRYPTION_KEY = "prefs_key_app_password";

    private final static String LAUNCHER_APP_LOCK_KEY = "launcher_app_lock_key";
    private static final String ENCODE_SHA = "SHA-1";
    private static final String ENCODE_MD5 = "MD5";

    private static final String APP_LOCK_ENCRYPT_PREFIX = "app_lock_encrypt_prefix";
    private static String encryptedKey;
    public static final Charset UTF_8;
    public static final Charset ASCII;

    static {
        UTF_8 = Charset.forName("UTF-8");
        ASCII = Charset.forName("US-ASCII");
    }

    /**
     * The array length comes from the buffer's limit rather than its capacity, so it holds exactly
     * the encoded bytes; null text yields null.
     */
    private static byte[] encode(Charset charset, String text) {
        byte[] bytes;
        if (text == null) {
            bytes = null;
        } else {
            ByteBuffer byteBuffer = charset.encode(CharBuffer.wrap(text));
            bytes = new byte[byteBuffer.limit()];
            byteBuffer.get(bytes);
        }
        return bytes;
    }

    public static byte[] toUtf8(String text) {
        return LockUtil.encode(UTF_8, text);
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes, reduced to a non-negative int, as decimal text, or
     * null when SHA-1 is unavailable.
     */
    public static String getSmallHash(String value) {
        String result = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return result;
        }
        messageDigest.update(LockUtil.toUtf8(value));
        byte[] digest = messageDigest.digest();
        int hash = LockUtil.getSmallHashFromSha1(digest);
        result = Integer.toString(hash);
        return result;
    }

    /**
     * The stored value defaults to an empty string, so only a saved password locks the app.
     */
    public static boolean isLocked(Context context) {
        return !TextUtils.isEmpty(LockUtil.getEncryptedPassword(context));
    }

    /*
     * 校验输入停密码是否和保存的密码匹配
     */
    public static boolean checkPassword(Context context, String password) {
        // A null or empty password encrypts to an empty string, so it matches only when no
        // password is stored.
        String encryptPwd = encryptLauncherAppLockPassword(password);
        return encryptPwd.equals(getEncryptedPassword(context));
    }

    public static void saveAppLockPassword(Context context, String password) {
        String encryptPwd = encryptLauncherAppLockPassword(password);
        setAppPassword(context, encryptPwd);
    }

    /**
     * 从文件中获取已经保存的密码
     */
    public static String getEncryptedPassword(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String passwd = prefs.getString(APP_ECCRYPTION_KEY, "");
        return passwd;
    }

    /**
     * 将密码保存在文件中
     */
    public static void setAppPassword(Context context, String password) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // commit writes synchronously, so a following getEncryptedPassword already sees the new
        // value.
        prefs.edit().putString(APP_ECCRYPTION_KEY, password).commit();
    }

    public static String getLauncherAppLockKey() {
        // Computed on the first call and reused for later calls through the static field.
        if (encryptedKey == null) {
            encryptedKey = encryptAppLockKey(LAUNCHER_APP_LOCK_KEY);
        }

        return encryptedKey;
    }

    private static String encryptAppLockKey(String key) {
        return encrypt(key, ENCODE_SHA);
    }

    /**
     * 将密码进行加密后返回，加密第一级
     */
    public static String encryptLauncherAppLockPassword(String password) {
        String encryptedPassword = "";
        if (!TextUtils.isEmpty(password)) {
            // Two stages: the prefixed password becomes the decimal text from getSmallHash, and
            // that text is hashed with MD5 into 32 hex characters.
            encryptedPassword = encrypt(getSmallHash(APP_LOCK_ENCRYPT_PREFIX + password), ENCODE_MD5);
        }

        return encryptedPassword;
    }

    public static String encrypt(String encryptText, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            messageDigest.reset();
            // getBytes here uses the platform default charset, whereas getSmallHash encodes as
            // UTF-8.
            messageDigest.update(encryptText.getBytes());
            byte[] resultByte = messageDigest.digest();
            return byte2hex(resultByte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // When the algorithm is unknown, the input text is returned unchanged instead of a digest.
        return encryptText;
    }

    private static String byte2hex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Pads one-digit values so every byte gives exactly two lowercase hex characters, for
            // example 0x0A to "0a" and 0xFF to "ff".
            if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * The low four bits of byte 19 pick an offset from 0 to 15. The four bytes from that offset
     * are read big-endian with the top bit cleared, giving 0 to 2^31-1. For example, if byte 19 is
     * 0x5A the offset is 10 and bytes 10 to 13 are used. The array needs at least 20 bytes.
     */
    static int getSmallHashFromSha1(byte[] sha1) {
        int offset = 15 & sha1[19];
        return (255 & sha1[offset + 3])
                | ((127 & sha1[offset]) << 24)
                | ((255 & sha1[offset + 1]) << 16)
                | ((255 & sha1[offset + 2]) << 8);
    }
}
