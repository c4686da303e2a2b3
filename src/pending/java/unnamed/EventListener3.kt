package unnamed

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

interface EventListener3 {
    fun onEvent(event: ObservedEvent)

    companion object {
        // Copy-on-write lets dispatch iterate over a snapshot while listeners are added or closed,
        // without ConcurrentModificationException.
        private val listeners = CopyOnWriteArrayList<EventListener3>()

        fun addListener(listener: EventListener3): Closeable {
            listeners.add(listener)
            // Closing removes one occurrence, so a listener added twice needs two closes.
            return Closeable {
                listeners.remove(listener)
            }
        }

        fun dispatch(event: ObservedEvent) {
            // Runs on every dispatch, before any listener sees the event.
            SystemHooks.ensureInitialized()
            for (listener in listeners) {
                listener.onEvent(event)
            }
        }
    }
}
