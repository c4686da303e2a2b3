package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.Executor;

/**
 * Compat class for WebViewRenderProcess and WebViewRenderProcessClient.
 */
@RequiresApi(29)
public class WebViewRenderProcessCompat {
    /**
     * WebViewRenderProcessClient.
     * @param mWebView webview
     * @return RenderProcessClient.
     */
    @DoNotInline
    @Nullable
    public static WebViewRenderProcessClient getRenderProcessClient(@NonNull WebView mWebView) {
        // Returns the client currently set on the WebView, or null if none is set.
        return mWebView.getWebViewRenderProcessClient();
    }

    /**
     * setRenderProcessClient.
     * @param mWebView webview
     */
    @DoNotInline
    public static void setRenderProcessClient(@NonNull WebView mWebView, @Nullable WebViewRenderProcessClient client) {
        mWebView.setWebViewRenderProcessClient(client);
    }

    /**
     * setRenderProcessClient.
     * @param mWebView webview
     */
    @DoNotInline
    public static void setRenderProcessClient(@NonNull WebView mWebView, @NonNull Executor executor, @Nullable WebViewRenderProcessClient client) {
        mWebView.setWebViewRenderProcessClient(executor, client);
    }

    /**
     * Returns the render process of the WebView.
     * @param mWebView webview
     * @return RenderProcess.
     */
    @DoNotInline
    @Nullable
    public static WebViewRenderProcess getRenderProcess(@NonNull WebView mWebView) {
        // May return null, as the annotation states; callers must check it.
        return mWebView.getWebViewRenderProcess();
    }

    /**
     * Sets the force dark mode of the settings.
     * @param settings webviewSetting
     */
    @DoNotInline
    @Deprecated
    public static void setForceDark(@NonNull WebSettings settings, int forceDark) {
        // The value passes straight to WebSettings and is expected to be FORCE_DARK_OFF,
        // FORCE_DARK_AUTO or FORCE_DARK_ON.
        settings.setForceDark(forceDark);
    }

    /**
     * Returns the force dark mode of the settings.
     * @param settings webviewSetting
     * @return dark_mode module.
     */
    @DoNotInline
    @Deprecated
    public static int getForceDark(@NonNull WebSettings settings) {
        // Returns the force dark mode currently set in these settings.
        return settings.getForceDark();
    }

    /**
     * Terminate.
     * @param process WebViewRenderProcess.
     * @return return.
     */
    @DoNotInline
    public static boolean terminate(@NonNull WebViewRenderProcess process) {
        // Returns false when the render process could not be terminated.
        return process.terminate();
    }

}
