/*
 * Each read creates a new ThreadDispatcher bound to the calling thread.
 */
package unnamed

public val currentThreadDispatcher: UseCountedDispatcher
    get() = ThreadDispatcher(Thread.currentThread());
