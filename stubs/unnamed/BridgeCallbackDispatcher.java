// Stand-in for the JS-bridge SDK's dispatcher that binds a WebView to the bridge. Before the first
// page binds, it asks the host's BridgeService (com.draberen.task.BridgeInitTask, through the service
// table) to register its modules and give its options. A bound page calls
//   window.NativeBridge.call('{"func": NAME, "params": {...}, "__callback_id": ID}')
// and the call goes to the registered module method whose @BridgeMethod value is NAME (parameters
// filled from @BridgeContext and @BridgeParam), once the host's URL filter lets the page's URL
// through. The result (returned by a "SYNC" method, or sent later through the BridgeHost) goes back
// to the page as  window.NativeBridge_onResult({"__msg_type":"callback","__callback_id":ID,
// "__params":{code, msg, data}}).
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeCallbackDispatcher {
    public static final String JS_INTERFACE = "NativeBridge";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initDone;
    private static BridgeOptions options;

    private BridgeCallbackDispatcher() {}

    public static WebView getBridge(WebView webView) {
        return webView;
    }

    public static void register(WebView bridge, Lifecycle lifecycle) {
        init();
        bridge.addJavascriptInterface(new PageInterface(bridge), JS_INTERFACE);
    }

    private static synchronized void init() {
        if (initDone) {
            return;
        }
        initDone = true;
        BridgeService service = ServiceManager.get().getService(BridgeService.class);
        if (service != null) {
            service.initBridgeSDK();
            options = service.initBridgeConfig();
        }
    }

    /** What the page sees as window.NativeBridge. */
    public static final class PageInterface {
        private final WebView webView;

        PageInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(String message) {
            MAIN.post(() -> dispatch(webView, message));
        }
    }

    private static void dispatch(WebView webView, String message) {
        String func;
        JSONObject params;
        String callbackId;
        try {
            JSONObject msg = new JSONObject(message);
            func = msg.getString("func");
            params = msg.optJSONObject("params") != null ? msg.optJSONObject("params") : new JSONObject();
            callbackId = msg.optString("__callback_id");
        } catch (JSONException e) {
            return;
        }
        String url = webView.getUrl();
        if (options != null && options.getMonitorCallback() != null) {
            options.getMonitorCallback().onBridgeCall(BridgeCallSource.WEB, func, url);
        }
        BridgeFilterChain<String> filter = JsBridgeHost.INSTANCE.getUrlFilter();
        if (options != null && options.isAuthCheckEnabled() && filter != null && !filter.handle(url, new FilterArgs())) {
            answer(webView, callbackId, BridgeResult.refused(BridgeResult.Code.NO_PRIVILEGE, "no privilege: " + url));
            return;
        }
        Object[] found = BridgeModuleRegistry.INSTANCE.find(func);
        if (found == null) {
            answer(webView, callbackId, BridgeResult.refused(BridgeResult.Code.NOT_FOUND, "no method " + func));
            return;
        }
        Method method = (Method) found[1];
        BridgeHost host = new BridgeHost() {
            @Override
            public void onBridgeResult(BridgeResult bridgeResult) {
                answer(webView, callbackId, bridgeResult);
            }

            @Override
            public Activity getActivity() {
                return ShareDialogHelper.getActivityFromContext(webView.getContext());
            }
        };
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BridgeContext) {
                    args[i] = host;
                } else if (annotation instanceof BridgeParam) {
                    args[i] = param(params, ((BridgeParam) annotation).value(), types[i]);
                }
            }
        }
        try {
            Object result = method.invoke(found[0], args);
            if (result instanceof BridgeResult) {
                answer(webView, callbackId, (BridgeResult) result);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            answer(webView, callbackId, BridgeResult.failure(String.valueOf(e.getCause())));
        }
    }

    private static Object param(JSONObject params, String name, Class<?> type) {
        if (!params.has(name) || params.isNull(name)) {
            return type == int.class ? 0 : type == boolean.class ? Boolean.FALSE : null;
        }
        if (type == String.class) {
            return params.optString(name);
        }
        if (type == JSONObject.class) {
            return params.optJSONObject(name);
        }
        if (type == Boolean.class || type == boolean.class) {
            return params.optBoolean(name);
        }
        if (type == Integer.class || type == int.class) {
            return params.optInt(name);
        }
        return params.opt(name);
    }

    private static void answer(WebView webView, String callbackId, BridgeResult result) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "callback");
            msg.put("__callback_id", callbackId);
            msg.put("__params", result.getData());
        } catch (JSONException ignored) {
        }
        MAIN.post(() -> webView.evaluateJavascript("window.NativeBridge_onResult(" + msg + ")", null));
    }
}
