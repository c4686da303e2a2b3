package unnamed

/** The type AppInfoCollector names; it uses no member of it. */
interface CollectorCallback
