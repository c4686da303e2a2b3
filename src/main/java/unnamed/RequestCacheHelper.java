/*
 * Lazily created singleton that caches string results in private SharedPreferences, keyed by the
 * request URL plus its sorted parameters. Each entry is a JSON object holding an absolute expiry
 * time in epoch milliseconds and the value. getCachedValue returns the value only before that time
 * and blanks the entry afterwards, while putCachedValue skips values whose expiry has already
 * passed. Both do nothing when the URL is empty or no application context is available yet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.token.TTTokenManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * 存在sharePreference里的，对网络请求结果的缓存。需要设置本缓存中存在的时间。
 */

public class RequestCacheHelper {
    private static RequestCacheHelper instance;

    private SharedPreferences preferences;

    private RequestCacheHelper() {
    }

    /**
     * Double-checked locking on the class, so only the first callers contend for the lock.
     */
    public static RequestCacheHelper getInstance() {
        if (instance == null) {
            synchronized (RequestCacheHelper.class) {
                if (instance == null)
                    instance = new RequestCacheHelper();
            }
        }
        return instance;
    }

    public static String getUrlPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL u = new URL(url);
                return u.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null while TTTokenManager has no application context and retries on the next call,
     * so early reads and writes are no-ops.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            final Context context = TTTokenManager.getApplicationContext();
            if (context != null) {
                preferences = context.getSharedPreferences("com_bytedance_sdk_account_utils_common_request_cache_helper", Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /**
     * The key is the URL followed by each parameter key and value, length-prefixed, in sorted key
     * order; null values are skipped. For example "u" with {b=2, a=1} gives "u1:a1:11:b1:2".
     */
    private String buildCacheKey(String requestUrl, Map<String, String> params) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(requestUrl);
        if (params != null && !params.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                String value = params.get(key);
                if (value != null) {
                    keyBuilder.append(key.length()).append(':').append(key);
                    keyBuilder.append(value.length()).append(':').append(value);
                }
            }
        }
        return keyBuilder.toString();
    }

    public String getCachedValue(String requestUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        SharedPreferences preference = getPreferences();
        if (preference == null) {
            return null;
        }
        String cacheKey = buildCacheKey(requestUrl, params);
        // A missing key reads as "" and is treated as a miss.
        String value = preference.getString(cacheKey, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject cachedObject = new JSONObject(value);
            // A missing or non-numeric expiry reads as 0, so the entry counts as expired.
            long expireTD = cachedObject.optLong("expire_timing");
            long now = System.currentTimeMillis();
            // E.g. with a stored expiry of 1,000,500 and now at 1,000,000, the value is returned;
            // from 1,000,500 on, the entry is expired.
            if (now < expireTD) {
                return cachedObject.optString("cache_value", "");
            }
            // Expired entries are overwritten with "" rather than removed, and later reads treat
            // "" as a miss.
            preference.edit().putString(cacheKey, "").apply();
        } catch (Exception e) {
            // Unparseable stored JSON yields null and leaves the entry as it is.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * expireTD is an absolute epoch-millisecond time, not a duration, so a lifetime must be added
     * to the current time first.
     */
    public void putCachedValue(String requestUrl, Map<String, String> params, String value, long expireTD) {
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            String cacheKey = buildCacheKey(requestUrl, params);
            JSONObject newCachedObject = new JSONObject();
            newCachedObject.put("expire_timing", expireTD);
            newCachedObject.put("cache_value", value);
            SharedPreferences preference = getPreferences();
            if (preference != null) {
                long now = System.currentTimeMillis();
                // An expiry not after now stores nothing. E.g. a bare duration such as 60000 is
                // never cached.
                if (now < expireTD) {
                    preference.edit().putString(cacheKey, newCachedObject.toString()).apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
