/*
 * Coroutine exception handler that, on API levels 26 and 27 only, passes exceptions to the
 * platform's uncaught-exception pre-handler, found by reflection on Thread. On other levels
 * handleException does nothing.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier

public class PreHandlerExceptionHandler :
    AbstractCoroutineContextElement(ExceptionHandler.Key), ExceptionHandler {
    // Holds `this` until the lookup has run, afterwards the found method or null
    @Volatile
    private var preHandler: Any? = this

    private fun getPreHandler(): Method? {
        val current: Any? = preHandler
        // The lookup result is stored, including null when the method is missing, not public or
        // not static, so later calls skip reflection.
        if (current !== this) return current as Method?
        val handler: Method? = try {
            Thread::class.java
                .getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (t: Throwable) {
            null
        }
        preHandler = handler
        return handler
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when {
            // invoke(null) calls the static getter; a null or non-handler result means the
            // exception is not forwarded.
            Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28 ->
                (getPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)
                    ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
