/*
 * Formats a throwable as text and drops stack frames that belong to a fixed set of
 * monitoring-pipeline classes. removeSelfStack logs a debug line and delegates, passing the
 * throwable's message or an empty string when that is null.
 */
package unnamed

import android.util.Log

object StackTraceUtils {
    
    fun removeSelfStack(throwable: Throwable): String {
        Log.d("StackTraceUtils", "removeSelfStack: ")
        val originThrowable: Throwable = throwable

        // 过滤后的堆栈
        return buildStackTraceString(originThrowable, originThrowable.message ?: "")
    }
    
    /**
     * 去除探测库自身的代码栈
     *
     * @return 去除探测库自身的代码栈
     */
    fun buildStackTraceString(throwable: Throwable, message: String): String {
        // 过滤后的堆栈
        val filteredStack = throwable.stackTrace.filter {
            // A frame is kept only if its class name is non-empty and contains none of the listed
            // substrings.
            !it.className.isNullOrEmpty() && !it.className.contains("com.bytedance.timonbase.pipeline.TimonPipeline") && !it.className.contains("com.bytedance.timon_monitor_impl.basicpipline") && !it.className.contains(
                "com.bytedance.timon_monitor_impl.TimonPipelineActionInvoker"
            ) && !it.className.contains("com.bytedance.timon_monitor_impl.TimonActionInvoker")
                    && !it.className.contains("com.bytedance.helios.sdk.ActionInvoker")
                    && !it.className.contains("com.bytedance.helios.statichook")
        }

        // The result is the class name, ": " and the message, then one "at <frame>" line per kept
        // frame, each ending in a newline. Causes and suppressed exceptions are not written.
        val stackTraceStr = buildString {
            append(throwable.javaClass.name).append(": ")
            append(message).append('\n')
            filteredStack.forEach {
                append("at ")
                append(it)
                append('\n')
            }
        }
        return stackTraceStr
    }
}
