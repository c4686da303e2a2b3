/*
 * Returns the maximum cache count from the crash info JSON's "max_cache" key. It falls back to
 * DefaultSettings.defaultValue when the JSON is null or the key is missing, and clamps negative
 * results to zero.
 */
package unnamed;

import org.json.JSONObject;

public class CacheConfig {

    public static String maxCacheKey = "max_cache";

    public static int getMaxCacheCount() {
        JSONObject jsonObject = ServiceRegistry.getService(CrashInfoProvider.class).getInfoJson();
        int value = DefaultSettings.defaultValue;
        if (jsonObject != null) {
            value = jsonObject.optInt(maxCacheKey, value);
        }
        // negative values are treated as zero
        if (value < 0) {
            value = 0;
        }
        return value;
    }
}
