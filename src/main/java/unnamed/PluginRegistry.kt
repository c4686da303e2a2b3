/*
 * Loads exception handlers once through ServiceLoader and passes a throwable to the current
 * thread's uncaught exception handler.
 */
package unnamed

import java.util.ServiceLoader

/**
 * Exception handlers loaded through [ServiceLoader].
 */
val plugins: Collection<ExceptionHandler> = ServiceLoader.load(
    ExceptionHandler::class.java,
    ExceptionHandler::class.java.classLoader
).iterator().asSequence().toList()

/**
 * The handler receives the calling thread as the exception's source.
 */
public fun reportUncaughtException(exception: Throwable) {
    Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
}
