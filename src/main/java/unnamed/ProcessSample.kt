package unnamed

/** The type ProcessStat names; it uses no member of it. */
interface ProcessSample
