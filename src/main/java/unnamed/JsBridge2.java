package unnamed;

import android.webkit.JavascriptInterface;

import com.bytedance.feelgood.wrapper.DialogWrapper;

import org.json.JSONObject;

/**
 * What the survey page calls in the app, as window.INTERFACE_NAME.postMessage(json). A message names
 * its function in "func": "openUrl" hands the link (params.url) with the message's callback id to
 * the TextListener, "close" closes the dialog and tells it whether the survey was done
 * (params.success); any other message goes to the JsBridgeMessageCallback (the page asks for its data).
 */
public class JsBridge2 {
    public static final String INTERFACE_NAME = "DpSdk2NativeBridge";

    private final DialogWrapper dialog;
    private final TextListener urlListener;
    private final JsBridgeMessageCallback messageCallback;

    public JsBridge2(DialogWrapper dialog, TextListener urlListener, JsBridgeMessageCallback messageCallback) {
        this.dialog = dialog;
        this.urlListener = urlListener;
        this.messageCallback = messageCallback;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        try {
            JSONObject msg = new JSONObject(json);
            JsBridgeMessage message = new JsBridgeMessage(msg, INTERFACE_NAME);
            JSONObject params = message.getParams();
            switch (msg.optString("func")) {
                case "openUrl":
                    urlListener.onTextPair(message.getCallbackId(), params == null ? "" : params.optString("url"));
                    break;
                case "close":
                    dialog.setDismissEnabled(params != null && params.optBoolean("success"));
                    dialog.dismiss();
                    break;
                default:
                    messageCallback.onResult(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
