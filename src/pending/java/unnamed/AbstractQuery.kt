/*
 * Builds a request string for a paged query. buildQueryString starts from QueryBuilder output for
 * the subclass's page size and path plus the current activity. It adds a preload parameter when
 * the private flag is set, then hands the builder to the subclass's appendParams.
 */
package unnamed

import android.app.Activity

abstract class AbstractQuery {
    var activity: Activity? = null
    private var enabledFlag: Boolean = false
    private var preloadFlag: Boolean = false
    var pending: Boolean = false
    var active: Boolean = true
    var visible: Boolean = true
    var query: String = ""

    abstract val path: String
    abstract val pageSize: Int
    abstract val mode: Int

    /**
     * Open, so subclasses may override it; the base accessors only read and write enabledFlag.
     */
    open var enabled: Boolean
        get() = enabledFlag
        set(value) {
            enabledFlag = value
        }

    fun buildQueryString(): String {
        val builder = QueryBuilder.build(pageSize, path, activity)
        if (preloadFlag) {
            addParam(builder, "preload", 1)
        }
        // Runs after the preload parameter, so subclass parameters come later in the string.
        appendParams(builder)
        return builder.toString()
    }

    abstract fun appendParams(queryBuilder: StringBuilder)
}
