/*
 * Static network helpers that classify the active connection through ConnectivityManager, render a
 * throwable's stack trace as text, send a market intent for a package, and add or remove one
 * interceptor on every ServiceFactory held in an LRU cache. The helpers share no state; each call
 * works only from its arguments and system services.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bytedance.frameworks.baselib.network.http.util.LRUCache;
import com.bytedance.retrofit2.ServiceFactory;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Network helpers: the connection type, a trace as text, the market page of an app, and adding or
 * removing an interceptor on every service factory of a cache.
 */
public class NetUtils {

    /** 0 no connection, 1 Wi-Fi, 2 any other (mobile) connection. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as no connection and gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every type other than Wi-Fi maps to 2, including ones that are not mobile, such as
        // ethernet.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which getNetworkType turns into 0.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            // Null input gives an empty string instead of throwing.
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Opens the app's page in a market app; nothing happens when no market app is there. */
    public static void openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            NotesLog.logMessage("no market app for " + packageName);
        }
    }

    public static void addListenerToAll(LRUCache<String, ServiceFactory> cache, CallInterceptor interceptor) {
        if (cache == null || interceptor == null) {
            return;
        }
        for (ServiceFactory factory : cache.values()) {
            // The contains check means calling this twice with the same interceptor still adds it
            // to each factory only once.
            if (factory != null && !factory.getInterceptors().contains(interceptor)) {
                factory.getInterceptors().add(interceptor);
            }
        }
    }

    public static void removeListenerFromAll(LRUCache<String, ServiceFactory> cache, CallInterceptor interceptor) {
        if (cache == null || interceptor == null) {
            return;
        }
        for (ServiceFactory factory : cache.values()) {
            if (factory != null) {
                // Removes one matching entry per factory; a factory without the interceptor is
                // left unchanged.
                factory.getInterceptors().remove(interceptor);
            }
        }
    }
}
