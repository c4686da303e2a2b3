package unnamed

/** The type that ProcessStat names; it uses no member of it. */
interface ProcessSample
