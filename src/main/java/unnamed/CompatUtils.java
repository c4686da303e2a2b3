/*
 * Thin static wrappers that forward to Android framework calls available from API 26: reading
 * split names, registering network callbacks delivered on a given Handler, and registering a
 * receiver with a permission, handler and flags.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;

import androidx.annotation.RequiresApi;

@RequiresApi(26)
public final class CompatUtils {
    public static String[] getSplitNames(ApplicationInfo info) {
        return info.splitNames;
    }

    public static void registerDefaultCallback(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback, Handler handler) {
        manager.registerDefaultNetworkCallback(callback, handler);
    }

    public static void registerNetworkCallback(ConnectivityManager manager, NetworkRequest request, ConnectivityManager.NetworkCallback callback, Handler handler) {
        manager.registerNetworkCallback(request, callback, handler);
    }

    /**
     * Returns what Context.registerReceiver returns, which is the current sticky Intent when the
     * filter matches a sticky broadcast, and null otherwise.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        return context.registerReceiver(receiver, filter, permission, handler, flags);
    }
}
