/*
 * Computes a value on the first getValue call and caches it; arguments passed on later calls are
 * ignored.
 */
package unnamed;

public abstract class LazyValue<T> {
    private volatile T cachedValue;

    public final T getValue(Object... params) {
        // A null result is not cached, so compute runs again on the next call.
        if (cachedValue == null) {
            synchronized (this) {
                if (cachedValue == null) {
                    cachedValue = compute(params);
                }
            }
        }
        return cachedValue;
    }

    protected abstract T compute(Object... params);
}
