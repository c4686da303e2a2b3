/*
 * Reads the current thread's CPU time in microseconds by calling
 * SystemClock.currentThreadTimeMicro via reflection, returning 0 when that fails.
 */
package unnamed

import android.os.SystemClock
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object ThreadCpuClock {
    private val systemClockClass: Class<SystemClock> = SystemClock::class.java

    /**
     * Looked up once, on first use; a failed lookup is kept as null.
     */
    private val currentThreadTimeMethod: Lazy<Method?> = lazy {
        try {
            systemClockClass.getMethod("currentThreadTimeMicro")
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getCurrentThreadTimeMicros(): Long {
        return try {
            val currentThreadTimeMicro = getCurrentThreadTimeMethod()
            // A null method or a non-Long result both give 0.
            currentThreadTimeMicro?.invoke(null) as? Long ?: 0L
        } catch (e: Throwable) {
            0L
        }
    }

    private fun getCurrentThreadTimeMethod(): Method? {
        return currentThreadTimeMethod.value
    }
}
