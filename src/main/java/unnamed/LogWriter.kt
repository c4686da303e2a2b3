/*
 * Base for log sinks: subclasses implement log, and isLoggable accepts every tag and severity
 * unless overridden.
 */
package unnamed

abstract class LogWriter() {
    open fun isLoggable(tag: String, severity: LogWriterSeverity): Boolean = true

    abstract fun log(severity: LogWriterSeverity, message: String, tag: String, throwable: Throwable?)
}
