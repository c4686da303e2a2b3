/*
 * Adapts a Room invalidation observer for the given tables into a plain callback that ignores
 * which tables changed.
 */
package unnamed

import androidx.room.InvalidationTracker
import androidx.annotation.RestrictTo
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class TableInvalidationObserver(
    vararg tables: String,
    private val onInvalidated: () -> Unit
) : InvalidationTracker.Observer(*tables) {

    private val registered = AtomicBoolean(false)

    override fun onInvalidated(tables: Set<String>) {
        onInvalidated()
    }

    fun register(db: Database2) {
        // compareAndSet lets only the first register call, even among racing threads, pass this
        // observer to OooO0Oo; later calls do nothing.
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.OooO0Oo(this)
        }
    }
}
