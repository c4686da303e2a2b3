/*
 * Holds a page's URL, payload and error, finished and loading flags in private fields that start
 * null or false, exposed only through getters.
 */
package unnamed

class PageState : Wrapper {
    private var payload: JsbInfoData? = null
    private var url: String? = null
    private var error = false
    private var finished = false
    private var loading = false

    fun isLoading(): Boolean = loading

    fun isError(): Boolean = error

    fun isFinished(): Boolean = finished

    fun getUrl(): String? {
        return url
    }

    fun getPayload(): JsbInfoData? {
        return payload
    }
}
