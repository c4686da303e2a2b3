/*
 * Holds three client push settings with fixed defaults and, in the JSONObject constructor,
 * overrides each one from its key.
 */
package unnamed;

import org.json.JSONObject;

public class IntelligencePushConfig extends JsonSettings {
    private final String localPushKey = "enable_client_intelligence_local_push";
    private final String maxPullTimesKey = "max_try_pull_times";
    private final String checkFeatureIntervalKey = "check_client_feature_interval_in_mill";

    public boolean enableClientLocalPush = false;

    public int maxTryPullTimes = 5;

    public int checkFeatureIntervalMillis = 5 * 1000;

    public IntelligencePushConfig() {}


    /**
     * A null config yields the same values as the no-arg constructor, and a missing key keeps its
     * default: {"max_try_pull_times":3} gives false, 3 and 5000.
     */
    public IntelligencePushConfig(JSONObject config){
        if(config == null) {
            enableClientLocalPush = false;
            maxTryPullTimes = 5;
            checkFeatureIntervalMillis = 5 * 1000;
        }else {
            enableClientLocalPush = config.optBoolean(localPushKey,false);
            maxTryPullTimes =  config.optInt(maxPullTimesKey, 5);
            checkFeatureIntervalMillis = config.optInt(checkFeatureIntervalKey, 5 * 1000);
        }
    }
}
