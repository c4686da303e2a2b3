// Stands for the event-log SDK's static entry point (device register, common params, event
// upload). Plain: the device and install ids are made on this machine and kept in the app's own
// preferences; events go to the app log (android.util.Log) and to no server.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppLogEntryPoint {
    private static final String TAG = "AppLog";
    private static final String PREFS = "applog_stand_in";

    private static Context context;
    private static AppLogInitConfig config;
    private static boolean debugMode;
    private static String did;
    private static String iid;
    private static String sessionId;
    private static long userId;
    private static String abSdkVersion;
    private static DeviceIdListener deviceIdListener;
    private static final Map<String, Object> headers = new HashMap<>();

    public static synchronized void init(Context ctx, AppLogInitConfig initConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = initConfig;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        did = prefs.getString("device_id", null);
        iid = prefs.getString("install_id", null);
        if (did == null || iid == null) {
            did = newId();
            iid = newId();
            prefs.edit().putString("device_id", did).putString("install_id", iid).apply();
        }
        sessionId = UUID.randomUUID().toString();
    }

    // A 16-digit number, the shape of the ids the app shows and sends on.
    private static String newId() {
        long n = Math.abs(UUID.randomUUID().getMostSignificantBits() % 9000000000000000L);
        return String.valueOf(1000000000000000L + n);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLogUrl(boolean enable, String url) {
    }

    /**
     * The ids are known once init ran, so the listener hears them at once, on the main thread,
     * as it would after a registration.
     */
    public static void setDeviceIdListener(DeviceIdListener listener) {
        deviceIdListener = listener;
        if (listener == null || did == null) {
            return;
        }
        final String d = did;
        final String i = iid;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onIdLoaded(d, i, "");
            listener.onRemoteIdGet(false, null, d, null, i, null, null);
        });
    }

    public static void setHeader(String key, boolean value) {
        synchronized (headers) {
            headers.put(key, value);
        }
    }

    public static void setHeader(HashMap<String, Object> params) {
        synchronized (headers) {
            headers.putAll(params);
        }
    }

    public static void removeHeader(String key) {
        synchronized (headers) {
            headers.remove(key);
        }
    }

    private static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        if (did != null) {
            params.put("device_id", did);
            params.put("iid", iid);
        }
        if (config != null) {
            params.put("aid", config.getAppId());
            params.put("channel", config.getChannel());
        }
        return params;
    }

    public static void putCommonParams(Context ctx, Map<String, String> params, boolean isHeader, Level2 level) {
        params.putAll(commonParams());
    }

    public static String addCommonParams(Context ctx, String url, boolean requestUrl, Level2 level) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static void setAbSDKVersion(String version) {
        abSdkVersion = version;
    }

    public static void reportEvent(String eventName, JSONObject params) {
        Log.i(TAG, "event " + eventName + " " + params);
    }

    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        Log.i(TAG, "event " + category + "/" + tag + "/" + label + " value=" + value + " ext=" + extValue + " " + extJson);
    }

    public static Context getContext() {
        return context;
    }

    public static String getDid() {
        return did;
    }

    public static String getInstallId() {
        return iid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getUserId() {
        return String.valueOf(userId);
    }

    public static String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public static void getSSIDs(Map<String, String> map) {
        map.put("device_id", did);
        map.put("install_id", iid);
        map.put("user_id", getUserId());
    }

    public static String getClientUDID() {
        return did;
    }
}
