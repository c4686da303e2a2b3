/*
 * Converts strings with AES under one fixed password that is stored Base64-encoded and decoded at
 * each call by Base64Helper. AesUtils.encrypt hex-decodes its input and runs it through AES
 * decryption to text. AesUtils.decrypt AES-encrypts text and returns uppercase hex. Both pick a
 * path by API level: above Android M they derive a 128-bit key through Sha1Prng and use a zero IV,
 * and otherwise they generate the key from a seeded SHA1PRNG. Any failure ends as a null result.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;
import android.util.Base64InputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Expects hex input. Any exception is swallowed here and leaves encrypted null, including the
     * RuntimeException that cipherWithIv throws.
     */
    public static String encrypt(String content) {
        String encrypted = null;
        try {
            String base64 = "U01BUlRJU0FOV0lMTEZPVU5EWU9VJCNAIyRAISMjQCEhQEBAIQ==";
            String decoded = Base64Helper.decode(base64);
            encrypted = AesCipher.encrypt(decoded, content);
        } catch (Exception e) {

        }
        return encrypted;
    }

    /**
     * Expects plain text and returns uppercase hex. A failure prints a stack trace and returns
     * null.
     */
    public static String decrypt(String content) {
        try {
            String base64 = "U01BUlRJU0FOV0lMTEZPVU5EWU9VJCNAIyRAISMjQCEhQEBAIQ==";
            String decoded = Base64Helper.decode(base64);
            return AesCipher.decrypt(decoded, content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class Base64Helper {

        static String decode(String encoded) {
            // decoded length, reduced by the padding characters
            int length = encoded.length() / 4 * 3;
            // Every character from the first '=' onward counts as padding. For example, an
            // 8-character input ending in "==" gives 8 / 4 * 3 - 2 = 4 bytes.
            int padIndex = encoded.indexOf('=');
            if (padIndex != -1) {
                length = length - (encoded.length() - padIndex);
            }
            byte[] buffer = new byte[length];
            try {
                InputStream stream = new Base64InputStream(new ByteArrayInputStream(encoded.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
                // One read fills at most the buffer. Bytes it does not fill stay zero and still go
                // into the returned string, and a read that gets nothing is only logged.
                int readCount = stream.read(buffer);
                if (readCount <= 0) {
                    LogUtil.info("SecurityUtil", "decode read count " + readCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new String(buffer, StandardCharsets.UTF_8);
        }
    }

    private static class AesCipher {

        /**
         * Uses the provider's default transformation for "AES" with no IV. rawKey must have a
         * valid AES key length.
         */
        private static byte[] encryptAes(byte[] rawKey, byte[] clear) throws Exception {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(clear);
        }

        private static void appendHex(StringBuffer sb, byte b) {
            // Masking with 0x0f undoes sign extension of the shifted byte: b = -1 (0xFF) gives
            // index 15 twice, which appends "FF".
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
        }

        /**
         * Above Android M (API 23) this takes the IV path, otherwise the seeded-key path. Both
         * branches treat cleartext as hex and decrypt it.
         */
        public static String encrypt(String key, String cleartext) throws Exception {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                return encryptWithIv(key, cleartext);
            } else {
                return encryptLegacy(key, cleartext);
            }
        }

        /**
         * Same default transformation and key-length rule as encryptAes, but in decrypt mode.
         */
        private static byte[] decryptAes(byte[] rawKey, byte[] encrypted) throws Exception {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);
        }

        /**
         * Hex-decodes content, decrypts it with a key generated from the password bytes, and
         * returns the result as UTF-8 text.
         */
        public static String encryptLegacy(String key, String content) throws Exception {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            raw = generateSeededKey(raw);
            byte[] original = decryptAes(raw, hexToBytes(content));
            return new String(original, StandardCharsets.UTF_8);
        }

        /**
         * Hex-decodes cleartext, decrypts it under the 16-byte derived key and the zero IV, and
         * returns the bytes as UTF-8 text.
         */
        public static String encryptWithIv(String key, String cleartext) throws Exception {
            byte[] iv = newZeroIv();
            byte[] encrypted = encryptCbc(hexToBytes(cleartext), iv, deriveKey(key, 16));
            return new String(encrypted, StandardCharsets.UTF_8);
        }

        private static byte[] encryptCbc(byte[] cleartext, byte[] iv, SecretKey newKey) {
            // The false flag selects Cipher.DECRYPT_MODE in cipherWithIv.
            return cipherWithIv(cleartext,newKey,iv,false);
        }

        private static SecretKey deriveKey(String password, int length) {
            byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
            // Asks Sha1Prng for length bytes from the password. Sixteen bytes make a 128-bit AES
            // key.
            byte[] keyBytes = Sha1Prng.generateBytes(passwordBytes, length);
            return new SecretKeySpec(keyBytes, "AES");
        }

        /**
         * Uses the same API-level split as encrypt. Both branches encrypt the UTF-8 text and
         * return uppercase hex.
         */
        public static String decrypt(String key, String cleartext) throws Exception {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                return decryptWithIv(key, cleartext);
            } else {
                return decryptLegacy(key, cleartext);
            }
        }

        public static String decryptLegacy(String key, String encrypted) throws Exception {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            raw = generateSeededKey(raw);
            byte[] encryptedBytes = encryptAes(raw, encrypted.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(encryptedBytes);
        }

        private static byte[] decryptCbc(byte[] encrypted, byte[] iv, SecretKey newKey) {

            // The true flag selects Cipher.ENCRYPT_MODE.
            return cipherWithIv(encrypted,newKey,iv,true);

        }

        public static String decryptWithIv(String key, String encrypted) throws Exception {
            byte[] iv = newZeroIv();
            byte[] encryptedBytes = decryptCbc(encrypted.getBytes(StandardCharsets.UTF_8), iv, deriveKey(key, 16));
            return bytesToHex(encryptedBytes);
        }

        private static byte[] generateSeededKey(byte[] seed) throws Exception {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // Requesting SHA1PRNG from the named "Crypto" provider throws NoSuchProviderException
            // where that provider is not installed. The public callers turn that into null.
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            sr.setSeed(seed);
            // Fixes the generated key at 128 bits.
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            return skey.getEncoded();
        }

        //IvParameterSpec 这个类是用来封装iv
        private static byte[] cipherWithIv(byte[] data, SecretKey secret, byte[] iv, boolean encrypt) {
            // Checked crypto errors are rethrown unchecked. The outer catches in AesUtils turn
            // them into null.
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
                return cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                // this should not happen
                throw new RuntimeException("This is unconceivable!", e);
            }
        }

        private static byte[] newZeroIv() {
            // Sixteen zero bytes, one AES block, so every call uses the same IV.
            return new byte[16];
        }

        private static byte[] hexToBytes(String hex) {
            // An odd trailing character is ignored, so "ABC" yields one byte.
            int len = hex.length() / 2;
            byte[] buffer = new byte[len];

            for (int i = 0; i < len; ++i) {
                // Two hex digits make each byte: "FF" parses to 255 and casts to -1. A non-hex
                // pair throws NumberFormatException.
                buffer[i] = (byte) Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).intValue();
            }

            return buffer;
        }

        private static String bytesToHex(byte[] buf) {
            // A null array gives an empty string rather than an exception.
            if (buf == null) return "";

            // Capacity is exact at two characters per byte.
            StringBuffer result = new StringBuffer(2 * buf.length);

            for (int i = 0; i < buf.length; ++i) {
                appendHex(result, buf[i]);
            }
            return result.toString();
        }
    }
}
