/*
 * Sends each network request's traffic figures to registered observers through one shared
 * Observable. Each reportTraffic call packs the url, the sent and received byte counts and the
 * heartbeat flag into a map, then notifies observers synchronously on the caller's thread.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class TrafficNotifier extends Observable {
    /**
     * The volatile field and the second null check inside the lock ensure that concurrent first
     * calls create just one instance.
     */
    private static volatile TrafficNotifier instance;

    public static TrafficNotifier getInstance() {
        if (instance == null) {
            synchronized ( TrafficNotifier.class) {
                if (instance == null) {
                    instance = new TrafficNotifier();
                }
            }
        }
        return instance;
    }

    private void notifyMapObservers(Map<String, Object> map) {
        // notifyObservers does nothing unless setChanged is called first.
        setChanged();
        notifyObservers(map);
    }

    public void reportTraffic(String url, long sentBytes, long receivedBytes, boolean isHeartbeatFrame) {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        data.put("sent_bytes", sentBytes);
        data.put("received_bytes", receivedBytes);
        data.put("is_heartbeat_frame", isHeartbeatFrame);
        
        notifyMapObservers(data);
    }
}
