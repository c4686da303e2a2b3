/*
 * Wraps a bound connection to the tracker service, keeping its state in mStatus and forwarding
 * Bundle arrays through the ITrackerService obtained on connect. bind and unbind are synchronized
 * and set the transitional CONNECTING or DISCONNECTING states. The system callbacks then set
 * CONNECTED or DISCONNECTED and pass each event on to the optional wrapped ServiceConnection.
 */
package mitara.app.tracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

public class TrackerServiceConnection implements ServiceConnection {
    private ITrackerService mService;
    private Context mContext;
    private ServiceConnection mConnection;
    /**
     * Starts null, so none of the status checks reports true until bind runs.
     */
    private Status mStatus;

    TrackerServiceConnection(Context context, ServiceConnection connection) {
        mContext = context;
        mConnection = connection;
    }

    public enum Status {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
        DISCONNECTING
    }

    synchronized void bind() {
        if (!isConnectedOrConnecting()) {
            mStatus = Status.CONNECTING;
            Intent intent = new Intent("action_get_tracker_service");
            intent.setPackage("com.mitara.tracker");
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Not synchronized: mService is copied to a local first, so a disconnect callback clearing the
     * field between the null check and the call cannot cause a NullPointerException. Any failure
     * is printed and swallowed, and while still CONNECTING the service is null, so the bundles are
     * dropped.
     */
    void transport(Bundle[] bundles) {
        if (isConnectedOrConnecting()) {
            ITrackerService service = mService;
            if (service != null) {
                try {
                    service.onTransport(bundles);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    synchronized void unbind() {
        if (!isDisconnected()) {
            mStatus = Status.DISCONNECTING;
            mContext.unbindService(this);
        }
    }

    public boolean isDisconnected() {
        return mStatus == Status.DISCONNECTED || mStatus == Status.DISCONNECTING;
    }

    public boolean isConnectedOrConnecting() {
        return mStatus == Status.CONNECTED || mStatus == Status.CONNECTING;
    }

    public boolean isConnected() {
        return mStatus == Status.CONNECTED;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mStatus = Status.CONNECTED;
        mService = ITrackerService.Stub.asInterface(service);
        if (mConnection != null) {
            mConnection.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mStatus = Status.DISCONNECTED;
        mService = null;
        if (mConnection != null) {
            mConnection.onServiceDisconnected(name);
        }
    }
}
