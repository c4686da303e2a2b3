/*
 * Logging contract with debug, error and info levels; messages may be null.
 */
package unnamed

interface UpcLogPrinter {
    fun d(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun i(tag: String, msg: String?)
}
