/*
 * Runs the callback once, on the current thread's queue when it next goes idle; returning false
 * removes the handler.
 */
package unnamed

import android.os.Looper

fun runWhenIdle(callback: () -> Unit) {
    SystemHooks.Callbacks.ensureReady()
    Looper.myQueue().addIdleHandler {
        callback()
        false
    }
}
