/*
 * Encrypts and decrypts with triple DES in CBC mode, in two layers. The byte methods build the key
 * and IV and run the cipher. The string methods wrap them, converting between text and bytes and
 * using KeyDecoder for the encoded cipher text. Decryption needs the same key and modeParam that
 * were used for encryption, because both methods build the IV from modeParam in the same way.
 */
package unnamed;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description 3Des算法的加密解密
 */
public class DesCipher {

    /**
     * Shared by both directions, so changing it changes encryption and decryption together.
     */
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * 解密方法
     *
     * @param key       密钥
     * @param cipherText 待解密字串
     * @param modeParam 加解密模式需要的参数
     * @return 解密后的字串,解密出错返回null
     */
    public static String decryptString(String key, String cipherText, String modeParam) {
        // If decryptBytes fails it returns null, and new String(null) then throws inside this try.
        // The exception is caught, so this method also returns null.
        String plain = null;
        try {
            byte[] data = KeyDecoder.decode(cipherText);
            byte[] encrypt = decryptBytes(key, data, modeParam);
            plain = new String(encrypt);
        } catch (Exception e) {
        }

        return plain;
    }

    /**
     * @param key       密钥
     * @param data      待解密data
     * @param modeParam 加解密模式需要的参数
     * @return 解密后的数据,解密出错返回null
     */
    public static byte[] decryptBytes(String key, byte[] data, String modeParam) {
        byte[] plain = null;
        try {
            // The key bytes come from the platform default charset. A key whose byte length DESede
            // rejects makes init throw, which ends in a null result.
            Key secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec ivSpec = new IvParameterSpec(CipherIvBuilder.buildIv(cipher, modeParam));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            plain = cipher.doFinal(data);
        } catch (Exception e) {
        }

        return plain;
    }

    /**
     * 加密方法
     *
     * @param key       密钥
     * @param plainText  待加密字串
     * @param modeParam 加解密模式需要的参数
     * @return 加密后的字串，加密出错返回null
     */
    public static String encryptString(String key, String plainText, String modeParam) {
        String cipher = null;
        try {
            // A null plainText throws here and is caught, so the method returns null.
            byte[] encrypt = encryptBytes(key, plainText.getBytes(), modeParam);
            cipher = KeyDecoder.encode(encrypt);
        } catch (Exception e) {
        }
        return cipher;

    }

    /**
     * @param key       密钥
     * @param data      带加密数据
     * @param modeParam 加解密模式需要的参数
     * @return 加密后的数据,加密出错返回null
     */
    public static byte[] encryptBytes(String key, byte[] data, String modeParam){
        byte[] cipherData = null;
        try {
            Key secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec ivSpec = new IvParameterSpec(CipherIvBuilder.buildIv(cipher, modeParam));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            cipherData = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return cipherData;
    }
}
