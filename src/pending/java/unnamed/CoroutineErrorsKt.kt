package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Plugins run in order. If one throws AbortException, handling stops and there is no final report.
 * If one throws anything else, that error is reported and the loop goes on.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (plugin in PluginRegistry.getPlugins()) {
        try {
            plugin.handleException(context, exception)
        } catch (e: AbortException) {
            // The handler has fully processed the exception
            return
        } catch (t: Throwable) {
            // A failing handler is reported together with the original exception
            PluginRegistry.reportUncaughtException(
                HandlerErrors.combine(exception, t)
            )
        }
    }
    try {
        exception.addSuppressed(DiagnosticContextException(context))
    } catch (e: Throwable) {
        // Attaching the context is optional
    }
    PluginRegistry.reportUncaughtException(exception)
}
