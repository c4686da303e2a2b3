package unnamed

/**
 * Returns the value of the first header named X-TT-LOGID, compared ignoring case, or null if there
 * is none.
 */
internal val <T : Any?> Response2<T>.traceId: String?
    get() = headers().firstOrNull { it.first.equals("X-TT-LOGID", true) }?.second
