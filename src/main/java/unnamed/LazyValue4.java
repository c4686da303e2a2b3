/*
 * Caches compute's result on the first get using double-checked locking, and later calls ignore
 * their arguments. A null result is not kept, so compute runs again on the next call.
 */
package unnamed;

public abstract class LazyValue4<T> {
    private volatile T value;

    protected abstract T compute(Object... obj);

    public final T get(Object... obj) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = compute(obj);
                }
            }
        }
        return this.value;
    }
}
