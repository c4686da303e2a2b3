package unnamed

abstract class LogWriter() {
    /**
     * Accepts every tag and severity unless a subclass narrows it.
     */
    open fun isLoggable(tag: String, severity: LogLevel2): Boolean = true

    abstract fun log(severity: LogLevel2, message: String, tag: String, throwable: Throwable?)
}
