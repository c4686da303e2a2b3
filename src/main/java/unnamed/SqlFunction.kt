package unnamed

/** The type that ExecutableStatement names; it uses no member of it. */
interface SqlFunction
