/*
 * Lazily created singleton that turns reporter calls into request objects and starts each one at
 * once. The application context comes from the TTAccountInit config, captured when the first
 * instance is built. request and sendWithParams first call AccountSync.setPlatform, with 2 and 3
 * respectively, plus the path. The other methods route through request or sendWithParams, or
 * create a request directly.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class ApiSenderImpl implements AnalyticsReporter {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile AnalyticsReporter INSTANCE;

    private Context appContext;

    private ApiSenderImpl() {
        // Read once, so the TTAccountInit config must be set up before the first getInstance call.
        appContext = TTAccountInit.getConfig().getApplicationContext();
    }

    public static AnalyticsReporter getInstance() {
        if (INSTANCE == null) {
            synchronized (ApiSenderImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiSenderImpl();
                }
            }
        }
        return INSTANCE;
    }

    public void request(String path, String method, Integer platform, String platformToken, Map<String, String> params, LoadItemLoader event) {
        AccountSync.setPlatform(2, path);
        MobileLoginRequest.create(appContext, path, method, platform, platformToken, params, event).startCall();
    }

    @Override
    public void onEvent(String path, PlainRequestCallback event) {
        LoginTask.create(appContext, path, event).startCall();
    }

    @Override
    @Deprecated
    public void onLegacyEvent(String type, String name, String scene,
                              int state, BaseSkinTask extra) {
        PassportLoginRequest2.create(appContext, null, null, null, type, name,
                null, scene, state, extra).startCall();
    }

    @Override
    public void onStructuredEvent(String path, String content, String scene,
                                  BaseItemList params) {
        // Passes a null query map.
        sendWithParams(path, content, scene, null, params);
    }

    @Override
    public void onRequestResult(String path, int method, Map<String, String> params, ObservableBase callback) {
        // Only path, method and params come from the caller; the other slots are fixed nulls,
        // zeros and -1.
        QueryTask.create(appContext, path, null, method,
                0, null, -1, 0, null,
                null, params, callback).startCall();
    }

    @Override
    public void onUserEvent(String content, String path, String platform,
                            LoadItemLoader params) {
        // Arguments shift positions: content goes in as path, path as method, platform as
        // platformToken, with a null platform.
        requestSimple(content, path, null, platform, params);
    }

    public void sendWithParams(String carrier, String endpoint, String label,
                               Map<String, String> query, BaseItemList fields) {
        AccountSync.setPlatform(3, carrier);
        PassportLoginRequest.create(appContext, carrier, endpoint, label, query, fields).startCall();
    }

    public void requestSimple(String path, String method, Integer platform, String platformToken,
                              LoadItemLoader event) {
        // Sends a null params map.
        request(path, method, platform, platformToken, null, event);
    }
}
