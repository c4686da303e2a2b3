/*
 * Process-wide holder for one JsonCache of JSONObject events, created with capacity 20. add and
 * getCachedObjects both delegate to that shared cache.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds a bounded cache of JSON events (capacity 20).
 */
public class JsonEventCache {

    private static volatile JsonEventCache instance;
    private JsonCache<JSONObject> cache;

    private JsonEventCache() {
        cache = new JsonCache<>(20);
    }

    /**
     * Double-checked locking: the volatile instance field lets the unsynchronized first check skip
     * the lock once the cache exists.
     */
    public static JsonEventCache getInstance() {
        if (instance == null) {
            synchronized (JsonEventCache.class) {
                if (instance == null) {
                    instance = new JsonEventCache();
                }
            }
        }
        return instance;
    }

    public void add(JSONObject event) {
        cache.add(event);
    }

    public List<JSONObject> getCachedObjects() {
        return cache.getObjects();
    }


}
