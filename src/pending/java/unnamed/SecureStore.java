/*
 * Stores string values encrypted with the key from CryptoHelper.getKey, grouped by tag through
 * StorageHelper, and decrypts them on read. Both methods lock on the class, so a put and a get
 * never interleave. Both treat a null context or an empty tag or key as a no-op, and any exception
 * is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SecureStore {
    /**
     * Returns null for a null context, an empty tag or key, a missing entry (read with an empty
     * default) or any failure during decryption.
     */
    public static String get(Context context, String tag, String key) {
        String decryptData;
        synchronized (SecureStore.class) {
            if (context != null) {
                if (!LogUtils2.isEmpty(tag) && !LogUtils2.isEmpty(key)) {
                    try {
                        String storeData = StorageHelper.getString(context, tag, key, "");
                        if (!LogUtils2.isEmpty(storeData)) {
                            decryptData = CryptoHelper.decrypt(CryptoHelper.getKey(), storeData);
                            return decryptData;
                        }
                    } catch (Throwable th) {
                    }
                }
            }
            return null;
        }
    }

    /**
     * The value goes to encrypt as given, including null; on failure nothing is written and the
     * caller is not told.
     */
    public static void put(Context context, String tag, String key, String value) {
        synchronized (SecureStore.class) {
            if (!(LogUtils2.isEmpty(tag) || LogUtils2.isEmpty(key))) {
                if (context != null) {
                    try {
                        String encryptData = CryptoHelper.encrypt(CryptoHelper.getKey(), value);
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put(key, encryptData);
                        StorageHelper.putAll(context, tag, hashMap);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }
}
