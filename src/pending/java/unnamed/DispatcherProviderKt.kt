package unnamed

/**
 * Returns whatever DefaultDispatcherHolder.instance holds at the time of each call.
 */
internal fun getDefaultDispatcher(): Dispatcher = DefaultDispatcherHolder.instance
