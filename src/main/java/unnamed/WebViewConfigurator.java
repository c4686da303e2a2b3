/*
 * Applies a fixed set of WebSettings and view options to a WebView, using defaults held in
 * instance fields. Instances come from create(), which keeps the Context only through a
 * WeakReference. apply() first extends the user agent, then stops early if the WebView is null or
 * the Context has been collected; otherwise it strips three JavaScript bridge names, sets media,
 * mixed-content, JavaScript, zoom, viewport, storage, file and image options, chooses the layer
 * type and may install a long-press handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewConfigurator
{
    /**
     * Weak so holding the configurator does not keep the Context alive; once it is cleared,
     * apply() does nothing beyond the user agent.
     */
    private WeakReference<Context> contextRef;
    private boolean javaScriptEnabled = true;
    private boolean supportZoom = false;
    private boolean useWideViewPort = true;
    private boolean domStorageEnabled = true;
    private boolean cacheEnabled = true;
    private boolean loadImages = true;
    private boolean hardwareAccelerated = true;
    private boolean allowLongClick = false;

    private WebViewConfigurator(Context context)
    {
        contextRef = new WeakReference<>(context);
    }
    private void allowMediaAutoplay(WebSettings settings)
    {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
    private void appendUserAgent(WebView webView)
    {
        if (webView != null && webView.getSettings() != null)
        {

            WebSettings settings = webView.getSettings();
            String oldUA = settings.getUserAgentString();
            if (TextUtils.isEmpty(oldUA))
            {
                // Fallback used only when the WebView reports an empty user agent.
                oldUA = "Mozilla/5.0 (Linux; Android 10; Pixel 4 Build/QQ2A.200305.003; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/84.0.4147.125 Mobile Safari/537.36";
            }
            // Appends to the current string, so each apply() on the same WebView adds the suffix
            // again.
            String newUA = oldUA + " " + UserAgentProvider.getUserAgentSuffix();
            settings.setUserAgentString(newUA);
        }
    }
    public static WebViewConfigurator create(Context context)
    {
        return new WebViewConfigurator(context);
    }
    @SuppressLint({"SetJavaScriptEnabled"})
    public void apply(WebView webView)
    {
        // Runs before the null and Context checks; appendUserAgent guards null itself, so the
        // suffix is added even when the rest is skipped.
        appendUserAgent(webView);
        if (webView == null || contextRef.get() == null)
        {
            return;
        }
        removeJavascriptBridges(webView);

        WebSettings webSettings = webView.getSettings();

        allowMediaAutoplay(webSettings);

        // Compatibility mode lets an https page load some http subresources such as images.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable e) {
        }
        try
        {
            if (supportZoom)
            {
                webSettings.setSupportZoom(true);
                // Built-in zoom controls are turned on only with zoom support; the other branch
                // leaves them as they were.
                webSettings.setBuiltInZoomControls(true);
            }
            else
            {
                webSettings.setSupportZoom(false);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(useWideViewPort);
        webSettings.setDomStorageEnabled(domStorageEnabled);
        webSettings.setAllowFileAccess(false);
        // Inverted because the setting blocks images: loadImages true gives false, so network
        // images load.
        webSettings.setBlockNetworkImage(!loadImages);
        try
        {
            if (!hardwareAccelerated)
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            else if (hardwareAccelerated)
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // With long clicks not allowed, the view is made long-clickable and given a listener that
        // returns true, consuming the press so the default selection or context menu does not
        // appear.
        if (allowLongClick == false)
        {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return true;
                }
            });
        }
    }

    private void removeJavascriptBridges(WebView webView)
    {
        // Removes these names if registered, so page scripts cannot reach objects exposed under
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
