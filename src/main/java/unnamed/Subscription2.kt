/*
 * Pairs a subscriber with a sticky flag (default true) and an optional lifecycle owner.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

class Subscription2(
    val subscriber: Any,
    private var sticky: Boolean = true,
    val owner: LifecycleOwner? = null
)
