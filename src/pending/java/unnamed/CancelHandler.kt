/*
 * Wraps a lambda as a non-cancellable cancel handler that forwards the cause.
 */
package unnamed

internal class CancelHandler(
    private val handler: (Throwable?) -> Unit
) : CancelHandlerBase() {
    override fun isCancellable() = false
    override fun onCancel(cause: Throwable?) = handler.invoke(cause)
}
