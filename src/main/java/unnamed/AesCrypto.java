/*
 * Encrypts and decrypts strings with AES under a key derived from a password, and writes
 * ciphertext as uppercase hex. encrypt and decrypt choose a path by API level. Above API 23 (M),
 * Sha1Random.generate makes the key and the data goes through AES/CBC/PKCS5Padding with a 16-byte
 * zero IV. Otherwise a KeyGenerator, fed by a SHA1PRNG seeded with the password, makes a 128-bit
 * key and the data goes through plain "AES". Strings become bytes through StringByteCodec, and
 * hexToBytes and bytesToHex wrap the ciphertext.
 */
package unnamed;

import android.os.Build;
import android.util.Base64InputStream;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String encrypt(String pwd, String data) throws Exception {
        // decrypt tests the same SDK_INT > M condition, so text encrypted on a device is decrypted
        // there with the matching key derivation and mode.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                ? encryptCbc(pwd, data) : encryptEcb(pwd, data);
    }


    private static void appendHex(StringBuffer sb, byte b) {
        String hex = "0123456789ABCDEF";
        // Shifting a negative byte sign-extends it, so each nibble is masked to 0..15 before
        // indexing; for (byte) 0xA7 the indexes are 10 and 7, giving "A7".
        sb.append(hex.charAt((b >> 4) & 0x0f)).append(hex.charAt(b & 0x0f));
    }

    public static String base64Decode(String input) {
        // The buffer is sized by base64DecodedLength and filled by a single read; a decoding
        // exception is printed and the buffer is converted as it stands.
        byte []output=new byte[base64DecodedLength(input)];
        try{
            Base64InputStream decoder =new Base64InputStream( new ByteArrayInputStream(StringByteCodec.toBytes(input)) ,0);
            decoder.read(output);
        }catch(Exception e){
            e.printStackTrace();
        }
        return StringByteCodec.fromBytes(output);
    }

    public static String decrypt(String pwd, String data) throws Exception {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return decryptCbc(pwd, data);
        }

        return decryptEcb(pwd, data);
    }
    private static byte[] decryptAesEcb(byte[] key, byte[] cipherText) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(cipherText);
    }
    private static byte[] decryptAesCbc(byte[] input, byte[] iv, SecretKey secretKey) {
        return runAesCipher(input, secretKey, iv, false);
    }

    public static String decryptEcb(String pwd, String data) throws Exception {
        byte[] key = deriveAesKey(StringByteCodec.toBytes(pwd));
        byte[] srcBytes = hexToBytes(data);
        return StringByteCodec.fromBytes(decryptAesEcb(key, srcBytes));
    }

    public static String decryptCbc(String pwd, String data) throws Exception {
        byte[] iv = zeroIv();
        SecretKey key = deriveKey(pwd, 16);
        byte[] srcBytes = hexToBytes(data);
        return StringByteCodec.fromBytes(decryptAesCbc(srcBytes, iv, key));
    }
    private static SecretKey deriveKey(String pwd, int size) {
        byte[] pwdBytes = StringByteCodec.toBytes(pwd);
        return new SecretKeySpec(Sha1Random.generate(pwdBytes, size), "AES");
    }

    private static byte[] encryptAesEcb(byte[] raw, byte[] clear) throws Exception {
        SecretKey secretKey = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(clear);
    }
    public static String encryptEcb(String pwd, String data) throws Exception {
        byte[] raw = deriveAesKey(StringByteCodec.toBytes(pwd));
        byte[] clear = StringByteCodec.toBytes(data);
        byte[] reencrypted = encryptAesEcb(raw, clear);
        return bytesToHex(reencrypted);
    }

    private static byte[] encryptAesCbc(byte[] input, byte[] iv, SecretKey secretKey) {
        return runAesCipher(input, secretKey, iv, true);
    }
    private static byte[] runAesCipher(byte[] input, SecretKey secretKey, byte[] iv, boolean encrypt) {
        try {
            // Any listed exception is printed and null is returned; on the encrypt side bytesToHex
            // turns that null into an empty string.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String encryptCbc(String pwd, String data) throws Exception {
        byte[] iv = zeroIv();
        SecretKey key = deriveKey(pwd, 16);
        byte[] clearBytes = StringByteCodec.toBytes(data);
        byte[] srcBytes = encryptAesCbc(clearBytes, iv, key);
        return bytesToHex(srcBytes);
    }


    public static int base64DecodedLength(String input){
        int imputLen=input.length();
        // Every 4 base64 characters carry 3 bytes, and each character from the first '=' to the
        // end removes one; "QUI=" gives 4/4*3 = 3, minus 4-3 = 1, so 2.
        int outputLen=imputLen/4*3;
        int filled=input.indexOf('=');
        if(filled!=-1){
            outputLen-=imputLen-filled;
        }
        return outputLen;
    }


    private static byte[] deriveAesKey(byte[] pwdBytes) throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // The password seeds the generator before KeyGenerator draws from it, so with this
        // provider the same password bytes give the same 128-bit key on each call.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        random.setSeed(pwdBytes);
        keyGen.init(128, random);
        return keyGen.generateKey().getEncoded();
    }

    private static byte[] hexToBytes(String data) {
        // Each pair of hex digits becomes one byte and an odd trailing digit is dropped; "0aFF"
        // gives {0x0A, (byte) 0xFF}, and a non-hex pair throws NumberFormatException.
        int len = data.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16).byteValue();

        return result;
    }

    private static byte[] zeroIv() {
        // One AES block of zeros, built the same way for encryption and decryption.
        return new byte[16];
    }

    private static String bytesToHex(byte[] bytes){
        if (bytes == null)
            return "";
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(sb, bytes[i]);
        }
        return sb.toString();
    }
}
