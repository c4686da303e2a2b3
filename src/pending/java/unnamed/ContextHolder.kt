/*
 * Keeps an optional Context and notifies registered listeners when one becomes available.
 * dispatchContextAvailable stores the context and then calls every listener. A listener added
 * while a context is held is called at once and then registered. clearContext drops the context
 * without telling anyone.
 */
package unnamed

import android.content.Context

import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    private var context: Context? = null
    /**
     * The copy-on-write set lets dispatch iterate while other threads add or remove listeners, and
     * it stores an equal listener only once.
     */
    private val listeners = CopyOnWriteArraySet<ContextAvailableListener>()

    fun clearContext() {
        context = null
    }

    fun dispatchContextAvailable(context: Context) {
        this.context = context
        listeners.forEach { listener -> listener.onContextAvailable(context) }
    }

    fun getContext(): Context? = context

    fun addOnContextAvailableListener(listener: ContextAvailableListener) {
        context?.let(listener::onContextAvailable)
        listeners.add(listener)
    }

    fun removeOnContextAvailableListener(listener: ContextAvailableListener) {
        listeners.remove(listener)
    }
}
