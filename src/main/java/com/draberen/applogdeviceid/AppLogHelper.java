/*
 * Configures and starts the analytics SDK through AppLogEntryPoint, then offers its id, session,
 * header, common-parameter and event calls as static helpers. init builds an AppLogInitConfig with
 * the channel, region and URL source. It also installs an id provider that returns only empty
 * values and passes a network adapter over NoteNetworkClient through setEventFilter. It then
 * registers a listener that copies each device id into AppLogDeviceIdAgent. When a remote id
 * arrives, the registered OnDeviceConfigUpdateListeners are notified on the main thread through a
 * shared Handler.
 */
package com.draberen.applogdeviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.util.UriConstants;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogConfig;
import unnamed.AppLogEntryPoint;
import unnamed.ChannelProvider;
import unnamed.DeviceIdListener;
import unnamed.HttpException;
import unnamed.IdProvider;
import unnamed.AppLogInitConfig;
import unnamed.Level2;
import unnamed.AppLogNetworkClient;
import unnamed.ResponseCodeException;
import unnamed.UrlSource;

/**
 * Static facade over AppLogEntryPoint. init wires up the config and the id listener; the remaining
 * methods forward calls.
 */
public class AppLogHelper {

    /**
     * Bound to the main looper in the static block, so the callbacks it posts run on the UI thread
     * whichever thread the SDK reports from.
     */
    private static Handler handler;

    /**
     * Set to true as the last step of init and never reset. isApplogInited reads it.
     */
    private static boolean ApplogInited;

    /**
     * Holds each listener at most once, because the add method checks contains first. The list is
     * walked on the main thread each time a remote id arrives.
     */
    private static ArrayList<OnDeviceConfigUpdateListener> mOnDeviceConfigUpdateListenerList;

    static {
        mOnDeviceConfigUpdateListenerList = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        ApplogInited = false;
    }

    /**
     * Asks ChannelProvider for the channel on every call; nothing is cached here.
     */
    public static String getChannel(Context context) {
        String channel = ChannelProvider.Companion.fromContext(context).getChannel();
        return channel;
    }

    /**
     * Called on the main thread after the SDK reports a remote device id; by then
     * AppLogDeviceIdAgent already holds the new did.
     */
    public interface OnDeviceConfigUpdateListener {
        void onRemoteIdGet();
    }

