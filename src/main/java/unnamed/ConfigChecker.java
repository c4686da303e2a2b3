package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network checks of the crash uploads: whether a network is up, and its kind ("wifi",
 * "mobile" or "none"), which decides how large an upload may be.
 */
public final class ConfigChecker {
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isReady(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean shouldUpload(Context context) {
        return isReady(context);
    }

    public static boolean isContextValid(Context context) {
        return isReady(context);
    }

    /** The kind of the active network: "wifi", "mobile" or "none". */
    public static String getProcessName(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
