/*
 * Static logging facade that forwards each message to an optional LogAdapter when its level passes
 * a threshold, and also mirrors it to Logcat in debug environments. setAdapter installs the
 * adapter and threshold together; until it is called, only the Logcat path produces output.
 */
package unnamed

import android.util.Log

object AppLogger4 {

    private var adapter: LogAdapter? = null

    // Minimum level forwarded to the adapter: 1 debug, 3 info, 4 warn, 5 error
    private var logLevel = 1

    @JvmOverloads
    @JvmStatic
    fun debug(tag: String, msg: String, throwable: Throwable? = null) {
        // Debug is level 1, so it passes the default threshold of 1, while a threshold of 3 drops
        // it.
        if (1 >= logLevel) {
            adapter?.d(tag, msg, throwable)
        }

        // Logcat output ignores the adapter threshold entirely.
        if (HeliosEnv.get().isDebug) {
            Log.d(tag, msg, throwable)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        if (3 >= logLevel) {
            adapter?.i(tag, msg, throwable)
        }

        if (HeliosEnv.get().isDebug) {
            Log.i(tag, msg, throwable)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        if (4 >= logLevel) {
            adapter?.w(tag, msg, throwable)
        }

        if (HeliosEnv.get().isDebug) {
            Log.w(tag, msg, throwable)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        if (5 >= logLevel) {
            adapter?.e(tag, msg, throwable)
        }

        if (HeliosEnv.get().isDebug) {
            Log.e(tag, msg, throwable)
        }
    }

    @JvmStatic
    fun setAdapter(adapter: LogAdapter, level: Int) {
        this.adapter = adapter
        this.logLevel = level
    }

}