    /**
     * Order matters here. Every setting goes onto initConfig before AppLogEntryPoint.init consumes it,
     * and ApplogInited flips only after the id listener is in place.
     */
    public static void init(Context context) {
        // The channel and the app id as a string, "1883" from BuildConfig.APP_ID, give the config
        // its identity.
        String channel = getChannel(context);
        String appLog = String.valueOf(BuildConfig.APP_ID);


        AppLogInitConfig initConfig = new AppLogInitConfig(appLog, channel);
        initConfig.setRegion("notes_stone");
        // set custom url config
        if (BuildConfig.USE_BOE) {
            // Runs only when BuildConfig.USE_BOE is true, which it is not in BuildConfig; the URL
            // source then comes from makeBoeUriConfig.
            UrlSource urlConfig = makeBoeUriConfig();
            initConfig.setStorage(urlConfig);
        } else {
            initConfig.setStorage(UriConstants.OooO00o(0));
        }
        //Do not collect deviceId
        initConfig.setIdProvider(
                new IdProvider() {
                    // Each hook answers with an empty string or a zero-length byte array. The SDK
                    // therefore gets no MAC, hardware address, serial, ICC id, MEID or IMEI from
                    // the device.
                    @Override
                    public String getMacAddress(WifiInfo wifiInfo) {
                        return "";
                    }
                    @Override
                    public String getDeviceId() {
                        return "";
                    }
                    @Override
                    public byte[] getHardwareAddress(NetworkInterface networkInterface) {
                        return new byte[0];
                    }
                    @Override
                    public String getSerial() {
                        return "";
                    }
                    @Override
                    public String getIccId(SubscriptionInfo subscriptionInfo) {
                        return "";
                    }
                    @Override
                    public String getMeidByIndex(int index) {
                        return "";
                    }
                    @Override
                    public String getImeiByIndex(int index) {
                        return "";
                    }
                }
        );
        // open some auto log switch
        initConfig.setAutoTrack(true);
        // set network client
        initConfig.setEventFilter(
                new AppLogNetworkClient() {
                    // One client instance serves every request method of this adapter.
                    NoteNetworkClient mClient = new NoteNetworkClient();
                    @Override
                    public String get(String url, Map<String, String> headers) throws ResponseCodeException {
                        try {
                            return mClient.get(url, headers, null);
                        }catch (Exception e){
                            // Any failure becomes a ResponseCodeException. An HttpException keeps
                            // its own response code and cause. Any other exception becomes code
                            // 400 with that exception's cause, which may be null, so an
                            // IOException with no cause yields code 400 and a null cause.
                            if (e instanceof HttpException){
                                HttpException httpException = (HttpException)e;
                                throw new ResponseCodeException(httpException.getResponseCode(), httpException.getCause());
                            }else {
                                throw new ResponseCodeException(400, e.getCause());
                            }
                        }
                    }

                    @Override
                    public String post(String url, byte[] data, Map<String, String> headers) throws ResponseCodeException {
                        try {
                            return mClient.post(url, data, headers, null);
                        }catch (HttpException httpException){
                            throw new ResponseCodeException(httpException.getResponseCode(), httpException.getCause());
                        }
                    }

                    @Override
                    public byte[] postStream(String url, byte[] data, Map<String, String> headers) throws ResponseCodeException {
                        try {
                            return mClient.postDataStream(url, data, headers, null);
                        }catch (HttpException httpException){
                            throw new ResponseCodeException(httpException.getResponseCode(), httpException.getCause());
                        }
                    }
                    @Override
                    public String post(String url, byte[] data, String contentType) throws ResponseCodeException {
                        // The header map holds only Content-Type, and only when contentType is
                        // non-empty. The call then goes to the map-based post, so error mapping is
                        // shared.
                        Map<String, String> headers = new HashMap<>();
                        if (!TextUtils.isEmpty(contentType)) {
                            headers.put("Content-Type", contentType);
                        }
                        return post(url, data, headers);
                    }

                    public String post(String url, List<Pair<String, String>> args) throws ResponseCodeException {
                        try {
                            // Sends the key/value pairs through mClient.post with null for both
                            // remaining arguments. HttpException is mapped as in the other posts.
                            return mClient.post(url, args, null, null);
                        }catch (HttpException httpException){
                            throw new ResponseCodeException(httpException.getResponseCode(), httpException.getCause());
                        }
                    }
                }
        );
        // enable ui page log
        initConfig.setUserTracking(true);
        // The version code, 43100 in BuildConfig, is passed as the report interval.
        initConfig.setReportInterval(BuildConfig.APP_VERSION_CODE);
        AppLogEntryPoint.setDebugMode(BuildConfig.DEBUG);
        AppLogEntryPoint.init(context, initConfig);
        AppLogEntryPoint.setLogUrl(true, "https://log.bytedance.net");

        // onIdLoaded stores its first argument and onRemoteIdGet stores its third (did) in
        // AppLogDeviceIdAgent. Only a remote id also notifies the update listeners, and the
        // config, AB-config and vid callbacks do nothing.
        AppLogEntryPoint.setDeviceIdListener(new DeviceIdListener() {
            @Override
            public void onIdLoaded(String s, String s1, String s2) {
                AppLogDeviceIdAgent.getInstance().setDid(s);
            }

            @Override
            public void onRemoteIdGet(boolean b, String s, String did, String s2, String s3, String s4, String s5) {
                AppLogDeviceIdAgent.getInstance().setDid(did);
                // The did is stored before the post, so a listener that reads
                // AppLogDeviceIdAgent.getDid on the main thread already sees the new value.
                handler.post(() -> {
                    for (OnDeviceConfigUpdateListener onDeviceConfigUpdateListener : mOnDeviceConfigUpdateListenerList) {
                        onDeviceConfigUpdateListener.onRemoteIdGet();
                    }
                });
            }

            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

            }

            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

            }

            public void onAbVidsChange(String s, String s1) {

            }
        });
        ApplogInited = true;
    }

    public static void setHeader(@NotNull String key, boolean isolate) {
        AppLogEntryPoint.setHeader(key, isolate);
    }

    public static void removeHeader(@NotNull String key) {
        AppLogEntryPoint.removeHeader(key);
    }

    public static void setHeader(HashMap<String, Object> params) {
        AppLogEntryPoint.setHeader(params);
    }

    /**
     * Both common-parameter helpers use the SDK's own context from getContext rather than a
     * caller's, and always pass Level2.L0.
     */
    public static void putCommonParams(Map<String, String> params, boolean isHeader) {
        AppLogEntryPoint.putCommonParams(getContext(), params, isHeader, Level2.L0);
    }

    public static String addCommonParams(String url, boolean requestUrl) {
        return AppLogEntryPoint.addCommonParams(getContext(), url, requestUrl, Level2.L0);
    }

    public static void setUserId(long userId) {
        AppLogEntryPoint.setUserId(userId);
    }

    public static void setAbSDKVersion(String version) {
        AppLogEntryPoint.setAbSDKVersion(version);
    }

    public static void reportEvent(String eventName) {
        // Sends the event with an empty JSON object as its parameters.
        reportEvent(eventName, new JSONObject());
    }

    public static void reportEvent(String eventName, String key, int value) {
        JSONObject jsonObject = new JSONObject();
        // A null key makes JSONObject.put throw JSONException; the stack trace is printed and no
        // event is sent.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        reportEvent(eventName, jsonObject);
    }

    public static void reportEvent(String eventName, Map<String, Object> map) {
        // A null map sends nothing. Each entry is copied into a new JSONObject. An entry with a
        // null value is left out. A null key or a non-finite Double value throws, and then no
        // event is sent at all; for example, a map containing a NaN value reports nothing.
        if (map == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        reportEvent(eventName, jsonObject);
    }

    public static void reportEvent(String eventName, JSONObject jsonObject) {
        // Every reportEvent overload ends here.
        AppLogEntryPoint.reportEvent(eventName, jsonObject);
    }



    public static void onEvent(Context context, final String category, final String tag, final String category2, final long value, final long ext_value, final JSONObject ext_json) {
        // The context parameter is not passed on; only the six event values reach the SDK.
        AppLogEntryPoint.onEvent(category, tag, category2, value, ext_value, ext_json);
    }

    /**
     * Adding the same listener twice, by equals, keeps a single entry, and this class never
     * removes listeners.
     */
    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener onDeviceConfigUpdateListener) {
        if (!mOnDeviceConfigUpdateListenerList.contains(onDeviceConfigUpdateListener)) {
            mOnDeviceConfigUpdateListenerList.add(onDeviceConfigUpdateListener);
        }
    }

    /**
     * Builds the URL source used when USE_BOE is set: the BOE_CONFIG preset, two log endpoints
     * with the second as the alternative, one real-time log endpoint and a settings endpoint.
     */
    private static UrlSource makeBoeUriConfig() {
        String mainLog = "https://log.zijieapi.com/service/2/app_log/";
        String mainLogAlternative = "https://applog.zijieapi.com/service/2/app_log/";
        UrlSource.Builder builder = (new UrlSource.Builder()).setConfig(AppLogConfig.BOE_CONFIG);
        UrlSource urlLogConfig = builder.setLogUrls(new String[]{mainLog, mainLogAlternative}).setRtlogUrls(new String[]{"https://rtlog.zijieapi.com/service/2/app_log/"}).setSettingsUrl("https://log.zijieapi.com/service/2/log_settings/").build();
        return urlLogConfig;
    }

    public static Context getContext() {
        return AppLogEntryPoint.getContext();
    }

    public static String getDid() {
        return AppLogEntryPoint.getDid();
    }

    public static String getInstallId() {
        return AppLogEntryPoint.getInstallId();
    }

    public static String getSessionKey() {
        // Returns the same value as getSessionId; the SDK provides no separate session key.
        return AppLogEntryPoint.getSessionId();
    }

    public static String getSessionId() {
        return AppLogEntryPoint.getSessionId();
    }

    public static String getUserId() {
        return AppLogEntryPoint.getUserId();
    }

    public static String getAppId() {
        return AppLogEntryPoint.getAppId();
    }

    public static void getSSIDs(Map<String, String> map) {
        // Fills the caller's map in place and returns nothing.
        AppLogEntryPoint.getSSIDs(map);
    }

    public static String getClientUDID() {
        return AppLogEntryPoint.getClientUDID();
    }

    public static boolean isApplogInited() {
        // True once init has returned normally. It stays false before that, or if init threw
        // before its last line.
        return ApplogInited;
    }

}
