package unnamed;

import org.json.JSONObject;

/**
 * Sends the AB-test SDK's own events (client buckets, exposures) to the registered listener; before a
 * listener is registered they are dropped.
 */
public class AbTestEvents {
    private static volatile EventV3Listener listener;

    public static void registerListener(EventV3Listener eventListener, boolean lowTimeInterval, boolean lowCountInterval) {
        listener = eventListener;
    }

    /** A client experiment put this device into bucket idx (0-999) of key. */
    public static void recordClientBucket(String key, int idx) {
        send("abtest_client_bucket", "key", key, "bucket", idx);
    }

    static void send(String event, String key1, Object value1, String key2, Object value2) {
        EventV3Listener current = listener;
        if (current == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(key1, value1);
            params.put(key2, value2);
            current.onEventV3(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
