/*
 * Base64 and AES/CBC helpers: encryptAes zero-pads text to whole blocks, encrypts it under a fixed
 * IV and Base64-encodes the result, and decryptAes reverses those steps. getDefaultKey lazily
 * caches a key decoded from a constant with decodeBase64.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static String defaultKey;

    public static String decodeBase64(String encoded) {
        try {
            // Flag 2 is Base64.NO_WRAP. Any failure, including null input, yields an empty string.
            return new String(Base64.decode(encoded.getBytes("UTF-8"), 2));
        } catch (Exception ignored) {
            return "";
        }
    }


    public static String decryptAes(byte[] data, String key) throws Exception {
        try {
            byte[] decoded = android.util.Base64.decode(data, 0);
            // The key must be 16, 24 or 32 bytes long; any other length makes init throw, and the
            // method then returns null.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("NIfb&95GUY86Gfgh".getBytes()));
            // trim strips the zero padding that encryptAes adds, but it also strips any leading or
            // trailing whitespace of the original text.
            return new String(cipher.doFinal(decoded)).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static byte[] encryptAes(String plainText, String key) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] plainBytes = plainText.getBytes();
            int plainLength = plainBytes.length;
            // Zero-pad the input up to a whole number of blocks
            int paddedLength = plainLength % blockSize != 0 ? plainLength + (blockSize - (plainLength % blockSize)) : plainLength;
            byte[] paddedBytes = new byte[paddedLength];
            System.arraycopy(plainBytes, 0, paddedBytes, 0, plainBytes.length);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("NIfb&95GUY86Gfgh".getBytes()));
            return android.util.Base64.encode(cipher.doFinal(paddedBytes), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getDefaultKey() {
        // An empty decode result is not cached, so decoding repeats on later calls.
        if (TextUtils.isEmpty(defaultKey)) {
            defaultKey = decodeBase64("Ynl0ZWRhbmNl");
        }
        return defaultKey;
    }
}
