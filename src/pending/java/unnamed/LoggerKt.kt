/*
 * Builds a LogDispatcher over the given writers and returns it as a LogSink.
 */
package unnamed

public fun createLogger(
    logWriters: List<LogWriter>,
): LogSink = LogDispatcher(logWriters)
