/*
 * Exposes app features to a web page through a bridge, one method per bridge name given in
 * @BridgeMethod. SYNC handlers return a BridgeResult directly, while ASYNC handlers answer later
 * through BridgeHost.onBridgeResult, or in some cases not at all. Network requests go through the
 * account SDK from ClientFactory, and a FetchCallback turns each response into a bridge result for
 * the page that asked. Closing and opening pages mostly works through local broadcasts. The only
 * shared state is userInfo, which is created on first use and then reused.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * call: open
 * handler: upc.openSchema
 */

public class BridgeModuleImp {

    /**
     * Created by whichever app-info handler runs first and reused by all three, so they report the
     * uid from the same CloudAccount instance.
     */
    private CloudAccount userInfo;
    private final String logTag = "BridgeModuleImp";

    private boolean isHttpOrHttpsUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * Carries one account SDK response back to the bridge, holding the BridgeHost of the call that
     * created it so the answer reaches that page.
     */
    private class FetchCallback extends ObservableBase<JsonBundle> {
        private final BridgeHost bridgeContext;

        FetchCallback(BridgeHost bridgeContext) {
            this.bridgeContext = bridgeContext;
        }

        @Override
        public void onError(JsonBundle obj, int i) {
            // A failed request passes its message and any JSON body to the page as an error
            // result; the code i is only logged.
            DebugLog.log(BridgeModuleImp.this.logTag, "fetch error: " + obj.errorMsg + ", code = " + i);
            this.bridgeContext.onBridgeResult(BridgeResult.Companion.createErrorResult(obj.errorMsg, obj.json));
        }

        @Override
        public void onSuccess(JsonBundle obj) {
            // A response that arrived but is flagged unsuccessful is also reported as an error,
            // and code -1005 first shows a long toast from the import_condition_factory_ntc
            // string.
            if (!obj.success) {
                if (obj.error == -1005) {
                    Context context = NotesApplication.getAppContext();
                    CustomToast.makeText(context, context.getString(R.string.import_condition_factory_ntc), Toast.LENGTH_LONG).show();
                }
                this.bridgeContext.onBridgeResult(BridgeResult.Companion.createErrorResult(obj.errorMsg, obj.json));
                return;
            }
            try {
                // The page receives {"status": error, "response": json}; for example, error 0 with
                // body {"a":1} gives {"status":0,"response":{"a":1}}.
                JSONObject json = new JSONObject();
                json.put("status", obj.error);
                json.put("response", obj.json);
                this.bridgeContext.onBridgeResult(BridgeResult.Companion.createSuccessResult(json));
            } catch (JSONException e) {
                // When the JSON cannot be built, the failure is only logged and the page gets no
                // result for this request.
                DebugLog.log("BridgeModuleImp", "JSON error in fetch success: " + e.getMessage());
            }
        }
    }

