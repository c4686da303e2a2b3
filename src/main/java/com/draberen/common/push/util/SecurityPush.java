package com.draberen.common.push.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes what the push server sends: Base64 text, and AES bodies under the 16-byte room key.
 */
public class SecurityPush {

    public static String decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(data), "UTF-8");
    }

    public static class Base64Util {
        public static byte[] decode(String text) {
            return Base64.decode(text, Base64.DEFAULT);
        }
    }
}
