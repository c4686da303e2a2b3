package unnamed

/**
 * Creates a [Mutex] instance.
 *
 * @param locked initial state of the mutex.
 */
public fun Mutex(
    locked: Boolean = false
): Mutex = MutexImpl(locked)

private val NO_OWNER = Symbol("NO_OWNER")

private val ALREADY_LOCKED_BY_OWNER: Symbol = Symbol("ALREADY_LOCKED_BY_OWNER")
