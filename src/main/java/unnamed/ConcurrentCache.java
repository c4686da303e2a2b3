/*
 * Lazily creates and memoizes one value per name, with subclasses supplying create. Hits read the
 * concurrent map without locking, and only misses take the object lock.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentCache<T> {

    private volatile ConcurrentHashMap<String, T> cache;

    /**
     * A null from create is not cached, so the next call tries again. args matter only on
     * creation: a later call with other args still returns the first stored value.
     */
    public final T get(String name, Object... args) {
        T o = null;
        if (cache != null) {
            o = cache.get(name);
        }
        if (o == null) {
            synchronized (this) {
                if (cache != null) {
                    o = cache.get(name);
                }
                if (o == null) {
                    o = create(name, args);
                    if (o != null) {
                        if (cache == null) {
                            cache = new ConcurrentHashMap<String, T>(4);
                        }
                        cache.put(name, o);
                    }
                }
            }
        }
        return o;
    }

    protected abstract T create(String name, Object... args);

}
