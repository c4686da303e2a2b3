/*
 * Parses a JSON string of push feature settings into a SyncConfig, copying booleans, longs, ints,
 * a string list and a nested config object field by field. Key names are held in constant fields
 * and read with opt getters, so absent keys fall back to defaults instead of failing. Any error is
 * printed and swallowed, and the config comes back holding whatever was filled before the error.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushFeatureConfigProvider extends BaseComponentInfo {
    private final String keyEnableFeatureReport = "enable_feature_report";
    private final String keyAllowCollectClientFeature = "allow_collect_client_feature";
    private final String keyEnableClientIntelligencePushShow = "enable_client_intelligence_push_show";
    private final String keyFeatureCollectTimeOutInMill = "feature_collect_time_out_in_mill";
    private final String keyCheckClientFeatureIntervalInMill = "check_client_feature_interval_in_mill";
    private final String keyMaxShowDelayTimeInMill = "max_show_delay_time_in_mill";
    private final String keyMinMessageShowIntervalInMill = "min_message_show_interval_in_mill";
    private final String keyMaxMessagesShownAtOnce = "max_number_of_message_show_at_the_same_time";
    private final String keyClientPushShowMode = "client_intelligence_push_show_mode";
    private final String keyClientPushShowSubMode = "client_intelligence_push_show_sub_mode";
    private final String keyMaxAllowedCache = "max_number_of_allow_cache";
    private final String keyImprovePushArrivalRate = "improve_push_arrival_rate";
    private final String keyMinIntervalFromLaunchInMill = "min_interval_from_launch_in_mill";
    private final String keyAllowCollectFeatureScene = "allow_collect_feature_scene";
    private final String keyLocalPush = "local_push";

    /**
     * Factory for the object parseConfig fills; being public and non-final, a subclass can
     * override it so parseConfig populates a different SyncConfig.
     */
    public SyncConfig newConfig() {
        return new SyncConfig();
    }

    public SyncConfig parseConfig(String json) {
        SyncConfig syncConfig = newConfig();
        try {
            // Malformed input throws here, before any field is set, so the returned config keeps
            // every value newConfig gave it.
            JSONObject jsonObject = new JSONObject(json);
            syncConfig.debugEnabled = jsonObject.optBoolean(keyEnableFeatureReport);
            syncConfig.uploadEnabled = jsonObject.optBoolean(keyAllowCollectClientFeature);
            syncConfig.crashEnabled = jsonObject.optBoolean(keyEnableClientIntelligencePushShow);
            syncConfig.intervalMillis = jsonObject.optLong(keyFeatureCollectTimeOutInMill);
            syncConfig.timeoutMillis = jsonObject.optLong(keyCheckClientFeatureIntervalInMill);
            syncConfig.lastStartTime = jsonObject.optLong(keyMaxShowDelayTimeInMill);
            syncConfig.lastEndTime = jsonObject.optLong(keyMinMessageShowIntervalInMill);
            syncConfig.sessionStart = jsonObject.optLong(keyMinIntervalFromLaunchInMill);
            syncConfig.retryCount = jsonObject.optInt(keyMaxMessagesShownAtOnce);
            // A missing show mode defaults to 1 and sub-mode to 0; other missing ints and longs
            // read as 0 and booleans as false.
            syncConfig.failureCount = jsonObject.optInt(keyClientPushShowMode, 1);
            syncConfig.flags = jsonObject.optInt(keyClientPushShowSubMode, 0);
            syncConfig.maxRetries = jsonObject.optInt(keyMaxAllowedCache);
            syncConfig.running = jsonObject.optBoolean(keyImprovePushArrivalRate);
            // The scene list is optional; when present its entries are appended in order to
            // pendingList, after anything newConfig already put there.
            JSONArray traces = jsonObject.optJSONArray(keyAllowCollectFeatureScene);
            if (traces != null) {
                for (int i = 0; i < traces.length(); i++) {
                    syncConfig.pendingList.add(traces.getString(i));
                }
            }
            // Built even when local_push is absent, in which case optJSONObject passes null to the
            // constructor.
            syncConfig.config = new ClientIntelligenceConfig(jsonObject.optJSONObject(keyLocalPush));
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return syncConfig;
    }
}
