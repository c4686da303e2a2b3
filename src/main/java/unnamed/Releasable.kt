/*
 * Declares a single no-argument release operation for implementing types.
 */
package unnamed

public interface Releasable {
        public abstract fun release()
}
