package unnamed

/** The type that ScanResult names; it uses no member of it. */
interface ScanItem
