/*
 * Base64-decodes the input and then decrypts it with AES in ECB mode with no padding, using the
 * key string's default-charset bytes as the key. The plaintext is cut at its first "$". Any
 * decoding or cipher failure yields an empty string rather than an exception.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    /**
     * Written before decryption starts, so it holds the most recent non-empty key even when that
     * decryption then fails.
     */
    public static String lastKey = "";

    public static String decrypt(byte[] data, String s) {
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
        // The key is checked only after decoding, so bad Base64 returns "" whatever the key is.
        if (TextUtils.isEmpty(s))
            return "";
        lastKey = s;
        return aesDecryptBytes(s, bytes);
    }

    private static String aesDecryptBytes(String key, byte[] bytes) {
        String result = "";
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/NoPadding");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] doFinal = instance.doFinal(bytes);
            result = new String(doFinal);
            // For example, a plaintext of "abc$rest" gives "abc". Without a "$", the whole
            // decrypted block is returned, including any trailing fill bytes.
            int indexOf = result.indexOf("$");
            if (indexOf != -1) {
                result = result.substring(0, indexOf);
                return result;
            }
            return result;
        } catch (Exception exception) {
            return result;
        }
    }
}
