/*
 * Keeps a static string-to-integer table seeded with one entry at class load; register overwrites
 * an existing key and lookup returns null for an unknown key.
 */
package unnamed;

import java.util.HashMap;

public final class CodeRegistry {

    private static HashMap<String, Integer> codes = new HashMap<>();

    static {
        registerDefaults();
    }

    private static void registerDefaults() {
        register("xx", 12334);
    }

    public static void register(String key, int code) {
        codes.put(key, code);
    }

    public static Integer lookup(String key) {
        return codes.get(key);
    }
}
