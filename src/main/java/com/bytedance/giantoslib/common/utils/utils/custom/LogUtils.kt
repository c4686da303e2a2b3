/*
 * Routes log calls to android.util.Log under tags built from "AIUI_", an optional event name and
 * the caller's class name. Event-based calls first consult the LogFilter set through init. Every
 * message that gets past the filter goes to the LogHandler instead of Logcat whenever a handler is
 * set, and messages longer than 128 chars are cut into chunks. Separately, writeLog2File keeps a
 * fixed-size ring of recent short messages in a binary file, and writeConfuse shifts each
 * character of a string by one code unit when confusion is switched on.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import android.util.Log

import java.io.RandomAccessFile

object LogUtils {
    const val PREFIX: String = "AIUI_"
    var sLogFilter: LogFilter? = null

    /**
     * Returns -1 when the condition is false or the filter rejects the event; otherwise it returns
     * the result of doLog, which is 0.
     */
    fun dIF(className: Class<*>, event: String, msg: String?, condition: Boolean): Int {
        return if (!condition || filterLog(event)) {
            -1
        } else {
            doLog(Log.DEBUG, className, event, msg, true)
        }
    }

    fun event(className: Class<*>, event: String, msg: String?): Int {
        // Error events bypass the filter and log at error level; every other event goes through
        // dIF and is filtered at debug level.
        return if (Event.ERROR.equals(event, ignoreCase = true)) {
            doLog(Log.ERROR, className, event, msg, true)
        } else {
            dIF(className, event, msg, true)
        }
    }

    fun eventE(className: Class<*>, event: String, msg: String?): Int {
        var logable = true
        if (filterLog(event)) {
            logable = false
        }
        return if (!logable) {
            -1
        } else {
            doLog(Log.ERROR, className, event, msg, true)
        }
    }

    fun d(className: Class<*>, msg: String?): Int {
        return doLog(Log.DEBUG, className, msg)
    }

    fun i(className: Class<*>, msg: String?): Int {
        return doLog(Log.INFO, className, msg)
    }

    fun w(className: Class<*>, msg: String?): Int {
        return doLog(Log.WARN, className, msg)
    }

    fun e(className: Class<*>, msg: String?): Int {
        return doLog(Log.ERROR, className, msg)
    }

    fun doLog(level: Int, className: Class<*>, extra_tag: String?, msg: String?, selfMsg: Boolean): Int {
        // For a class, toString gives something like "class com.foo.Bar". Cutting after the first
        // '.' leaves "foo.Bar", so with extra_tag "DEBUG" the tag becomes "AIUI_DEBUG_foo.Bar".
        val classname = className.toString()
        var tagPrefix = PREFIX
        if (extra_tag != null) {
            tagPrefix += "${extra_tag}_"
        }
        return doLog(
            level,
            tagPrefix + classname.substring(classname.indexOf('.') + 1),
            msg ?: "",
            selfMsg
        )
    }

    @JvmOverloads
    fun doLog(level: Int, className: Class<*>, msg: String?, selfMsg: Boolean = false): Int {
        return doLog(level, className, null, msg, selfMsg)
    }

    fun doLog(level: Int, tag: String, msg: String, selfMsg: Boolean): Int {
        // The handler check comes before splitting, so a set handler receives the whole message in
        // one call and the level is dropped.
        if (selfHandleLog(level, tag, msg)){
            return 0
        }
        if (msg.length > MAX_LEN_PER_LOG) {
            doSplitLog(level, tag, msg, selfMsg)
            return 0
        }
        when (level) {
            Log.DEBUG -> Log.d(tag, msg)
            Log.INFO -> Log.i(tag, msg)
            Log.WARN -> Log.w(tag, msg)
            Log.ERROR -> Log.e(tag, msg)
            else -> {
                Log.e(
                    "AIUI_LOG_ERROR",
                    String.format("Unknown level %d when showing tag %s msg %s", level, tag, msg)
                )
                return 0
            }
        }
        return 0
    }

    internal fun selfHandleLog(level: Int, tag: String, msg: String): Boolean {
        if (sLogHandler == null) {
            return false
        }
        sLogHandler!!.handleLog(tag, msg)
        return true
    }

    /**
     * Each chunk is at most MAX_LEN_PER_LOG chars, so the nested doLog never splits again; a
     * 300-char message logs as chars 0 to 128, 128 to 256 and 256 to 300.
     */
    fun doSplitLog(level: Int, tag: String, msg: String, selfMsg: Boolean) {
        val len = msg.length

        var i = 0
        while (i < len) {
            val end = i + MAX_LEN_PER_LOG
            doLog(level, tag, msg.substring(i, if (end > len) len else end), selfMsg)
            i = end
        }
    }

    /**
     * The file holds a 4-byte entry counter followed by LOG_MAX_NUM slots of LOG_MAX_LEN bytes.
     * Each slot holds a 4-byte timestamp in epoch seconds and up to 60 message bytes. With the
     * counter at 257, the write goes to slot 1 at offset 4 + 64 = 68.
     */
    fun doWriteFile(fileName: String?, msg: String) {
        var raf: RandomAccessFile? = null
        try {
            var runtimeEntries: Int
            var writePos: Int
            raf = RandomAccessFile(fileName, "rwd")
            // A file of any length other than 16388 bytes is resized and its counter restarted at
            // 0.
            if (raf.length() != LOG_FILE_LEN.toLong()) {
                raf.setLength(LOG_FILE_LEN.toLong())
                runtimeEntries = 0
            } else {
                runtimeEntries = raf.readInt()
            }
            val msgbs = msg.toByteArray(Charsets.UTF_8)
            writePos = SIZE_OF_INT + (runtimeEntries % LOG_MAX_NUM) * LOG_MAX_LEN
            val ts = (System.currentTimeMillis() / 1000).toInt()
            raf.seek(writePos.toLong())
            raf.writeInt(ts);
            raf.write(msgbs, 0, msgbs.size.coerceAtMost(LOG_MAX_LEN - SIZE_OF_INT))
            raf.seek(0)
            // Bumping the counter moves the next write to the following slot, wrapping after 256
            // through the modulo above.
            raf.writeInt(runtimeEntries + 1);
        } catch (e: Exception) {
        } finally {
            if (raf != null) {
                try {
                    raf.close()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun filterLog(tag: String): Boolean {
        return sLogFilter != null && sLogFilter!!.filter(tag)
    }

    interface LogFilter {
        fun filter(tag: String): Boolean
    }

    var sLogHandler: LogHandler? = null

    interface LogHandler {
        fun handleLog(tag: String?, msg: String?)
    }

    fun init(filter: LogFilter?) {
        sLogFilter = filter
    }

    /**
     * A null input is returned as null, unlike writeConfuse, which turns null into "NULL".
     */
    fun showConfuseLog(msg: CharSequence?): String? {
        return if (msg != null) {
            writeConfuse(msg.toString())
        } else msg as String?
    }

    fun writeConfuse(msg: CharSequence?): String {
        return if (msg == null) "NULL" else writeConfuse(msg.toString())
    }

    fun writeConfuse(msg: String?): String {
        var ret: String? = msg
        if (ret == null) {
            return "NULL"
        }
        if (ret.length == 0) {
            return ""
        }
        if (sLogFilterConfuse) {
            val chars = ret.toCharArray()
            var i = 0
            val len = chars.size
            while (i < len) {
                // With confusion on, "abc" becomes "bcd".
                chars[i] = (chars[i].code + 1).toChar()
                ++i
            }
            ret = String(chars)
        }
        return ret
    }

    var sLogFilterConfuse = false

    fun setFilterConfuseLog(isConfuseLog: Boolean) {
        sLogFilterConfuse = isConfuseLog
    }

    const val LOG_MAX_NUM = 256
    const val LOG_MAX_LEN = 64
    const val SIZE_OF_INT = Integer.SIZE / 8
    const val LOG_FILE_LEN = LOG_MAX_NUM * LOG_MAX_LEN + SIZE_OF_INT
    const val MAX_LEN_PER_LOG = 128
    var sLogFileDir: String? = null

    fun writeLog2File(msg: String) {
        if (sLogFileDir == null || sLogFileDir!!.length == 0) {
            return
        }
        doWriteFile(sLogFileDir + "/runtime.info", msg)
    }

    fun setLogHandler(handler: LogHandler?) {
        sLogHandler = handler
    }
}
