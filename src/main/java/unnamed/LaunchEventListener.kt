/*
 * Keeps one process-wide list of event listeners and passes each dispatched event to them in the
 * order they were added. Building a listener from a block and dispatching both first make sure the
 * system hooks are initialized. The copy-on-write list lets listeners be added or removed during a
 * dispatch, because the loop walks a snapshot of the list.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

interface LaunchEventListener {
    fun onEvent(event: ObservedEvent)

    companion object {
        private val listeners = CopyOnWriteArrayList<LaunchEventListener>()

        fun addListener(listener: LaunchEventListener): Closeable {
            listeners.add(listener)
            // Duplicates are allowed, so each close removes only the first matching entry.
            return Closeable {
                listeners.remove(listener)
            }
        }

        /** Adds a listener made of the block, and makes sure the launch observer is installed. */
        fun makeListener(block: (ObservedEvent) -> Unit): Closeable {
            SystemHooks.ensureInitialized()
            return addListener(object : LaunchEventListener {
                override fun onEvent(event: ObservedEvent) = block(event)
            })
        }

        fun dispatch(event: ObservedEvent) {
            SystemHooks.ensureInitialized()
            for (listener in listeners) {
                listener.onEvent(event)
            }
        }
    }
}
