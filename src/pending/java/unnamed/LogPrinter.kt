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
        severity: LogLevel2,
        message: String,
        tag: String,
        throwable: Throwable?
    ) {
        // Only the sanitized message is formatted. The fallback printer receives the raw message.
        val formattedMessage = messageFormatter.format(null, null, MessageSanitizer.sanitize(message))
        try {
            if (throwable == null) {
                when (severity) {
                    LogLevel2.Verbose -> Log.v(tag, formattedMessage)
                    LogLevel2.Debug -> Log.d(tag, formattedMessage)
                    LogLevel2.Info -> Log.i(tag, formattedMessage)
                    LogLevel2.Assert -> Log.wtf(tag, formattedMessage)
                    LogLevel2.Warn -> Log.w(tag, formattedMessage)
                    LogLevel2.Error -> Log.e(tag, formattedMessage)
                    else -> {}
                }
            } else {
                when (severity) {
                    LogLevel2.Verbose -> Log.v(tag, formattedMessage, throwable)
                    LogLevel2.Debug -> Log.d(tag, formattedMessage, throwable)
                    LogLevel2.Info -> Log.i(tag, formattedMessage, throwable)
                    LogLevel2.Assert -> Log.wtf(tag, formattedMessage, throwable)
                    LogLevel2.Warn -> Log.w(tag, formattedMessage, throwable)
                    LogLevel2.Error -> Log.e(tag, formattedMessage, throwable)
                    else -> {}
                }
            }
        } catch (_: Exception) {
            fallbackPrinter.printLog(severity, message, tag, throwable)
        }
    }
}
