package unnamed

/**
 * Declares an empty open class that is visible only inside this file.
 */
private open class UnusedMarker
