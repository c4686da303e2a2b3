/*
 * Wraps LogRouter behind one process-wide logger that puts a base tag in front of each tag, drops
 * messages below a minimum Android log priority and can count messages per level and tag. Callers
 * run init first, which replaces every planted tree. Then they call tag() to set the tag for the
 * current thread and log through the shared HLogTree it returns. Each level method checks the
 * threshold, counts the call when tag analysis is on, and forwards to LogRouter.forest(). A
 * failure while routing is either rethrown or logged, depending on the debug flag.
 */
package com.bytedance.giantoslib.common.utils.log

import android.text.TextUtils

import kotlin.jvm.JvmStatic

import unnamed.LogRouter

object HLogger {
    private const val TAG = "giantLogger"
    private const val LOG_LEVEL_NAME_VERBOSE = "verbose"
    private const val LOG_LEVEL_NAME_DEBUG = "debug"
    private const val LOG_LEVEL_NAME_INFO = "info"
    private const val LOG_LEVEL_NAME_WARNING = "warning"
    private const val LOG_LEVEL_NAME_ERROR = "error"
    private const val LOG_LEVEL_NAME_WTF = "wtf"
    private const val LOG_LEVEL_NAME_LOG = "log"

    /**
     * Base tag. tag() puts it in front of every tag passed in, and handleException logs under it
     * alone.
     */
    private var tagInUse: String = TAG
    /**
     * Starts true, so before init runs, any exception thrown while routing a message is rethrown
     * to the caller.
     */
    private var isDebug = true
    var dialogActive = false
    private val levelList = arrayListOf(
        LOG_LEVEL_NAME_VERBOSE,
        LOG_LEVEL_NAME_DEBUG,
        LOG_LEVEL_NAME_INFO,
        LOG_LEVEL_NAME_WARNING,
        LOG_LEVEL_NAME_ERROR,
        LOG_LEVEL_NAME_WTF,
        LOG_LEVEL_NAME_LOG,
    )
    /**
     * Seeded with an empty inner map for every name in levelList, so the level lookups in
     * increaseTagCount and getTagAnalysisString never return null.
     */
    private val tagAnalysisMap: HashMap<String, HashMap<String, Int>> = HashMap<String, HashMap<String, Int>>().apply {
        levelList.forEach {
            put(it, hashMapOf())
        }
    }
    /**
     * Holds the full tag last set by tag() on each thread. It is not cleared after a log call, so
     * later logs on the same thread are counted under that tag until tag() is called again.
     */
    private val explicitTag = ThreadLocal<String>()
    /**
     * Off by default. While false, increaseTagCount does nothing and the count maps stay empty.
     */
    var enableTagAnalysis = false

    @JvmStatic
    fun init(isDebug: Boolean, tag: String, tree: LogRouter.Tree) {
        tagInUse = tag
        HLogger.isDebug = isDebug

        LogRouter.uprootAll()

        logLevel = if (HLogger.isDebug) {
            LogRouter.plant(LogRouter.DebugTree())
            // Marks the DebugTree as planted, so a later enableLogcat does not plant a second one.
            logcatEnable = true
            android.util.Log.VERBOSE
        } else {
            android.util.Log.INFO
        }
        LogRouter.plant(tree)
    }

    @JvmStatic
    fun tag(tag: String?): HLogTree {
        var realTag = tagInUse
        if (!TextUtils.isEmpty(tag)) {
            realTag = "$tagInUse.$tag"
        }
        explicitTag.set(realTag)
        LogRouter.tag(realTag)
        return TREE_OF_OUTPUT
    }

    @JvmStatic
    fun tag(): HLogTree {
        return tag("")
    }

    /**
     * Minimum Android priority that passes the isLoggable checks. The Log constants rise from
     * VERBOSE 2 to ERROR 6, so the INFO default of 4 drops verbose and debug.
     */
    private var logLevel = android.util.Log.INFO

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    private var logcatEnable = false

    @JvmStatic
    fun enableLogcat() {
        if (!logcatEnable) {
            LogRouter.plant(LogRouter.DebugTree())
            logcatEnable = true
        }
    }

