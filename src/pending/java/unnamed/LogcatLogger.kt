/*
 * Writes log entries to Android logcat by mapping each LogWriterSeverity to the matching Log
 * method, passing the throwable when there is one. The message goes through the formatter with
 * severity and tag set to null, so logcat's own fields carry those. If a Log call throws, the same
 * entry goes to a FallbackLogWriter built from the same formatter.
 */
package unnamed

import android.util.Log

/**
 * A [LogWriter] that outputs messages to Android's system logcat.
 *
 * If the logcat write fails for some reason will fallback to a [FallbackLogWriter].
 */
class LogcatLogger(
    private val messageStringFormatter: MessageFormatter = DefaultMessageFormatter.INSTANCE,
) : LogWriter() {

    private val fallbackLogger = FallbackLogWriter(messageStringFormatter)

    override fun log(
        severity: LogWriterSeverity,
        message: String,
        tag: String,
        throwable: Throwable?,
    ) {
        val formattedMessage = messageStringFormatter.formatMessage(
            severity = null,
            tag = null,
            message = LogMessage.of(message),
        )
        // Formatting runs outside the try, so its exceptions reach the caller rather than the
        // fallback.
        try {
            if (throwable == null) {
                // Severities other than these six produce no output.
                when (severity) {
                    LogWriterSeverity.Verbose -> Log.v(tag, formattedMessage)
                    LogWriterSeverity.Debug -> Log.d(tag, formattedMessage)
                    LogWriterSeverity.Info -> Log.i(tag, formattedMessage)
                    LogWriterSeverity.Warn -> Log.w(tag, formattedMessage)
                    LogWriterSeverity.Error -> Log.e(tag, formattedMessage)
                    LogWriterSeverity.Assert -> Log.wtf(tag, formattedMessage)
                    else -> Unit
                }
            } else {
                when (severity) {
                    LogWriterSeverity.Verbose -> Log.v(tag, formattedMessage, throwable)
                    LogWriterSeverity.Debug -> Log.d(tag, formattedMessage, throwable)
                    LogWriterSeverity.Info -> Log.i(tag, formattedMessage, throwable)
                    LogWriterSeverity.Warn -> Log.w(tag, formattedMessage, throwable)
                    LogWriterSeverity.Error -> Log.e(tag, formattedMessage, throwable)
                    LogWriterSeverity.Assert -> Log.wtf(tag, formattedMessage, throwable)
                    else -> Unit
                }
            }
        } catch (e: Exception) {
            // The fallback gets the raw message and the original throwable, not formattedMessage.
            fallbackLogger.log(severity, message, tag, throwable)
        }
    }
}
