/*
 * Contract for reporting a caught throwable, with its stack, thread and flags, plus a debug-mode
 * switch.
 */
package unnamed

interface CrashMonitor {
    fun monitorThrowable(
        javaStack: String,
        message: String,
        logType: String,
        ensureType: String,
        threadName: String,
        isCore: Boolean,
        customData: Map<String, String>,
        filterData: Map<String, String>
    )
    fun setDebugMode(isDebug : Boolean)
}
