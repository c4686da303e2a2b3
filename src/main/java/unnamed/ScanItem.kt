package unnamed

/** The type ScanResult names; it uses no member of it. */
interface ScanItem
