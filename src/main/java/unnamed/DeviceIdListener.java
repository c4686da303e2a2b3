package unnamed;

import org.json.JSONObject;

/**
 * What the event log tells the app about its ids: the id results of RemoteIdListener, plus the
 * remote config that comes with them.
 */
public interface DeviceIdListener extends RemoteIdListener {
    void onRemoteConfigGet(boolean changed, JSONObject config);
}
