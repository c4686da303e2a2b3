package unnamed

/**
 * Logger interface
 */
interface Logger13 {
    /**
     * Get the logging level
     * @return Log level
     */
    fun getLevel(): LogLevel

    /**
     * Log writes
     * @param tag Log tag
     * @param level Log level
     * @param message Log message
     * @param throwable Exception information
     */
    fun log(tag: String, level: LogLevel, message: String?, throwable: Throwable?)

    /**
     * Declared in rising severity, so ordinal and compareTo follow this order. Reordering the
     * constants changes both.
     */
    enum class LogLevel {
        Verbose,
        Debug,
        Info,
        Warn,
        Error,
    }
}
