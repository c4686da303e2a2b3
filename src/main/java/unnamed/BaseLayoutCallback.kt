package unnamed

/** The type LayoutCallback names; it uses no member of it. */
interface BaseLayoutCallback