    // The lambda overloads only build the message when the level is loggable.
    private val TREE_OF_OUTPUT: HLogTree = object : HLogTree() {
        // Both branches evaluate msg once and end in the String overload below, which checks the
        // level again, counts and forwards. The lambda never runs when verbose is below the
        // threshold, so building an expensive message costs nothing then.
        override fun v(msg: () -> String, vararg args: Any?) {
            if (isLoggableV()) {
                if (args.isNotEmpty()) {
                    v(msg(), *args)
                } else {
                    v(msg())
                }
            }
        }

        override fun d(msg: () -> String, vararg args: Any?) {
            if (isLoggableD()) {
                if (args.isNotEmpty()) {
                    d(msg(), *args)
                } else {
                    d(msg())
                }
            }
        }

        override fun i(msg: () -> String, vararg args: Any?) {
            if (isLoggableI()) {
                if (args.isNotEmpty()) {
                    i(msg(), *args)
                } else {
                    i(msg())
                }
            }
        }

        override fun w(msg: () -> String, vararg args: Any?) {
            if (isLoggableW()) {
                if (args.isNotEmpty()) {
                    w(msg(), *args)
                } else {
                    w(msg())
                }
            }
        }

        override fun e(msg: () -> String, vararg args: Any?) {
            if (isLoggableE()) {
                if (args.isNotEmpty()) {
                    e(msg(), *args)
                } else {
                    e(msg())
                }
            }
        }

        // Same pattern with a throwable, which is passed unchanged to the String-and-Throwable
        // overload.
        override fun v(e: Throwable?, msg: () -> String, vararg args: Any?) {
            if (isLoggableV()) {
                if (args.isNotEmpty()) {
                    v(e, msg(), *args)
                } else {
                    v(e, msg())
                }
            }
        }

        override fun d(e: Throwable?, msg: () -> String, vararg args: Any?) {
            if (isLoggableD()) {
                if (args.isNotEmpty()) {
                    d(e, msg(), *args)
                } else {
                    d(e, msg())
                }
            }
        }

        override fun i(e: Throwable?, msg: () -> String, vararg args: Any?) {
            if (isLoggableI()) {
                if (args.isNotEmpty()) {
                    i(e, msg(), *args)
                } else {
                    i(e, msg())
                }
            }
        }

        override fun w(e: Throwable?, msg: () -> String, vararg args: Any?) {
            if (isLoggableW()) {
                if (args.isNotEmpty()) {
                    w(e, msg(), *args)
                } else {
                    w(e, msg())
                }
            }
        }

        override fun e(e: Throwable?, msg: () -> String, vararg args: Any?) {
            if (isLoggableE()) {
                if (args.isNotEmpty()) {
                    e(e, msg(), *args)
                } else {
                    e(e, msg())
                }
            }
        }

        // Every String and Throwable overload has this shape: level check, count under the
        // thread's tag, forward to LogRouter.forest(), and pass any Exception from formatting or
        // routing to handleException. The count comes before the forward, so a message that fails
        // to route is still counted.
        override fun v(message: String?, vararg args: Any?) {
            if (isLoggableV()) {
                increaseTagCount(LOG_LEVEL_NAME_VERBOSE)
                try {
                    LogRouter.forest().v(message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun v(t: Throwable?, message: String?, vararg args: Any?) {
            if (isLoggableV()) {
                increaseTagCount(LOG_LEVEL_NAME_VERBOSE)
                try {
                    LogRouter.forest().v(t, message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        // With no message text, handleException receives an empty string.
        override fun v(t: Throwable?) {
            if (isLoggableV()) {
                increaseTagCount(LOG_LEVEL_NAME_VERBOSE)
                try {
                    LogRouter.forest().v(t)
                } catch (e: Exception) {
                    handleException(e, "")
                }
            }
        }

        override fun d(message: String?, vararg args: Any?) {
            if (isLoggableD()) {
                increaseTagCount(LOG_LEVEL_NAME_DEBUG)
                try {
                    LogRouter.forest().d(message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun d(t: Throwable?, message: String?, vararg args: Any?) {
            if (isLoggableD()) {
                increaseTagCount(LOG_LEVEL_NAME_DEBUG)
                try {
                    LogRouter.forest().d(t, message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun d(t: Throwable?) {
            if (isLoggableD()) {
                increaseTagCount(LOG_LEVEL_NAME_DEBUG)
                try {
                    LogRouter.forest().d(t)
                } catch (e: Exception) {
                    handleException(e, "")
                }
            }
        }

        override fun i(message: String?, vararg args: Any?) {
            if (isLoggableI()) {
                increaseTagCount(LOG_LEVEL_NAME_INFO)
                try {
                    LogRouter.forest().i(message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun i(t: Throwable?, message: String?, vararg args: Any?) {
            if (isLoggableI()) {
                increaseTagCount(LOG_LEVEL_NAME_INFO)
                try {
                    LogRouter.forest().i(t, message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun i(t: Throwable?) {
            if (isLoggableI()) {
                increaseTagCount(LOG_LEVEL_NAME_INFO)
                try {
                    LogRouter.forest().i(t)
                } catch (e: Exception) {
                    handleException(e, "")
                }
            }
        }

        override fun w(message: String?, vararg args: Any?) {
            if (isLoggableW()) {
                increaseTagCount(LOG_LEVEL_NAME_WARNING)
                try {
                    LogRouter.forest().w(message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun w(t: Throwable?, message: String?, vararg args: Any?) {
            if (isLoggableW()) {
                increaseTagCount(LOG_LEVEL_NAME_WARNING)
                try {
                    LogRouter.forest().w(t, message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun w(t: Throwable?) {
            if (isLoggableW()) {
                increaseTagCount(LOG_LEVEL_NAME_WARNING)
                try {
                    LogRouter.forest().w(t)
                } catch (e: Exception) {
                    handleException(e, "")
                }
            }
        }

        override fun e(message: String?, vararg args: Any?) {
            if (isLoggableE()) {
                increaseTagCount(LOG_LEVEL_NAME_ERROR)
                try {
                    LogRouter.forest().e(message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun e(t: Throwable?, message: String?, vararg args: Any?) {
            if (isLoggableE()) {
                increaseTagCount(LOG_LEVEL_NAME_ERROR)
                try {
                    LogRouter.forest().e(t, message, *args)
                } catch (e: Exception) {
                    handleException(e, message)
                }
            }
        }

        override fun e(t: Throwable?) {
            if (isLoggableE()) {
                increaseTagCount(LOG_LEVEL_NAME_ERROR)
                try {
                    LogRouter.forest().e(t)
                } catch (e: Exception) {
                    handleException(e, "")
                }
            }
        }

        // wtf has no level check, so it is counted and forwarded even when setLogLevel raises the
        // threshold above ERROR.
        override fun wtf(message: String?, vararg args: Any?) {
            increaseTagCount(LOG_LEVEL_NAME_WTF)
            try {
                LogRouter.forest().wtf(message, *args)
            } catch (e: Exception) {
                handleException(e, message)
            }
        }

        override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
            increaseTagCount(LOG_LEVEL_NAME_WTF)
            try {
                LogRouter.forest().wtf(t, message, *args)
            } catch (e: Exception) {
                handleException(e, message)
            }
        }

        override fun wtf(t: Throwable?) {
            increaseTagCount(LOG_LEVEL_NAME_WTF)
            try {
                LogRouter.forest().wtf(t)
            } catch (e: Exception) {
                handleException(e, "")
            }
        }

        // log takes its priority from the caller and skips the threshold check. Every call counts
        // under the log bucket, whatever that priority is.
        override fun log(priority: Int, message: String?, vararg args: Any?) {
            increaseTagCount(LOG_LEVEL_NAME_LOG)
            try {
                LogRouter.forest().log(priority, message, *args)
            } catch (e: Exception) {
                handleException(e, message)
            }
        }

        override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            increaseTagCount(LOG_LEVEL_NAME_LOG)
            try {
                LogRouter.forest().log(priority, t, message, *args)
            } catch (e: Exception) {
                handleException(e, message)
            }
        }

        override fun log(priority: Int, t: Throwable?) {
            increaseTagCount(LOG_LEVEL_NAME_LOG)
            try {
                LogRouter.forest().log(priority, t)
            } catch (e: Exception) {
                handleException(e, "")
            }
        }

        // This tree only fronts the forest. Every other override forwards to LogRouter.forest(),
        // so reaching this sink method raises AssertionError.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            throw AssertionError("Missing override for log method.")
        }

    }

    /**
     * Example: with analysis on, two i calls after tag("net") leave the info map as
     * {giantLogger.net=2}. The thread-local must already hold a tag from tag() on this thread.
     * Otherwise the !! throws a NullPointerException outside the try block, so handleException
     * does not catch it.
     */
    private fun increaseTagCount(level: String) {
        if (enableTagAnalysis) {
            val tagCountMap = tagAnalysisMap[level]!!
            val tag = explicitTag.get()!!
            if (!tagCountMap.containsKey(tag)) {
                tagCountMap[tag] = 1;
            } else {
                tagCountMap[tag] = tagCountMap[tag]!! + 1
            }
        }
    }

    @JvmStatic
    fun clearTagAnalysis() {
        // Only the inner maps are emptied. The level keys stay, so increaseTagCount can still find
        // them.
        for ((_, tagCountMap) in tagAnalysisMap) {
            tagCountMap.clear();
        }
    }

    @JvmStatic
    fun printTagAnalysis() {
        // Sets this thread's tag to the base tag plus .TagAnalysis, then writes the report
        // straight to LogRouter. Because it bypasses the shared tree, the report itself is not
        // counted.
        tag("TagAnalysis")
        LogRouter.log(getTagAnalysisString())
    }

    private fun getTagAnalysisString(): String {
        // Levels appear in levelList order, with every level listed even when empty. Tags within a
        // level follow HashMap order. Example: one info entry prints as a line "info {", then
        // "giantLogger.net, 2" indented beneath it, then "},".
        val sb = StringBuilder("TagAnalysisCount[\n")
        for (level in levelList) {
            sb.append("\t$level {\n")
            val countMap = tagAnalysisMap[level]!!
            for ((tag, count) in countMap) {
                sb.append("\t\t$tag, $count\n")
            }
            sb.append("\t},\n")
        }
        sb.append("]")
        return sb.toString()
    }

    private fun isLoggable(priority: Int): Boolean {
        // Example: with logLevel at INFO (4), WARN (5) passes and DEBUG (3) is dropped.
        return priority >= logLevel
    }

    private fun isLoggableV(): Boolean {
        return isLoggable(android.util.Log.VERBOSE)
    }

    private fun isLoggableD(): Boolean {
        return isLoggable(android.util.Log.DEBUG)
    }

    private fun isLoggableI(): Boolean {
        return isLoggable(android.util.Log.INFO)
    }

    private fun isLoggableW(): Boolean {
        return isLoggable(android.util.Log.WARN)
    }

    private fun isLoggableE(): Boolean {
        return isLoggable(android.util.Log.ERROR)
    }

    /**
     * Example: (1, null, "a") gives params[1,null,a,], with a comma after every item. No arguments
     * give params[].
     */
    fun vararg2String(vararg objects: Any?): String {
        var result = "params["
        val length = objects.size
        for (i in 0 until length) {
            result = "$result${objects[i]},"
        }
        result = "$result]"
        return result
    }

    // Rethrows in debug mode; otherwise logs the failure under the base tag.
    private fun handleException(e: Exception, msg: String?) {
        // The release branch logs through LogRouter directly rather than through the shared tree,
        // so the failure is neither checked against logLevel nor counted.
        if (isDebug) {
            throw e
        } else {
            LogRouter.tag(tagInUse).e(e)
        }
    }

    /**
     * Adds lazy-message overloads on top of LogRouter.Tree. TREE_OF_OUTPUT is the only
     * implementation here, and tag() always returns it.
     */
    abstract class HLogTree : LogRouter.Tree() {
        abstract fun v(msg: () -> String, vararg args: Any?)
        abstract fun d(msg: () -> String, vararg args: Any?)
        abstract fun i(msg: () -> String, vararg args: Any?)
        abstract fun w(msg: () -> String, vararg args: Any?)
        abstract fun e(msg: () -> String, vararg args: Any?)
        abstract fun v(e: Throwable?, msg: () -> String, vararg args: Any?)
        abstract fun d(e: Throwable?, msg: () -> String, vararg args: Any?)
        abstract fun i(e: Throwable?, msg: () -> String, vararg args: Any?)
        abstract fun w(e: Throwable?, msg: () -> String, vararg args: Any?)
        abstract fun e(e: Throwable?, msg: () -> String, vararg args: Any?)
    }
}
