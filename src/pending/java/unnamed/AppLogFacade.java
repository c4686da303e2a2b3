/*
 * Static facade that forwards every call to one AdSdkBridge, built once when the class loads. init
 * may configure that delegate only once, and later calls only log an error. The other methods pass
 * their arguments straight through and return the delegate's result unchanged. Because the
 * delegate exists from class load, getters and setters can be called before init; what they return
 * then depends on the delegate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AppLogFacade {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Built during static initialization by newInstance(), so it is never null when any static
     * method runs.
     */
    private final static AdSdkBridge delegate = newInstance();

    /**
     * Read and written only inside the class lock in init; volatile keeps the flag's latest value
     * visible across threads.
     */
    private static volatile boolean initialized = false;

    public static String getSessionId() {
        return delegate.getSessionId();
    }


    public static void addListener(AppLogListener alog) {
        delegate.setListener(alog);
    }

    public static String getAppId(Context context, String url, boolean checkAvailable, RequestType params) {
        return delegate.requestSync(context, url, checkAvailable, params);
    }

    public static String getAppIdValue() {
        return delegate.getAppId();
    }

    public static String getChannel() {
        return delegate.getToken();
    }

    public static String getDid() {
        return delegate.getDid();
    }

    public static Context getContext() {
        return delegate.getContext();
    }

    public static String getUserUniqueId() {
        return delegate.getSdkVersion();
    }

    public static AdSdkBridge getDelegate() {
        return delegate;
    }

    public static void setHeaderParams(Map<String,String> params) {
        delegate.setHeaders(params);
    }

    public static String getUserID() {
        return delegate.getUserID();
    }

    public static void init(@NonNull Context context, @NonNull AppLogConfig config) {
        // Holding the class lock makes the check and the set of initialized one atomic step, so
        // two threads calling init at once cannot both reach delegate.init.
        synchronized (AppLogFacade.class) {
            if (initialized) {
                Log.e("AppLog", "Default AppLog is initialized, please new a instance by `AppLog.newInstance()`");
            } else {
                initialized = true;
                // TextUtils.isEmpty is true for null and for "", so either case gets the
                // "applog_stats" default; the caller's config object is changed before it is
                // handed on.
                if (TextUtils.isEmpty(config.getStatsName())) {
                    config.setStatsName("applog_stats");
                }
                delegate.init(context, config);
            }
        }
    }

    public static void onEventLog(@NonNull String category, @NonNull String tag, String value, long duration, long extValue, JSONObject extJson) {
        delegate.reportEvent(category, tag, value, duration, extValue, extJson);
    }

    /**
     * Each call returns a new AppLogImpl; only the instance stored in delegate is used by the
     * static methods here.
     */
    public static AdSdkBridge newInstance() {
        return new AppLogImpl();
    }

    public static void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        delegate.onEventV3(event, params);
    }

    public static void sendLog(Context context, Map<String, String> params, boolean quick, RequestType type) {
        delegate.startRequest(context, params, quick, type);
    }

    public static void setDebug(boolean enable) {
        delegate.setDebugMode(enable);
    }

    public static void setUserId(String id) {
        delegate.setUserId(id);
    }

    public static void setAppIdLog(boolean enable, String id) {
        delegate.setEnabled(enable, id);
    }

    public static void setCustomParam(String key, Object value) {
        delegate.putParam(key, value);
    }

    public static void setChannelName(String channel) {
        delegate.setChannel(channel);
    }

    public static void setCustomHeaders(HashMap<String, Object> map) {
        delegate.setExtras(map);
    }

    public static void setSessionTimeout(long timeout) {
        delegate.setTimeout(timeout);
    }
}
