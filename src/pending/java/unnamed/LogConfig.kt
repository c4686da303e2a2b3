/*
 * Filters log calls by numeric level and, for calls that pass, builds the message from the
 * caller's block and sends it to the logger returned by ConfigFlags.getLogger(). The message is
 * built and sent at once when the current thread's flag is true; otherwise the same work is posted
 * to Scheduler.
 */
package unnamed

public class LogConfig {

    public var logger: Log? = null
    public var minLevel: Int = 5

    // Levels: 1 = verbose, 2 = debug, 3 = info, 4 = warn, 5 = error.
    public inline fun log(
        logLevel: Int,
        crossinline initBlock: LogEvent.LogMessage.() -> Unit
    ) {
        // With the default minLevel 5, a level-3 call fails 3 >= 5, so initBlock never runs and no
        // message is built.
        if (logLevel >= minLevel) {

            // Run directly while the flag is set, otherwise hand the work to the scheduler.
            if (WorkerThread.currentThreadFlag().get() == true) {
                WorkerThread.runNow {
                    // The block runs inside another lambda, which is why initBlock must be
                    // crossinline.
                    val logMessage = LogEvent.LogMessage().apply(initBlock)
                    val tag = logMessage.getTag()
                    // A null message is sent as an empty string.
                    val message = logMessage.getMessage() ?: ""
                    // Levels outside 1 to 5 match no branch and log nothing; only levels 4 and 5
                    // pass the throwable.
                    when (logLevel) {
                        1 -> ConfigFlags.getLogger()?.v(tag, message)
                        2 -> ConfigFlags.getLogger()?.d(tag, message)
                        3 -> ConfigFlags.getLogger()?.i(tag, message)
                        4 -> ConfigFlags.getLogger()?.w(
                            tag,
                            message,
                            logMessage.getThrowable()
                        )

                        5 -> ConfigFlags.getLogger()?.e(
                            tag,
                            message,
                            logMessage.getThrowable()
                        )
                    }
                }
            } else {
                // The message is built only when the posted work runs, so anything initBlock reads
                // is read at that later time.
                Scheduler.post {
                    val logMessage = LogEvent.LogMessage().apply(initBlock)
                    val tag = logMessage.getTag()
                    val message = logMessage.getMessage() ?: ""
                    when (logLevel) {
                        1 -> ConfigFlags.getLogger()?.v(tag, message)
                        2 -> ConfigFlags.getLogger()?.d(tag, message)
                        3 -> ConfigFlags.getLogger()?.i(tag, message)
                        4 -> ConfigFlags.getLogger()?.w(
                            tag,
                            message,
                            logMessage.getThrowable()
                        )

                        5 -> ConfigFlags.getLogger()?.e(
                            tag,
                            message,
                            logMessage.getThrowable()
                        )
                    }
                }
            }
        }
    }
}
