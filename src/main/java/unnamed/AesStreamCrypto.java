/*
 * Decrypts hex-encoded AES ciphertext, either from a string or from a whole input stream that is
 * read into memory and returned as a new in-memory stream. The key is 16 bytes from
 * Sha1Prng.generateBytes over the password bytes. The cipher is plain "AES", initialised with the
 * key alone, so the zeroIv value built in decryptCbc is never passed to it. Failures on the stream
 * path come back as null, not as exceptions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesStreamCrypto {

    /**
     * Two hex digits per byte, and an odd trailing digit is ignored; "7f80" gives {0x7F, (byte)
     * 0x80}.
     */
    private static byte[] hexToBytes(String data) {
        int len = data.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16).byteValue();

        return result;
    }

    private static String readStreamToString(InputStream is) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            // Reads up to 1024 bytes per call until end of stream, then decodes all the bytes as
            // UTF-8 at once, so a multi-byte character split across reads stays intact.
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                result.write(buffer, 0, length);
            }
            return new String(result.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String pwd, String data) throws Exception {
        return decryptCbc(pwd, data);
    }

    private static byte[] decryptAes(byte[] input, byte[] iv, SecretKey secretKey) {
        return runAesCipher(input, secretKey, iv, false);
    }

    public static InputStream decryptStream(String pwd, InputStream inputStream) {
        if (inputStream == null) return null;
        // Null comes back for a null stream, an IOException while reading, or empty content; the
        // text is parsed as hex by decryptCbc.
        String base64EncodedValue = readStreamToString(inputStream);
        if (base64EncodedValue == null || base64EncodedValue.length() == 0) return null;
        try {
            // Any exception from decryption, a bad hex pair included, is printed and turned into
            // null.
            String realData = decrypt(pwd, base64EncodedValue);
            return new ByteArrayInputStream(StringByteCodec.toBytes(realData));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKey deriveKey(String pwd, int size) {
        byte[] pwdBytes = StringByteCodec.toBytes(pwd);
        return new SecretKeySpec(Sha1Prng.generateBytes(pwdBytes, size), "AES");
    }

    public static String decryptCbc(String pwd, String data) throws Exception {
        byte[] iv = zeroIv();
        SecretKey key = deriveKey(pwd, 16);
        byte[] srcBytes = hexToBytes(data);
        return StringByteCodec.fromBytes(decryptAes(srcBytes, iv, key));
    }

    private static byte[] runAesCipher(byte[] input, SecretKey secretKey, byte[] iv, boolean encrypt) {
        try {
            // The listed exceptions are printed and give null; other runtime exceptions reach the
            // catch in decryptStream.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] zeroIv() {
        return new byte[16];
    }
}
