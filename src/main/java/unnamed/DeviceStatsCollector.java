/*
 * Lazily created singleton that packs the score and weight of the registered Scorable service into
 * a JSON object under the keys process_usage and stat_speed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatsCollector {

    private static volatile DeviceStatsCollector instance;

    private DeviceStatsCollector() {
    }

    public static DeviceStatsCollector getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (DeviceStatsCollector.class) {
                if (instance == null) {
                    instance = new DeviceStatsCollector();
                }
            }
        }
        return instance;
    }

    public JSONObject buildStatsJson() {
        JSONObject extra = new JSONObject();
        try {
            Scorable scorable = LazyServiceRegistry.getInstance(Scorable.class);
            extra.put("process_usage", scorable.getScore());
            extra.put("stat_speed", scorable.getWeight());
        } catch (JSONException e) {
            return new JSONObject();
        }
        return extra;
    }
}
