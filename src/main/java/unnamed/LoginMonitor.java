package unnamed;

import org.json.JSONObject;

/**
 * Where the account SDK reports its events (TTAccountConfig.getMonitor): an event with its
 * parameters, and the signed-in user id for the event log.
 */
public interface LoginMonitor {
    void onEvent(String eventName, JSONObject eventParameters);

    void setAppLogInfo(long uid, String userIdentity);
}
