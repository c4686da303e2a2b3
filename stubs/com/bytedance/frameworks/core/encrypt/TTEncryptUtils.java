// Stand-in for the SDK vendor's native encryption helper (com.bytedance.frameworks.core.encrypt.
// TTEncryptUtils): there is no encryptor here, so encrypt answers null (the callers' failure path)
// and nothing is sent unencrypted in its place.
package com.bytedance.frameworks.core.encrypt;

public class TTEncryptUtils {
    public static byte[] encrypt(byte[] data, int length) {
        return null;
    }
}
