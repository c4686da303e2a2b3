// Stand-in for the SDK vendor's native body encryptor (EncryptorUtil): the native library is not part of this build, so it encrypts nothing and callers send the body as it is.
package com.bytedance.frameworks.encryptor;

public class EncryptorUtil {

    /** Null: no encrypted form is available. */
    public static byte[] encrypt(byte[] data, int length) {
        return null;
    }
}
