/*
 * Static wrappers around WebView and WebSettings methods added in API 26. Each method is marked
 * DoNotInline so those platform calls stay inside this class, and callers reach them only after
 * their own API-level check. The client getters return null when no client has been set.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(26)
public class WebViewApi26 {


    @DoNotInline
    @NonNull
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    @DoNotInline
    public static boolean isSafeBrowsingEnabled(@NonNull WebSettings settings) {
        return settings.getSafeBrowsingEnabled();
    }

    @DoNotInline
    @Nullable
    public static WebChromeClient getChromeClient(@NonNull WebView webView) {
        return webView.getWebChromeClient();
    }

    @DoNotInline
    @Nullable
    public static WebViewClient getViewClient(@NonNull WebView webView) {
        return webView.getWebViewClient();
    }

    @DoNotInline
    public static void setSafeBrowsingEnabled(@NonNull WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }
}
