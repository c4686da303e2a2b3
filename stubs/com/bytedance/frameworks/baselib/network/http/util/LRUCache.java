// Stands for the network SDK's small cache: keeps up to maxSize entries and drops the least
// recently used one when a new key would exceed that.
package com.bytedance.frameworks.baselib.network.http.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LRUCache<K, V> {
    private final LinkedHashMap<K, V> map;

    public LRUCache(final int maxSize) {
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    /** A snapshot of the cached values, least recently used first. */
    public synchronized List<V> values() {
        return new ArrayList<>(map.values());
    }
}
