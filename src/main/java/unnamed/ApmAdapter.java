package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the monitoring reports need from the app: its context, ids, versions, channel, process
 * and the custom params and headers every report carries.
 */
public interface ApmAdapter {
    Context getContext();

    String getSessionId();

    long getUid();

    int getAid();

    int getUpdateVersionCode();

    int getVersionCode();

    String getVersionName();

    String getAppVersion();

    String getChannel();

    String getDeviceId();

    String getDeviceIdOverride();

    String getProcessName();

    JSONObject getCustomParams();

    int getManifestVersionCode();

    Map<String, String> getCustomHeaders();
}
