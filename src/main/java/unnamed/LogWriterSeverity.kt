package unnamed

/** The type that LogWriter names; it uses no member of it. */
interface LogWriterSeverity
