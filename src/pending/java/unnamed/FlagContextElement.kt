package unnamed

import kotlin.coroutines.CoroutineContext

import kotlin.jvm.JvmField

/**
 * Context element holding a single mutable flag; its companion object serves as its key.
 */
@PublishedApi
internal class FlagContextElement: ContextElementBase(Key2) {
    public companion object Key2 : CoroutineContext.Key<FlagContextElement>

    /**
     * Mutable and starts false; every context holding this instance sees changes.
     */
    @JvmField
    public var enabled: Boolean = false
}
