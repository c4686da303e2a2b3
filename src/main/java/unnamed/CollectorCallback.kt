package unnamed

/** The type that AppInfoCollector names; it uses no member of it. */
interface CollectorCallback
