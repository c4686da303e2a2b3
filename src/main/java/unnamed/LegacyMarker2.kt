package unnamed

/**
 * This interface is deprecated.
 */
@Deprecated("")
interface LegacyMarker2
