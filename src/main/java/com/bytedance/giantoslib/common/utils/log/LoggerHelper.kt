/*
 * Gives a class a fixed tag and short level methods that log through HLogger with lazily built
 * messages, plus a per-subclass switch for verbose and debug output.
 */
package com.bytedance.giantoslib.common.utils.log

abstract class LoggerHelper(val tag: String) {

    abstract fun enableDebug(): Boolean

    /**
     * Verbose and debug need enableDebug() to be true and must also pass HLogger's level
     * threshold. Info, warning and error depend only on that threshold.
     */
    fun v(message: String, vararg details: String?) {
        if (enableDebug()) {
            HLogger.tag(tag).v({ buildContent(message, *details) })
        }
    }

    fun d(message: String, vararg details: String?) {
        if (enableDebug()) {
            HLogger.tag(tag).d({ buildContent(message, *details) })
        }
    }

    fun i(message: String, vararg details: String?) {
        HLogger.tag(tag).i({ buildContent(message, *details) })
    }

    fun w(message: String, vararg details: String?) {
        HLogger.tag(tag).w({ buildContent(message, *details) })
    }

    fun e(message: String, vararg details: String?) {
        HLogger.tag(tag).e({ buildContent(message, *details) })
    }

    /**
     * Null details are skipped: ("connect", "host", null, "ok") gives connect - host - ok.
     */
    private fun buildContent(message: String, vararg details: String?): String {
        val sb = StringBuilder(message)
        details.forEach {
            it?.let { sb.append(" - $it") }
        }
        return sb.toString()
    }
}
