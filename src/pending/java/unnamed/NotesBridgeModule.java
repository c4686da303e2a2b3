/*
 * Exposes app services to web pages through a bridge, where each annotated method is registered
 * under the string name in its BridgeMethod annotation and several names share one behaviour.
 * ASYNC methods that answer do so later through BridgeCallContext.sendResult, usually from a
 * network callback, while SYNC methods build and return a BridgeCallResult directly. Fetch
 * requests go through AccountApiImpl after their JSON parameters are flattened to string maps by
 * jsonToMap. Requests to open or close the page are passed to the hosting web screen as local
 * broadcasts. The userInfo field is the only mutable state kept between calls, and the app info
 * methods create it on first use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

public class NotesBridgeModule {
    /**
     * Log tag passed to SyncUtils and NotesTraceLog; its text differs from the class name, so
     * searches of the logs must use this string.
     */
    private final String tag = "BridgeModuleImp";
    /**
     * Created lazily by the first app info call and reused afterwards, so every later call reads
     * the user id from the same AccountInfo instance.
     */
    private AccountInfo userInfo;

    /**
     * Answers app.fetch by passing the flattened params to headRequest; the success payload
     * carries the response body's error field as status and its response field as response, and
     * failures return errorMsg and errorData.
     */
    @BridgeMethod(value = "app.fetch", sync = "ASYNC")
    public void fetch(@BridgeContext final BridgeCallContext bridgeContext,
                      @BridgeParam("url") final String url,
                      @BridgeParam("method") final String method,
                      @BridgeParam("params") JSONObject params,
                      @BridgeParam("data") JSONObject data,
                      @BridgeParam("needCommonParams") Boolean needCommonParams,
                      @BridgeParam("fetch_type") final String fetchType) {
        HashMap<String, String> paramsMap = jsonToMap(params);
        AccountApiImpl.getInstance().headRequest(url, paramsMap, new CancellableCallback<ResponseBody2>() {
            @Override
            public void onSuccess(ResponseBody2 responseBody2) {
                if(responseBody2.success) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The numeric error field is copied as status even on success, next to the
                        // raw response.
                        jsonObject.put("status", responseBody2.error);
                        jsonObject.put("response", responseBody2.response);
                        bridgeContext.sendResult(BridgeCallResult.Companion.createSuccessResult(jsonObject));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // For error code -1005 the user also sees the no_network toast, and the page
                    // then gets the same error result that every other failure code gets.
                    if (responseBody2.error == -1005) {
                        final Context context = NotesApplication.getAppContext();
                        ToastHelper.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(responseBody2.errorMsg, responseBody2.errorData));
                    } else {
                        bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(responseBody2.errorMsg, responseBody2.errorData));
                    }
                }
            }

            @Override
            public void onError(ResponseBody2 error, int exception) {
                // Failures reported through onError carry a separate int code that is only logged;
                // the page receives errorMsg and errorData just as in the unsuccessful branch
                // above.
                SyncUtils.log(tag, "app.fetch msg = " + error.errorMsg + " errorCode = " + exception);
                bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(error.errorMsg, error.errorData));
            }
        });
    }

    /**
     * Answers the fetch name by merging params and data into one form-encoded map sent with
     * putRequest; results are handled exactly as in fetch above.
     */
    @BridgeMethod(value = "fetch", sync = "ASYNC")
    public void globalFetch(@BridgeContext final BridgeCallContext bridgeContext,
                            @BridgeParam("url") final String url,
                            @BridgeParam("method") final String method,
                            @BridgeParam("params") JSONObject params,
                            @BridgeParam("data") JSONObject data,
                            @BridgeParam("needCommonParams") Boolean needCommonParams,
                            @BridgeParam("fetch_type") final String fetchType) {
        HashMap<String, String> paramsMap = jsonToMap(params);
        HashMap<String, String> dataMap = jsonToMap(data);
        // putAll lets data win on duplicate keys, so params {"id":"1"} with data {"id":"2"} sends
        // id=2.
        paramsMap.putAll(dataMap);
        RequestClient account = AccountApiImpl.getInstance();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        account.putRequest(url, headers, paramsMap, new CancellableCallback<ResponseBody2>() {
            @Override
            public void onSuccess(ResponseBody2 responseBody2) {
                if(responseBody2.success) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", responseBody2.error);
                        jsonObject.put("response", responseBody2.response);
                        bridgeContext.sendResult(BridgeCallResult.Companion.createSuccessResult(jsonObject));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if (responseBody2.error == -1005) {
                        final Context context = NotesApplication.getAppContext();
                        ToastHelper.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(responseBody2.errorMsg, responseBody2.errorData));
                    } else {
                        bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(responseBody2.errorMsg, responseBody2.errorData));
                    }
                }
            }

            @Override
            public void onError(ResponseBody2 error, int exception) {
                SyncUtils.log(tag, "global fetch msg = " + error.errorMsg + " errorCode = " + exception);
                bridgeContext.sendResult(BridgeCallResult.Companion.createErrorResult(error.errorMsg, error.errorData));
            }
        });
    }

    /**
     * Sends a user_logout event; on success it closes the web screen with the same broadcast as
     * close, otherwise it only shows a toast, using no_network for code -1005 and the server's
     * errorMsg for anything else.
     */
    @BridgeMethod(value = "app.logout", sync = "ASYNC")
    public void logout(@BridgeContext final BridgeCallContext bridgeContext) {
        TTAccountEventSender.getInstance().sendRequest("user_logout", null, new ResponseCallback<BaseEvent2>() {
            @Override
            public void onResponse(BaseEvent2 response) {
                final Context context = NotesApplication.getAppContext();
                if(response.success) {
                    NotesTraceLog.log("logout success = ");
                    final Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
                    LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
                } else {
                    if (response.error == -1005) {
                        ToastHelper.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    } else {
                        ToastHelper.makeText(context, response.errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Only logs the call and emits a normal event with no payload; it takes no context and sends
     * nothing back to the page.
     */
    @BridgeMethod(value = "account.onBindPhone", sync = "ASYNC")
    public void onBindPhone() {
        SyncUtils.log(tag, "account.onBindPhone call");

        TTAccountEventSender.getInstance().sendEvent("normal", null);
    }

    /**
     * Builds the app info object answered under three bridge names; getAppInfo1 and getAppInfo2
     * repeat this body, and only getAppInfo2 also writes the object to the trace log.
     */
    @BridgeMethod(value = "appInfo", sync = "ASYNC")
    public void getAppInfo(@BridgeContext final BridgeCallContext bridgeContext) {
        try {
            // Lazy creation shared with the other two info methods, so whichever of them runs
            // first creates userInfo.
            if (userInfo == null) {
                userInfo = new AccountInfo();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", AppLogHelper.getAppId()); // 从applog侧获取
            jsonObject.put("user_id", userInfo.getUserId());
            jsonObject.put("device_id", AppLogHelper.getDid()); // 从applog侧获取
            // Version code and version name are fixed literals here rather than read from the
            // package, so they must be changed in all three info methods together.
            jsonObject.put("versionCode", 42300);
            jsonObject.put("appVersion", "4.2.3");
            // os_version is the numeric SDK level, not the release string.
            jsonObject.put("os_version", Build.VERSION.SDK_INT);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.app_name));
            jsonObject.put("device_type", "android");

            // A JSONException from any put skips this send; the catch only prints the stack trace.
            bridgeContext.sendResult(BridgeCallResult.Companion.createSuccessResultWithMsg(jsonObject, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as getAppInfo, answered under the app.getAppInfo name.
     */
    @BridgeMethod(value = "app.getAppInfo", sync = "ASYNC")
    public void getAppInfo1(@BridgeContext final BridgeCallContext bridgeContext) {
        try {
            if (userInfo == null) {
                userInfo = new AccountInfo();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", AppLogHelper.getAppId()); // 从applog侧获取
            jsonObject.put("user_id", userInfo.getUserId());
            jsonObject.put("device_id", AppLogHelper.getDid()); // 从applog侧获取
            jsonObject.put("versionCode", 42300);
            jsonObject.put("appVersion", "4.2.3");
            jsonObject.put("os_version", Build.VERSION.SDK_INT);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.app_name));
            jsonObject.put("device_type", "android");

            bridgeContext.sendResult(BridgeCallResult.Companion.createSuccessResultWithMsg(jsonObject, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload again under getAppInfo; it differs only by logging the JSON text before
     * sending.
     */
    @BridgeMethod(value = "getAppInfo", sync = "ASYNC")
    public void getAppInfo2(@BridgeContext final BridgeCallContext bridgeContext) {
        try {
            if (userInfo == null) {
                userInfo = new AccountInfo();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", AppLogHelper.getAppId()); // 从applog侧获取
            jsonObject.put("user_id", userInfo.getUserId());
            jsonObject.put("device_id", AppLogHelper.getDid()); // 从applog侧获取
            jsonObject.put("versionCode", 42300);
            jsonObject.put("appVersion", "4.2.3");
            jsonObject.put("os_version", Build.VERSION.SDK_INT);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("appName", NotesApplication.getAppContext().getResources().getString(R.string.app_name));
            jsonObject.put("device_type", "android");

            NotesTraceLog.log("getAppInfo = " + jsonObject.toString());
            bridgeContext.sendResult(BridgeCallResult.Companion.createSuccessResultWithMsg(jsonObject, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The close broadcast goes out before the result is returned; view.close below does the same
     * under another name.
     */
    @BridgeMethod(value = "close", sync = "SYNC")
    public BridgeCallResult globalClose(@BridgeContext final BridgeCallContext bridgeContext) {
        final Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
        LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);

        BridgeCallResult result = BridgeCallResult.Companion.createSuccessEmptyResult();
        // The code is set to the SUCCESS value explicitly on the empty result, as every SYNC
        // handler in this class does.
        result.setCode(BridgeCallResult.Code.SUCCESS.getValue());
        return result;
    }

    @BridgeMethod(value = "view.close", sync = "SYNC")
    public BridgeCallResult close(@BridgeContext final BridgeCallContext bridgeContext) {
        final Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
        LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);

        BridgeCallResult result = BridgeCallResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeCallResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * open and view.open both delegate to openUrl, so the routing rules live in one place.
     */
    @BridgeMethod(value = "open", sync = "SYNC")
    public BridgeCallResult open1(@BridgeContext final BridgeCallContext bridgeContext, @BridgeParam("url") final String url) {
        return this.openUrl(bridgeContext, url);
    }

    @BridgeMethod(value = "view.open", sync = "SYNC")
    public BridgeCallResult open(@BridgeContext final BridgeCallContext bridgeContext, @BridgeParam("url") final String url) {
        return this.openUrl(bridgeContext, url);
    }

    /**
     * Forwards a page analytics event to AppLogHelper.reportEvent; params must be non-null because
     * its toString is called for the trace log first.
     */
    @BridgeMethod(value = "sendLogV3", sync = "SYNC")
    public BridgeCallResult sendLogV3(@BridgeContext final BridgeCallContext bridgeContext, @BridgeParam("event") final String event,
                        @BridgeParam("params") final JSONObject params) {
        NotesTraceLog.log("sendLogV3 = " + event + " params = " + params.toString());
        AppLogHelper.reportEvent(event, params);

        BridgeCallResult result = BridgeCallResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeCallResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * Routes a url by prefix: urls with the prefix checked below become ACTION_VIEW intents
     * handled natively, and any other url is broadcast so the web screen can load it. url must be
     * non-null, since startsWith is called on it directly.
     */
    private BridgeCallResult openUrl(final BridgeCallContext bridgeContext, final String url) {
        NotesTraceLog.logWithTag(tag, "open url = " + url + " call");
        if (url.startsWith("snssdk1883://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The target is resolved before the branch, but only the activity path uses it; the
            // other path starts the raw intent.
            IntentTarget target = IntentRouter.resolve(intent);
            if (bridgeContext == null || bridgeContext.getActivity() == null) {
                // Starting an activity from the application context rather than from an activity
                // requires FLAG_ACTIVITY_NEW_TASK on Android.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotesApplication.getAppContext().startActivity(intent);
            } else {
                NotesTraceLog.logWithTag(tag, "open url = " + url + " target = " + target);
                // With an activity available, navigation goes through IntentRouter using that
                // activity and the resolved target.
                IntentRouter.navigate(bridgeContext.getActivity(), target, null);
            }
        } else {
            // Every other url, plain http links included, is handed to the web screen's open
            // action in the url extra.
            final Intent intent = new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_OPEN");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(NotesApplication.getAppContext()).sendBroadcast(intent);
        }

        BridgeCallResult result = BridgeCallResult.Companion.createSuccessEmptyResult();
        result.setCode(BridgeCallResult.Code.SUCCESS.getValue());
        return result;
    }

    /**
     * Flattens a JSON object one level into string values: opt(name).toString() turns
     * {"page":1,"tags":["a"]} into page="1" and tags="["a"]", and a JSON null becomes the text
     * null. json must be non-null, since keys() is called on it directly.
     */
    private HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> nameItr = json.keys();
        while (nameItr.hasNext()) {
            String name = nameItr.next();
            map.put(name, json.opt(name).toString());
        }
        return map;
    }
}
