/*
 * Single-method AppEvent listener with a shared registry: addListener returns a Closeable that
 * unregisters the listener, and dispatch verifies DispatchGuard before calling each listener.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

public fun interface EventListener2 {
    public fun onEvent(event: AppEvent)

    public companion object ListenerRegistry {
        // Copy-on-write lets a listener unregister during dispatch without disturbing the loop.
        private val listeners = CopyOnWriteArrayList<EventListener2>()
        public fun addListener(listener: EventListener2): Closeable {
            listeners += listener
            return Closeable { listeners -= listener }
        }

        public fun dispatch(event: AppEvent) {
            DispatchGuard.INSTANCE.verify()
            for (listener in listeners) {
                listener.onEvent(event)
            }
        }
    }
}
