/*
 * Callback that receives an integer status together with a string value that may be null.
 */
package unnamed

interface StatusCallback {
    fun onResult(status: Int, value: String?)
}
