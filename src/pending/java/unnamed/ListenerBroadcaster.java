/*
 * Relays each of the three event callbacks to every listener in its set, passing the id, name and
 * JSON arguments on unchanged.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ListenerBroadcaster implements EventCallback {

    /**
     * Copy-on-write iteration reads a snapshot, so listeners added or removed mid-dispatch don't
     * disturb the loop; an equal listener is held only once.
     */
    private final CopyOnWriteArraySet<EventCallback> listeners = new CopyOnWriteArraySet<EventCallback>();

    @Override
    public void onEvent(long id, String name) {
        // An exception thrown by one listener propagates out and skips the listeners after it.
        for (EventCallback listener : listeners) {
            listener.onEvent(id, name);
        }
    }

    @Override
    public void onEventWithParams(long id, String name, JSONObject args) {
        for (EventCallback listener : listeners) {
            listener.onEventWithParams(id, name, args);
        }
    }

    @Override
    public void onEventWithExtras(long id, String name, JSONObject args) {
        for (EventCallback listener : listeners) {
            listener.onEventWithExtras(id, name, args);
        }
    }
}
