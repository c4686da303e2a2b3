/*
 * Declares, with no implementation, the operations an install component offers: calls that take a
 * Context together with a Request2, a JSONObject or a parameter map, getters returning install
 * state, device info, install params, a DID and session state, and hooks that take listeners and
 * callbacks. Nothing here fixes a call order or shared state; that is left to implementers.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;

import java.util.Map;

import org.json.JSONObject;

public interface InstallService {

    /**
     * activateDevice and registerDevice take the same parameter types (Context, Request2, long,
     * SettingsStorage), so only the method name tells a caller which one it reaches.
     */
    void activateDevice(Context context, unnamed.Request2 request, long activationDelay, unnamed.SettingsStorage observer);

    void applyConfig(unnamed.Request2 config);

    String buildUrl(Context context, StringBuilder builder, boolean enabled, unnamed.Level2 level);

    o00O0O getInstallState();

    unnamed.ReportPolicy getDeviceInfo();

    Tagged2 getAppContext();

    com.bytedance.bdinstall.InstallInfo getInstallParams();

    String getDid();

    unnamed.SessionState getSessionState();

    boolean isValidResponse(JSONObject jsonObject);

    void notifyListener(boolean isValid, unnamed.EventListener eventListener);

    void onDataReady(unnamed.RemoteIdListener remoteIdListener);

    void onError(unnamed.ExecutorConfig executorConfig, String message);

    void handleResponse(Context context, JSONObject installInfo);

    void registerDevice(Context context, unnamed.Request2 config, long delay, unnamed.SettingsStorage callback);

    void saveConfig(unnamed.Request2 request2);

    void sendEvent(Context context, Map<String, String> params, boolean integer, Level2 level2);

    void setInstallParams(com.bytedance.bdinstall.InstallInfo installInfo);

    void start();

    void storeValue(Context context, String customInstallParams);

    void updateState(o00O0O mInstallState, unnamed.Request2 request2);

    void configureAbTest(boolean enable, unnamed.JsonCallback callback);

}
