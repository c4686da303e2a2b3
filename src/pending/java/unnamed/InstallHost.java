/*
 * Declares what an install host offers. It can send events built from an InstallEnv immediately,
 * at a given time, or in a batch, and it can cache them. It also requests install registration,
 * validates and stores the JSON response and device id, and exposes the network client,
 * statistics, app context, install state and configuration. Device-info and header callbacks are
 * each turned on or off by a boolean flag.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface InstallHost {

    void sendEvent(InstallEnv env);

    void sendEventAt(Context context, InstallEnv env, long time, ResultCallback callback);

    void sendEventBatch(Context context, InstallEnv env, long time, ResultCallback callback);

    void cacheEvent(InstallEnv env);

    void requestInstall(Context context, Map<String, String> params, boolean force, RequestType type);

    boolean isValidResponse(JSONObject response);

    void saveResponse(Context context, JSONObject response);

    void saveDid(Context context, String did);

    void setUserId(AccountContext account, String userId);

    void addListener(InstallListener listener);

    void setDeviceCallback(boolean enable, InstallInfoListener listener);

    void setHeaderCallback(boolean enable, HeaderCallback callback);

    void applyConfig(com.bytedance.bdinstall.o00O0O config, InstallEnv env);

    String getDid();

    NetworkClient getNetworkClient();

    StatisticsService getStatistics();

    AppContext2 getAppContext();

    com.bytedance.bdinstall.InstallInfo getInstallState();

    com.bytedance.bdinstall.o00O0O getInstallConfig();

    /**
     * Returns a string built from the given StringBuilder; what the encode flag and the
     * RequestType change is left to each implementation.
     */
    String buildUrl(Context context, StringBuilder builder, boolean encode, RequestType type);

    void applyState(com.bytedance.bdinstall.InstallInfo state);

    void start();
}
