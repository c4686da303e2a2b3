/*
 * Builds a byte array one cipher block long: it first fills the array from SecureRandom, then
 * overwrites it with the upper half of a double-length seed array whose bytes come from the
 * characters of modeParam.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvBuilder {
    public static byte[] buildIv(Cipher cipher, String modeParam) {
        SecureRandom secureRandom = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        // A null or empty modeParam is replaced by the text of a random double, so the modulo by
        // its length below never divides by zero.
        if (TextUtils.isEmpty(modeParam)) {
            modeParam = String.valueOf(secureRandom.nextDouble());
        }
        int seedLength = blockSize * 2;
        byte[] seed = new byte[seedLength];
        byte[] arrayOfBytes = new byte[blockSize];
        secureRandom.nextBytes(arrayOfBytes);
        for (int i = 1; i < seedLength; i++) {
            // Each code point is cut to its low seven bits, and the index wraps around the string,
            // so short strings repeat.
            seed[i] = (byte) (modeParam.codePointAt(i % modeParam.length()) & 127);
            if (i >= blockSize) {
                seed[i] = (byte) (seed[0] & seed[i]);
            }
        }
        System.arraycopy(seed, blockSize, arrayOfBytes, 0, blockSize);
        return arrayOfBytes;
    }
}
