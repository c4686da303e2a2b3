/*
 * Defines the callbacks a host view gets for a response, a query result, an error or a warning.
 */
package unnamed

interface ResultCallback : MvpHostView {
    fun onResult(result: BaseResponse?)

    fun onResponse(result: CJPayQueryResult?)

    fun onError(message: String?)

    fun onWarning(message: String?)
}
