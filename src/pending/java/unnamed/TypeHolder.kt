package unnamed

/**
 * Read-only pairing of a type with its parameter list.
 */
interface TypeHolder {
    val type: LogLevel2
    val parameters: List<LogWriter>
}
