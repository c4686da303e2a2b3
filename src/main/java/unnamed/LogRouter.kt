/*
 * Keeps a list of planted trees and a volatile array copy of it. plant and uprootAll rebuild the
 * array under the list's lock, while the forest reads only the array, so logging takes no lock. A
 * call on the forest passes the same arguments to each planted tree, and each tree then takes its
 * own tag, formats the message and writes it. tag() stores the tag in each planted tree's
 * thread-local, so it reaches only trees planted at that moment and only their next call on the
 * calling thread.
 */
package unnamed

import android.util.Log

/**
 * Routes log calls to every planted Tree. tag(t) sets a one-shot tag for the next call made on the
 * same thread; forest() is the tree that fans a call out to all planted ones.
 */
object LogRouter {
    /**
     * Guarded by its own monitor and read only while rebuilding forestAsArray.
     */
    private val trees = ArrayList<Tree>()
    /**
     * Replaced as a whole and never changed in place; volatile so a logging thread sees the newest
     * array without locking.
     */
    @Volatile
    private var forestAsArray = emptyArray<Tree>()

    /** One line of a log call, built once and handed to each tree's log(priority, tag, message, t). */
    abstract class Tree {
        // Held per tree and per thread, so a tag set on one thread is invisible to the others.
        internal val explicitTag = ThreadLocal<String>()

        // Reads and clears the one-shot tag, so only the next call on this thread in this tree
        // gets it; null when none was set.
        protected open fun nextTag(): String? {
            val tag = explicitTag.get()
            if (tag != null) explicitTag.remove()
            return tag
        }

        open fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)
        open fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, *args)
        open fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null)
        open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
        open fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
        open fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)
        open fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)
        open fun i(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, *args)
        open fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)
        open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
        open fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
        open fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)
        open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
        open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
        open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)
        open fun wtf(message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, null, message, *args)
        open fun wtf(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, t, message, *args)
        open fun wtf(t: Throwable?) = prepareLog(Log.ASSERT, t, null)
        open fun log(priority: Int, message: String?, vararg args: Any?) = prepareLog(priority, null, message, *args)
        open fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) = prepareLog(priority, t, message, *args)
        open fun log(priority: Int, t: Throwable?) = prepareLog(priority, t, null)

        protected open fun isLoggable(tag: String?, priority: Int): Boolean = true

        // The tag is taken before the loggable check, so a filtered call still uses up the
        // one-shot tag. A null or empty message logs the throwable's trace alone, or nothing when
        // there is no throwable. Otherwise args, if any, go through String.format and a
        // throwable's trace is added after a newline. Example: d(e, "id %d", 7) writes "id 7", a
        // newline, then the trace of e.
        private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            val tag = nextTag()
            if (!isLoggable(tag, priority)) return
            var text = message
            if (text.isNullOrEmpty()) {
                if (t == null) return
                text = Log.getStackTraceString(t)
            } else {
                if (args.isNotEmpty()) text = String.format(text, *args)
                if (t != null) text += "\n" + Log.getStackTraceString(t)
            }
            log(priority, tag, text, t)
        }

        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /** Writes to logcat, tagged with the one-shot tag or the calling class's simple name. */
    open class DebugTree : Tree() {
        /**
         * Without a one-shot tag, captures the current stack and takes the first frame whose class
         * is not DebugTree, not LogRouter or a class nested in it, and not the named logger class;
         * the tag is that class's simple name up to the first "$". Example: a.b.Foo$Bar gives Foo.
         * If no frame qualifies the tag is null and log falls back to "LogRouter".
         */
        override fun nextTag(): String? {
            return super.nextTag() ?: Throwable().stackTrace
                .firstOrNull { it.className != DebugTree::class.java.name && !it.className.startsWith(LogRouter::class.java.name) && !it.className.startsWith("com.bytedance.giantoslib.common.utils.log.HLogger") }
                ?.className?.substringAfterLast('.')?.substringBefore('$')
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag ?: "LogRouter", message)
        }
    }

    /** The tree that passes each call to every planted tree. */
    private val FOREST: Tree = object : Tree() {
        // Never reached: all 21 public entry points are overridden below to forward, so prepareLog
        // never runs on the forest itself.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            throw AssertionError("Missing override for log method.")
        }

        // Each call reads the array once, so a tree planted during the loop is reached only from
        // the next call on; with no trees planted the call does nothing.
        override fun v(message: String?, vararg args: Any?) = forestAsArray.forEach { it.v(message, *args) }
        override fun v(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.v(t, message, *args) }
        override fun v(t: Throwable?) = forestAsArray.forEach { it.v(t) }
        override fun d(message: String?, vararg args: Any?) = forestAsArray.forEach { it.d(message, *args) }
        override fun d(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.d(t, message, *args) }
        override fun d(t: Throwable?) = forestAsArray.forEach { it.d(t) }
        override fun i(message: String?, vararg args: Any?) = forestAsArray.forEach { it.i(message, *args) }
        override fun i(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.i(t, message, *args) }
        override fun i(t: Throwable?) = forestAsArray.forEach { it.i(t) }
        override fun w(message: String?, vararg args: Any?) = forestAsArray.forEach { it.w(message, *args) }
        override fun w(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.w(t, message, *args) }
        override fun w(t: Throwable?) = forestAsArray.forEach { it.w(t) }
        override fun e(message: String?, vararg args: Any?) = forestAsArray.forEach { it.e(message, *args) }
        override fun e(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.e(t, message, *args) }
        override fun e(t: Throwable?) = forestAsArray.forEach { it.e(t) }
        override fun wtf(message: String?, vararg args: Any?) = forestAsArray.forEach { it.wtf(message, *args) }
        override fun wtf(t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.wtf(t, message, *args) }
        override fun wtf(t: Throwable?) = forestAsArray.forEach { it.wtf(t) }
        override fun log(priority: Int, message: String?, vararg args: Any?) = forestAsArray.forEach { it.log(priority, message, *args) }
        override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) = forestAsArray.forEach { it.log(priority, t, message, *args) }
        override fun log(priority: Int, t: Throwable?) = forestAsArray.forEach { it.log(priority, t) }
    }

    @JvmStatic
    fun forest(): Tree = FOREST

    /** Sets the tag of the next call on this thread, in every planted tree. */
    @JvmStatic
    fun tag(tag: String): Tree {
        // With no trees planted the tag is dropped.
        forestAsArray.forEach { it.explicitTag.set(tag) }
        return FOREST
    }

    /** Logs at INFO through every planted tree. */
    @JvmStatic
    fun log(message: String?, vararg args: Any?) = FOREST.i(message, *args)

    @JvmStatic
    fun plant(tree: Tree) {
        // Planting the forest would make it forward to itself without end.
        require(tree !== FOREST) { "Cannot plant LogRouter into itself." }
        // Each plant copies the whole list into a new array, which keeps log calls lock-free.
        // Planting the same tree twice makes it write every call twice.
        synchronized(trees) {
            trees.add(tree)
            forestAsArray = trees.toTypedArray()
        }
    }

    @JvmStatic
    fun uprootAll() {
        // Calls already looping over the old array finish on it; later calls see the empty one.
        synchronized(trees) {
            trees.clear()
            forestAsArray = emptyArray()
        }
    }
}
