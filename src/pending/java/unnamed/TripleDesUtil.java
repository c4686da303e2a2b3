/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding. The key comes from the key
 * string's bytes in the platform default charset, and the IV comes from CipherIvUtil.buildIv. The
 * string methods add Base64 through Base64Util around the byte methods. Every exception is
 * swallowed, so null is the only sign of failure.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesUtil {
    /**
     * This is a mutable public static, so changing it alters the algorithm for every later call in
     * the process.
     */
    public static String transformation;

    static {
        transformation = "DESede/CBC/PKCS5Padding";
    }

    public static String decryptString(String key, String data, String iv) {
        String result = null;
        try {
            byte[] decryptBytes = decryptBytes(key, Base64Util.decode(data), iv);
            if (decryptBytes != null) {
                result = new String(decryptBytes);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] decryptBytes(String key, byte[] data, String iv) {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher instance = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE. A key whose byte length the DESede provider rejects,
            // a bad IV or bad padding makes this throw, and the method then returns null.
            instance.init(2, secretKeySpec, new IvParameterSpec(CipherIvUtil.buildIv(instance, iv)));
            result = instance.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }

    public static String encryptString(String key, String data, String iv) {
        String result = null;
        try {
            result = Base64Util.encode(encryptBytes(key, data.getBytes(), iv));
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] encryptBytes(String key, byte[] data, String iv) {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher instance = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE. The same key bytes and IV string must be given to
            // decryptBytes to recover the plaintext.
            instance.init(1, secretKeySpec, new IvParameterSpec(CipherIvUtil.buildIv(instance, iv)));
            result = instance.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }
}
