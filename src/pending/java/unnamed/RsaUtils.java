/*
 * Encrypts a UTF-8 string with an RSA public key under RSA/ECB/PKCS1Padding, one chunk at a time,
 * and concatenates the ciphertext blocks. createPublicKey turns the encoded key string into a
 * PublicKey via KeyDecoder and an X.509 key spec. Any failure is logged and encrypt returns null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static byte[] encrypt(String content, String publicKey) {
        ByteArrayOutputStream out = null;
        byte[] cache = null;

        try {
            PublicKey pk = RsaUtils.createPublicKey("RSA", publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] data = content.getBytes("UTF-8");
            int keySize = cipher.getBlockSize();
            out = new ByteArrayOutputStream();
            // Chunks are at most the cipher's block size, each encrypted by its own doFinal: 300
            // bytes with block size 200 become chunks of 200 and 100, giving two ciphertext
            // blocks.
            for (int i = 0; i < data.length; ) {
                int len = data.length - i;
                if (len > keySize) {
                    len = keySize;
                }

                out.write(cipher.doFinal(data, i, len));
                i += keySize;
            }
            cache = out.toByteArray();
        } catch (Exception e) {
            // cache stays null on any failure, so callers must handle a null result.
            LogUtils2.printThrowable(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils2.printThrowable(e);
                }
            }
        }
        return cache;
    }

    //RSA
    public static PublicKey createPublicKey(String algorithm, String publicKey) throws NoSuchAlgorithmException, Exception {

        byte[] publicKeyDecryped = KeyDecoder.decode(publicKey);
        // The decoded bytes must be a DER X.509 SubjectPublicKeyInfo, or generatePublic throws.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyDecryped);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
        return key;
    }
}
