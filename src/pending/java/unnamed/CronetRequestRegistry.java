/*
 * Process-wide registry mapping a string key to a CronetUrlRequest, held in a static
 * ConcurrentHashMap so threads can register, look up and remove entries without extra locking.
 * Entries stay until unregister is called.
 */
package unnamed;

import android.text.TextUtils;

import com.melveren.org.chromium.net.impl.CronetUrlRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CronetRequestRegistry {
    private static Map<String, CronetUrlRequest> requests = new ConcurrentHashMap<>();

    /**
     * Null or empty keys and null requests are ignored, since ConcurrentHashMap rejects nulls;
     * registering a repeated key replaces the earlier request.
     */
    public static void register(String str, CronetUrlRequest cronetUrlRequest) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (cronetUrlRequest == null) {
            return;
        }

        requests.put(str, cronetUrlRequest);
    }

    public static CronetUrlRequest get(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        return requests.get(str);
    }

    public static void unregister(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        requests.remove(str);
    }
}
