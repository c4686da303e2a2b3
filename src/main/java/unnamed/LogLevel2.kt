package unnamed

/** The type LogWriter names; it uses no member of it. */
interface LogLevel2
