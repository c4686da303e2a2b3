/*
 * Cancellation handler that disposes its wrapped DisposeHandle on invocation, ignoring the cause.
 */
package unnamed

internal class DisposeOnCancel(private val disposeHandle: DisposeHandle) : CancellationHandler {
    override fun invoke(cause: Throwable?) =
            disposeHandle.dispose()

    override fun toString() = "DisposeOnCancel[$disposeHandle]"
}
