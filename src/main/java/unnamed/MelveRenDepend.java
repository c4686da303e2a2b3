package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the network stack asks of the app: its id and context, the config hosts and cookie paths,
 * a small settings store, and hooks for monitoring logs and config updates.
 */
public interface MelveRenDepend {
    int getAppId();
    String[] getConfigServers();
    String getCdnHostSuffix();
    Context getContext();
    ArrayList<String> getCookieFlushPathList();
    String getHostSuffix();
    boolean isCronetPluginInstalled();
    void monitorLogSend(String logType, JSONObject log);
    void onColdStartFinish();
    void mobOnEvent(Context context, String eventName, String labelName, JSONObject extra);
    void onShareCookieConfigUpdated(String config);
    void onAppConfigUpdated(Context context, JSONObject config);
    String getShareCookieMainDomain();
    int getProviderInt(Context context, String key, int defaultValue);
    String getProviderString(Context context, String key, String defaultValue);
    void saveMapToProvider(Context context, Map<String, ?> map);
    Map<String, String> getMelveRenServiceDomainMap();
}
