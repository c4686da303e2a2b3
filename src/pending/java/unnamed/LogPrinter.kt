/*
 * Writes each log entry to android.util.Log at the level matching its severity, after sanitizing
 * and formatting the message. If a Log call throws an Exception, the entry goes to a
 * FallbackPrinter that shares the same formatter and receives the raw message.
 */
package unnamed

import android.util.Log

/**
 * The formatter is always called with null for its first two arguments.
 */
class LogPrinter(
    private val messageFormatter: LogFormatter = DefaultFormatter
) : BasePrinter() {

    private val fallbackPrinter = FallbackPrinter(messageFormatter)

    override fun printLog(
        severity: LogWriterSeverity,
        message: String,
        tag: String,
        throwable: Throwable?
    ) {
        // Only the sanitized message is formatted. The fallback printer receives the raw message.
        val formattedMessage = messageFormatter.format(null, null, MessageSanitizer.sanitize(message))
        // Sanitizing and formatting happen before this try, so an exception thrown there is not
        // caught and reaches the caller.
        try {
            if (throwable == null) {
                // Any severity not listed falls into the empty else branch and is dropped without
                // output, in both branches.
                when (severity) {
                    LogWriterSeverity.Verbose -> Log.v(tag, formattedMessage)
                    LogWriterSeverity.Debug -> Log.d(tag, formattedMessage)
                    LogWriterSeverity.Info -> Log.i(tag, formattedMessage)
                    LogWriterSeverity.Assert -> Log.wtf(tag, formattedMessage)
                    LogWriterSeverity.Warn -> Log.w(tag, formattedMessage)
                    LogWriterSeverity.Error -> Log.e(tag, formattedMessage)
                    else -> {}
                }
            } else {
                when (severity) {
                    LogWriterSeverity.Verbose -> Log.v(tag, formattedMessage, throwable)
                    LogWriterSeverity.Debug -> Log.d(tag, formattedMessage, throwable)
                    LogWriterSeverity.Info -> Log.i(tag, formattedMessage, throwable)
                    LogWriterSeverity.Assert -> Log.wtf(tag, formattedMessage, throwable)
                    LogWriterSeverity.Warn -> Log.w(tag, formattedMessage, throwable)
                    LogWriterSeverity.Error -> Log.e(tag, formattedMessage, throwable)
                    else -> {}
                }
            }
        } catch (_: Exception) {
            // Only Exception subclasses are caught, so an Error thrown by Log still propagates.
            fallbackPrinter.printLog(severity, message, tag, throwable)
        }
    }
}
