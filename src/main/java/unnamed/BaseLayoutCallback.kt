package unnamed

/** The type that LayoutCallback names; it uses no member of it. */
interface BaseLayoutCallback
