package unnamed

import androidx.lifecycle.o00Oo0
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Two equal but distinct observers are both kept.
 */
internal class ObserverRegistry2(
    private val database: Database2,
) {
    // Members are compared by identity, not by equals().
    private val observers: MutableSet<o00Oo0<*>> =
        Collections.newSetFromMap(IdentityHashMap())

}
