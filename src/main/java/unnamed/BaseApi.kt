package unnamed

/** The type that BaseMarker2 and ServiceApi name; they use no member of it. */
interface BaseApi
