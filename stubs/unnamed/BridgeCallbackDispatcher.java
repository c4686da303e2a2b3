// Stand-in for the JS-bridge SDK's dispatcher that binds a WebView to the bridge. No bridge engine
// runs here: the WebView is its own bridge handle and registering it does nothing, so pages get no
// native calls answered.
package unnamed;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

public final class BridgeCallbackDispatcher {
    private BridgeCallbackDispatcher() {}

    public static WebView getBridge(WebView webView) {
        return webView;
    }

    public static void register(WebView bridge, Lifecycle lifecycle) {
    }
}
