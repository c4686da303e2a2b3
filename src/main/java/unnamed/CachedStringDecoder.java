/*
 * Memoizes lookups through a SystemPropertyReader2: decode checks a shared concurrent map, falls
 * back to the reader's getProperty, and stores only non-null results, so a miss is retried on
 * every later call.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedStringDecoder {

    private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static Object decode(String obfuscated) throws IllegalArgumentException {
        Object decoded = cache.get(obfuscated);

        if(decoded != null) {
            return decoded;
        }

        decoded = decoder.getProperty(obfuscated);

        if(decoded != null) {
            cache.put(obfuscated, decoded);
        }

        return decoded;
    }

    private static final SystemPropertyReader2 decoder = new SystemPropertyReader2();
}
