/*
 * Declares four logging entry points, each taking a tag, a message and an optional throwable.
 */
package unnamed

interface Logger3 {
    fun d(tag: String, message: String, throwable: Throwable?)
    fun e(tag: String, message: String, throwable: Throwable?)
    fun i(tag: String, message: String, throwable: Throwable?)
    fun w(tag: String, message: String, throwable: Throwable?)
}
