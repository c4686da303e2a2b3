/*
 * Static pass-throughs to framework calls that need API level 26, grouped under one
 * RequiresApi(26) class. Each forwards its arguments unchanged and returns the framework's result,
 * so callers must check the SDK level before calling.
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

/**
 * Helpers for framework APIs available from API level 26.
 */
@RequiresApi(26)
public final class NetworkCompat {
    /**
     * splitNames is null when the app was installed without split APKs.
     */
    public static String[] getSplitNames(ApplicationInfo ai) {
        return ai.splitNames;
    }

    public static void registerDefaultNetworkCallback(
            ConnectivityManager connectivityManager,
            ConnectivityManager.NetworkCallback networkCallback,
            Handler handler) {
        // Network changes are delivered on the thread of the supplied Handler.
        connectivityManager.registerDefaultNetworkCallback(networkCallback, handler);
    }

    public static void registerNetworkCallback(
            ConnectivityManager connectivityManager,
            NetworkRequest request,
            ConnectivityManager.NetworkCallback networkCallback,
            Handler handler) {
        connectivityManager.registerNetworkCallback(request, networkCallback, handler);
    }

    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags) {
        // Returns the first sticky broadcast that matches the filter, or null when there is none.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
