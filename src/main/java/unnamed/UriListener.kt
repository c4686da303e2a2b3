/*
 * Callback that receives a URI as a plain string.
 */
package unnamed

interface UriListener {
    fun onUriReceived(uri: String)
}
