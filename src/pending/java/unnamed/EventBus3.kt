/*
 * Dispatches events to observers keyed by the event's runtime class name and delivers each
 * callback on the main thread. register files an observer under every class it lists, and
 * unregister removes it. All three methods synchronize on the object, so the map is never changed
 * during a post.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

object EventBus3 {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val observers = HashMap<String, LinkedList<EventObserver>>()

    @Synchronized
    fun post(event: Event) {
        // Matching uses the exact class name, so a subclass event does not reach observers of its
        // parent class.
        val eventName = event.javaClass.name
        observers[eventName]?.let {
            for (observer in it) {
                // Delivery is queued, so post returns before any observer runs.
                mainHandler.post(Runnable { observer.onEvent(event) })
            }
        }
    }

    @Synchronized
    fun register(observer: EventObserver?) {
        if (observer == null) {
            return
        }
        val eventClasses = observer.eventClasses

        if (eventClasses != null) {
            for (eventClass in eventClasses) {
                val descriptor = observers[eventClass.name] ?: LinkedList<EventObserver>().also {
                    observers[eventClass.name] = it
                }

                // A repeated register is ignored, so each observer appears at most once per event
                // name.
                if (!descriptor.contains(observer)) {
                    descriptor.add(observer)
                }
            }
        }
    }

    @Synchronized
    fun unregister(observer: EventObserver?) {
        if (observer == null) {
            return
        }
        val eventClasses = observer.eventClasses
        if (eventClasses != null) {
            for (eventClass in eventClasses) {
                // Emptied lists stay in the map.
                observers[eventClass.name]?.removeLastOccurrence(observer)
            }
        }
    }
}
