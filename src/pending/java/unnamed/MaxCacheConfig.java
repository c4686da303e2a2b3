/*
 * Reads the max cache size from the settings JSON under "max_cache", starting from the built-in
 * default and clamping negatives to zero, so -5 becomes 0.
 */
package unnamed;

import org.json.JSONObject;

public class MaxCacheConfig {
    public static String maxCacheKey = "max_cache";
    public static int getMaxCache() {
        int maxCache = CacheDefaults.maxCache;
        JSONObject json = ServiceRegistry.get(SettingsService.class).getConfig();
        if (json != null) {
            maxCache = json.optInt(maxCacheKey, maxCache );
        }
        if (maxCache < 0) {
            maxCache = 0;
        }
        return maxCache;
    }
}
