/*
 * Holds three settings (a local-push switch, a maximum pull count and a check interval in
 * milliseconds), read from a JSONObject with fixed defaults.
 */
package unnamed;

import org.json.JSONObject;

public class ClientIntelligenceConfig extends JsonAdder {
    private final String enablePushKey = "enable_client_intelligence_local_push";
    private final String maxTryPullTimesKey = "max_try_pull_times";
    private final String checkFeatureIntervalKey = "check_client_feature_interval_in_mill";

    public boolean enableLocalPush = false;
    public int maxTryPullTimes = 5;
    public int checkFeatureIntervalMillis = 5000;


    public ClientIntelligenceConfig() {
    }

    /**
     * A null object, a missing key, or a value that optBoolean or optInt cannot convert leaves the
     * default: false, 5 or 5000.
     */
    public ClientIntelligenceConfig(JSONObject data) {
        if (data == null) {
            enableLocalPush = false;
            maxTryPullTimes = 5;
            checkFeatureIntervalMillis = 5000;
        } else {
            enableLocalPush = data.optBoolean(enablePushKey, false);
            maxTryPullTimes = data.optInt(maxTryPullTimesKey, 5);
            checkFeatureIntervalMillis = data.optInt(checkFeatureIntervalKey, 5000);
        }
    }
}