    private BridgeResult openUrl(BridgeHost IBridgeContext, String url) {
        NoteLog.logInfoTag(logTag, "open url = " + url + " call");
        if (url.startsWith("snssdk1883://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            CallbackAction target = DeepLinkRouter.parseIntent(intent);
            // With no host activity, the raw VIEW intent starts from the application context,
            // which needs FLAG_ACTIVITY_NEW_TASK; with an activity, the parsed target is
            // dispatched from it instead.
            if (IBridgeContext == null || IBridgeContext.getActivity() == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotesApplication.getAppContext().startActivity(intent);
            } else {
                NoteLog.logInfoTag(logTag, "open url = " + url + " target = " + target);
                DeepLinkRouter.dispatchTarget(IBridgeContext.getActivity(), target, null);
            }
        } else {
            Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_OPEN");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
        }

        BridgeResult result = BridgeResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * Turns every value into its toString() text, so nested objects become JSON text; for example,
     * {"n":1,"o":{"k":true}} gives n="1" and o="{"k":true}". json must not be null.
     */
    private HashMap<String, String> toStringMap(JSONObject json) {
        HashMap<String, String> recordMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            recordMap.put(key, json.opt(key).toString());
        }
        return recordMap;
    }

    /**
     * Sends the local close broadcast and reports success once it has been sent; the receiver of
     * that action does the actual closing.
     */
    @BridgeMethod(value = "view.close", sync = "SYNC")
    public BridgeResult close(@BridgeContext BridgeHost IBridgeContext) {
        Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
        LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
        BridgeResult result = BridgeResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * params must be non-null and are flattened to strings. http(s) URLs go through sendRequest
     * and any other URL through sendGetRequest, and the page receives the answer asynchronously
     * through FetchCallback.
     */
    @BridgeMethod(value = "app.fetch", sync = "ASYNC")
    public void fetch(
            @BridgeContext BridgeHost bridgeContext,
            @BridgeParam("url") String url,
            @BridgeParam("method") String method,
            @BridgeParam("params") JSONObject params,
            @BridgeParam("data") JSONObject data,
            @BridgeParam("needCommonParams") Boolean needCommonParams,
            @BridgeParam("fetch_type") String fetchType) {
        HashMap<String, String> param = toStringMap(params);
        ResultCallbackApi accountSdkImpl = ClientFactory.getAccountSdk();
        FetchCallback fetchCallback = new FetchCallback(bridgeContext);
        if (isHttpOrHttpsUrl(url)) {
            accountSdkImpl.sendRequest(url, param, fetchCallback);
        } else {
            accountSdkImpl.sendGetRequest(url, param, fetchCallback);
        }
    }

    /**
     * Answers appInfo with the app and device ids from AppLogHelper, the account uid, fixed
     * version fields, the SDK level, the device model and the localized app name. The same object
     * is built by getAppInfo1 and getAppInfo2 under other bridge names.
     */
    @BridgeMethod(value = "appInfo", sync = "ASYNC")
    public void getAppInfo(@BridgeContext BridgeHost bridgeContext) {
        try {
            if (userInfo == null) {
                userInfo = new CloudAccount();
            }
            JSONObject json = new JSONObject();
            String appId = AppLogHelper.getAppId();
            json.put("aid", appId);
            json.put("user_id", userInfo.getUid());
            json.put("device_id", AppLogHelper.getDid());
            json.put("versionCode", 43100);
            json.put("appVersion", "4.3.1");
            json.put("os_version", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.micro_app_name));
            json.put("device_type", "android");
            bridgeContext.onBridgeResult(BridgeResult.Companion.createSuccessResultWithMsg(json, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same payload as appInfo, registered as app.getAppInfo.
     */
    @BridgeMethod(value = "app.getAppInfo", sync = "ASYNC")
    public void getAppInfo1(@BridgeContext BridgeHost bridgeContext) {
        try {
            if (userInfo == null) {
                userInfo = new CloudAccount();
            }
            JSONObject json = new JSONObject();
            String appId = AppLogHelper.getAppId();
            json.put("aid", appId);
            json.put("user_id", userInfo.getUid());
            json.put("device_id", AppLogHelper.getDid());
            json.put("versionCode", 43100);
            json.put("appVersion", "4.3.1");
            json.put("os_version", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.micro_app_name));
            json.put("device_type", "android");
            bridgeContext.onBridgeResult(BridgeResult.Companion.createSuccessResultWithMsg(json, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same payload again, under the name getAppInfo, and also written to the debug log before
     * it is returned.
     */
    @BridgeMethod(value = "getAppInfo", sync = "ASYNC")
    public void getAppInfo2(@BridgeContext BridgeHost IBridgeContext) {
        try {
            if (userInfo == null) {
                userInfo = new CloudAccount();
            }
            JSONObject json = new JSONObject();
            String appId = AppLogHelper.getAppId();
            json.put("aid", appId);
            json.put("user_id", userInfo.getUid());
            json.put("device_id", AppLogHelper.getDid());
            json.put("versionCode", 43100);
            json.put("appVersion", "4.3.1");
            json.put("os_version", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.micro_app_name));
            json.put("device_type", "android");
            NoteLog.logDebug("getAppInfo = " + json.toString());
            IBridgeContext.onBridgeResult(BridgeResult.Companion.createSuccessResultWithMsg(json, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same local close broadcast as view.close, registered under the bare name close.
     */
    @BridgeMethod(value = "close", sync = "SYNC")
    public BridgeResult globalClose(@BridgeContext BridgeHost IBridgeContext) {
        Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
        LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
        BridgeResult result = BridgeResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * Unlike app.fetch, entries from data are merged over params, so a key present in both keeps
     * the data value. The request also carries a form-urlencoded Content-Type header. http(s) URLs
     * use sendPutRequest and other URLs use sendPostRequest, and both params and data must be
     * non-null.
     */
    @BridgeMethod(value = "fetch", sync = "ASYNC")
    public void globalFetch(@BridgeContext BridgeHost bridgeContext,
                            @BridgeParam("url") String url,
                            @BridgeParam("method") String method,
                            @BridgeParam("params") JSONObject params,
                            @BridgeParam("data") JSONObject data,
                            @BridgeParam("needCommonParams") Boolean needCommonParams,
                            @BridgeParam("fetch_type") String fetchType) {
        HashMap<String, String> param = toStringMap(params);
        param.putAll(toStringMap(data));
        ResultCallbackApi accountSdkImpl = ClientFactory.getAccountSdk();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        FetchCallback fetchCallback = new FetchCallback(bridgeContext);
        if (isHttpOrHttpsUrl(url)) {
            accountSdkImpl.sendPutRequest(url, headMap, param, fetchCallback);
        } else {
            accountSdkImpl.sendPostRequest(url, headMap, param, fetchCallback);
        }
    }

    @BridgeMethod(value = "upc.openSchema", sync = "ASYNC")
    public void handler(@BridgeContext BridgeHost bridgeContext, @BridgeParam("url") String url) {
        if (url != null && url.contains("upcsdk://upc.system")) {
            android.net.Uri parse = android.net.Uri.parse(url);
            if (parse.getQueryParameter("target") != null) {
                String queryParameter = parse.getQueryParameter("package");
                String queryParameter2 = parse.getQueryParameter("action");
                // Only a system settings page of this app itself is opened.
                if (queryParameter != null && queryParameter2 != null
                        && queryParameter.equals(NotesApplication.getAppContext().getPackageName())
                        && queryParameter2.startsWith("android.settings.")) {
                    // For example, package=<this app's package> with
                    // action=android.settings.APPLICATION_DETAILS_SETTINGS starts that action with
                    // the data package:<this app's package>.
                    Intent intent = new Intent(queryParameter2);
                    intent.setData(Uri.fromParts("package", queryParameter, null));
                    // Prefers the host activity; the application-context fallback needs
                    // FLAG_ACTIVITY_NEW_TASK to start an activity.
                    Context context = bridgeContext.getActivity() != null ? bridgeContext.getActivity() : NotesApplication.getAppContext();
                    if (bridgeContext.getActivity() == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        }
    }

    @BridgeMethod(value = "app.logout", sync = "ASYNC")
    public void logout(@BridgeContext BridgeHost bridgeContext) {
        // Sends the user_logout request. On success the web page is closed through the local close
        // broadcast; otherwise a toast shows the -1005 message or the server's errorMsg. No bridge
        // result is sent in any case.
        ClientFactory.getAccountRequests().onRequestWithParams("user_logout", null, new Key2<LabeledEntry>() {
            @Override
            public void onResponse(LabeledEntry resultBundle) {
                Context context = NotesApplication.getAppContext();
                if (resultBundle.success) {
                    NoteLog.logDebug("logout success = ");
                    Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
                    LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
                } else if (resultBundle.error == -1005) {
                    CustomToast.makeText(context, context.getString(R.string.import_condition_factory_ntc), Toast.LENGTH_LONG).show();
                } else {
                    CustomToast.makeText(context, resultBundle.errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @BridgeMethod(value = "account.onBindPhone", sync = "ASYNC")
    public void onBindPhone() {
        DebugLog.log(logTag, "account.onBindPhone call");
        ClientFactory.getAccountRequests().onRequest("normal", null);
    }

    @BridgeMethod(value = "view.open", sync = "SYNC")
    public BridgeResult open(@BridgeContext BridgeHost IBridgeContext, @BridgeParam("url") String url) {
        return openUrl(IBridgeContext, url);
    }

    @BridgeMethod(value = "open", sync = "SYNC")
    public BridgeResult open1(@BridgeContext BridgeHost IBridgeContext, @BridgeParam("url") String url) {
        return openUrl(IBridgeContext, url);
    }

    @BridgeMethod(value = "sendLogV3", sync = "SYNC")
    public BridgeResult sendLogV3(@BridgeContext BridgeHost IBridgeContext, @BridgeParam("event") String event, @BridgeParam("params") JSONObject params) {
        // params must be non-null because it is logged with toString() before the event is
        // forwarded to AppLogHelper.reportEvent; the result is always an empty success.
        NoteLog.logDebug("sendLogV3 = " + event + " params = " + params.toString());
        AppLogHelper.reportEvent(event, params);
        BridgeResult result = BridgeResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeResult.Code.SUCCESS.getValue());
        return result;
    }
}
