package unnamed

/**
 * Shared instances let the identity checks in cachedDistinct recognise a flow already wrapped with
 * the defaults.
 */
private val defaultKeySelector: (Any?) -> Any? = { it }

private val defaultAreEquivalent: (Any?, Any?) -> Boolean = { old, new -> old == new }

/**
 * A StateFlow already drops equal consecutive values.
 */
fun <T> Flow<T>.distinct(): Flow<T> =
    if (this is StateFlow) this else cachedDistinct(this, defaultKeySelector, defaultAreEquivalent)

// Reuses the flow when it is already a DistinctFlow with the same selector and comparison
private fun <T> cachedDistinct(
    flow: Flow<T>,
    keySelector: (value: T) -> Any?,
    areEquivalent: (old: Any?, new: Any?) -> Boolean
): Flow<T> =
    if (flow is DistinctFlow && flow.keySelector === keySelector && flow.areEquivalent === areEquivalent)
        flow
    else DistinctFlow(flow, keySelector, areEquivalent)
