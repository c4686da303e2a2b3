/*
 * Forwards each message to android.util.Log at debug, error or info level, logging an empty string
 * when the message is null.
 */
package unnamed

import android.util.Log

/**
 * 默认实现，内部调用 Log
 */
class DefaultLogPrinter : UpcLogPrinter {

    override fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    override fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")

    }

    override fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "")
    }
}
