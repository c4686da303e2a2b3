/*
 * Puts entries into a map from MapFactory sized by the caller; build returns the shared empty map,
 * or a read-only view that still reflects later put calls.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder<K, V> {
  private final Map<K, V> map;

  private MapBuilder(int size) {
    this.map = MapFactory.createMap(size);
  }

  public static <K, V> MapBuilder<K, V> create(int size) {
    return new MapBuilder<K, V>(size);
  }

  public Map<K, V> build() {
    return this.map.isEmpty() ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(this.map);
  }

  public MapBuilder<K, V> put(K k, V v) {
    this.map.put(k, v);
    return this;
  }
}
