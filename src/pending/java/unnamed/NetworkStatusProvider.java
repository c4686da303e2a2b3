/*
 * Keeps a process-wide cached network type that a connectivity broadcast receiver keeps current.
 * The first getInstance call creates the single instance, which reads the current type and
 * registers the receiver on the context it was given; later calls return that instance and ignore
 * their context. getNetworkType just returns the latest cached value, which is MOBILE until the
 * constructor's first read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.common.utility.OooO00o;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkStatusProvider {
    private Context context;

    // BroadcastReceiver
    private static volatile BroadcastReceiver receiver;
    // NetworkType
    private static volatile OooO00o.OooO0O0 networkType = OooO00o.OooO0O0.MOBILE;
    // Singleton Instance
    private static volatile NetworkStatusProvider instance;
    private static final AtomicInteger referenceCount = new AtomicInteger(0);

    /**
     * Private Constructor
     */
    private NetworkStatusProvider(Context context) {
        this.context = context;
        this.initMonitor();
    }

    /**
     * Singleton Method
     * obtain instance of NetworkStatusProvider
     */
    public static NetworkStatusProvider getInstance(Context context) {
        // Double-checked locking on a volatile field, so only one thread constructs the instance
        // and registers a receiver.
        if (instance == null) {
            synchronized (NetworkStatusProvider.class) {
                if (instance == null) {
                    instance = new NetworkStatusProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Increments the reference count.
     */
    public static void acquire() {
        referenceCount.incrementAndGet();
        InstallLogFacade.info("NetworkStatusProvider increment reference count");
    }

    /**
     * Registers a broadcast receiver.
     * Listen to network Changes
     */
    private void initMonitor() {
        InstallLogFacade.info("NetworkStatusProvider init monitor...");
        // Reads the type once up front so the value is current before any broadcast arrives.
        networkType = OooO00o.OooOOO(this.context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast re-reads the type from the stored context rather than from the
                // receiver's own context argument.
                networkType = OooO00o.OooOOO(NetworkStatusProvider.this.context);
                InstallLogFacade.info("NetworkStatusProvider init broadcast receive that network type is "
                        + networkType.name());
            }
        };
        this.context.registerReceiver(receiver, filter);
    }

    /**
     * Network Type obtain
     */
    public OooO00o.OooO0O0 getNetworkType() {
        return networkType;
    }
}
