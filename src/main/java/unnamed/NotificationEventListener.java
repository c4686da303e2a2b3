/*
 * Callbacks for an event's begin, abort and end, keyed by id and type; begin and end carry JSON.
 */
package unnamed;

import org.json.JSONObject;

public interface NotificationEventListener {
    void onEventBegin(long eventId, String eventType, JSONObject content);

    void onEventAbort(long eventId, String eventType);

    void onEventEnd(long eventId, String eventType, JSONObject content);
}
