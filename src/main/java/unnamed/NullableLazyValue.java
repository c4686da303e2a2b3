/*
 * Computes a value once on the first get, using double-checked locking, and caches it, including a
 * null result, since the flag marks completion; args on later calls are ignored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NullableLazyValue<T> {
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile T value;

    protected abstract T create(Object... args);

    public final T get(Object... args) {
        if (!initialized.get() && value == null) {
            synchronized (this) {
                if (!initialized.get() && value == null) {
                    // If create throws, the flag stays false and a later get tries again.
                    value = create(args);
                    initialized.set(true);
                }
            }
        }
        return value;
    }
}
