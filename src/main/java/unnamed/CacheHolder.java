/*
 * Holds one public static string map, which stays null until something assigns it.
 */
package unnamed;

import java.util.Map;

public class CacheHolder {

    public static Map<String, String> cache;

    public static Map<String, String> getCache() {
        return cache;
    }

}
