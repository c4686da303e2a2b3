/*
 * Gates android.util.Log calls on one shared logLevel: each method returns unless the level
 * reaches its own threshold, so a higher level lets more through, while printException works the
 * other way round.
 */
package unnamed

import android.util.Log
import kotlin.jvm.JvmStatic

object BdTuringLogger {

    /**
     * At 1, every Log call returns early and only printException prints.
     */
    private var logLevel = 1;

    @JvmStatic
    fun debug(tag: String?, msg: String?) {

        if (logLevel < 3) return

        Log.d(tag, "" + msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {

        if (logLevel < 6) return

        Log.e(tag, "" + msg)
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {

        if (logLevel < 4) return

        Log.i(tag, "" + msg)

    }

    @JvmStatic
    fun isLogDisabled(): Boolean {
        return logLevel > 6
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {

        if (logLevel < 5) return

        Log.w(tag, "" + msg)

    }

    @JvmStatic
    fun printException(e: Exception) {

        if (logLevel < 3) {
            e.printStackTrace()
        }

    }

}
