package unnamed

/**
 * Passes [exception] to every platform exception handler. A handler that throws [ExceptionProcessed]
 * ends the processing; a failure of any other handler is propagated together with [exception].
 * Finally [exception] is propagated with a [ContextDiagnosticException] for [context] attached as suppressed.
 */
public fun handleCoroutineException(
    context: ExecutionContext,
    exception: Throwable,
) {
    // Handlers run in list order; the first to throw ExceptionProcessed stops all further
    // handling.
    for (handler in platformExceptionHandlers) {
        try {
            handler.handleException(context, exception)
        } catch (e: ExceptionProcessed) {
            return
        } catch (t: Throwable) {
            propagateToPlatform(wrapHandlerFailure(exception, t))
        }
    }
    // A failure to attach the diagnostic is ignored, so the original exception still propagates.
    try {
        exception.addSuppressed(ContextDiagnosticException(context))
    } catch (e: Throwable) {
        // ignored
    }
    propagateToPlatform(exception)
}
