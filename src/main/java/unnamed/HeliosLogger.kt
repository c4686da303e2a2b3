/*
 * Declares a logging contract with a readiness check, a debug switch and leveled methods taking
 * tag, message and an optional throwable, plus a time-range query that reports through a callback.
 */
package unnamed

interface HeliosLogger {
    fun isLoggerReady(): Boolean
    fun setDebugMode(isDebug: Boolean)
    fun v(tag: String, message: String, throwable: Throwable?)
    fun d(tag: String, message: String, throwable: Throwable?)
    fun i(tag: String, message: String, throwable: Throwable?)
    fun w(tag: String, message: String, throwable: Throwable?)
    fun e(tag: String, message: String, throwable: Throwable?)

    fun queryTimeRange(
        startTime: Long,
        endTime: Long,
        scene: String,
        callback: QueryCallback
    )
}
