package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvBuilder {
    public static byte[] buildIv(Cipher cipher, String str) {
        SecureRandom secureRandom = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(str)) {
            str = String.valueOf(secureRandom.nextDouble());
        }
        int i = blockSize * 2;
        byte[] seed = new byte[i];
        byte[] arrayOfBytes = new byte[blockSize];
        secureRandom.nextBytes(arrayOfBytes);
        for (int i2 = 1; i2 < i; i2++) {
            seed[i2] = (byte) (str.codePointAt(i2 % str.length()) & 127);
            if (i2 >= blockSize) {
                seed[i2] = (byte) (seed[0] & seed[i2]);
            }
        }
        System.arraycopy(seed, blockSize, arrayOfBytes, 0, blockSize);
        return arrayOfBytes;
    }
}
