/*
 * Contract for a call that yields a NetworkResponse, may throw, and can be cancelled and queried.
 */
package unnamed

interface NetworkCall {
    @Throws(Exception::class)
    fun execute(): NetworkResponse

    fun cancel()

    fun isCanceled(): Boolean
}
