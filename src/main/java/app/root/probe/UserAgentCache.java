/*
 * Looks up the WebView default user agent once and keeps it in a static field; the class lock
 * stops concurrent first calls from both querying.
 */
package app.root.probe;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentCache {
    private static String userAgent;

    public static synchronized String getUserAgent(Context context) {
        if (userAgent != null) {
            return userAgent;
        }
        userAgent = WebSettings.getDefaultUserAgent(context);
        return userAgent;
    }
}
