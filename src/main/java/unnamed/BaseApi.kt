package unnamed

/** The type BaseMarker2, ServiceApi name; they use no member of it. */
interface BaseApi
