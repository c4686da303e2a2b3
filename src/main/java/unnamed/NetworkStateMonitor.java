/*
 * Thin wrapper that forwards network type, state and connectivity queries to the shared
 * NetworkQualityCollect instance obtained once at construction.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkStateMonitor {
	private int networkCount = 0;
    private boolean networkFlag = false;
    private final Object lock = new Object();
    private boolean connectedFlag = false;
    ConnectivityManager connectivityManager = null;
    private NetworkQualityCollect networkHelper = null;
    private Context context = null;
    public NetworkStateMonitor(Context context) {
        this.context = context;
        networkHelper = NetworkQualityCollect.getInstance(context);
    }

    public String getNetworkTypeName() {
    	return networkHelper.getNetworkType();
    }

    public int getNetworkState() {
    	// Reads the helper's public dataNetworkType field directly rather than calling a method.
    	return networkHelper.dataNetworkType;
    }

    public boolean isNetworkAvailable() {
        // Availability is answered by isNrConnected alone.
        return networkHelper.isNrConnected();
    }
}
