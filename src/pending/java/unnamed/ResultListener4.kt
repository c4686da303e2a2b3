/*
 * Callback contract for results, errors, completion and warnings, extending BaseListener.
 */
package unnamed

interface ResultListener4 : BaseListener{
    fun onResult(response: CashierResponse?)

    fun onError(message: String?)

    fun onComplete(response: CloudResponse?)

    fun onWarning(message: String?)
}
