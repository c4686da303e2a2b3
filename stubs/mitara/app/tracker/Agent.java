// Stand-in for the vendor OS's mitara.app.tracker.Agent (the client front of the system tracker
// service, missing from the tree's partial copy): queues the app's events as TransportEntity
// bundles and hands them to the tracker service through TrackerServiceConnection on flush().
package mitara.app.tracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class Agent {
    static final String KEY_ENTITY = "transport_entity";
    static final int ACTION_CLICK = 0;
    static final int ACTION_STATUS_CHANGED = 1;
    static final int ACTION_STATUS_DELETED = 2;

    private static final Agent INSTANCE = new Agent();

    private final ArrayList<Bundle> mPending = new ArrayList<>();
    private TrackerServiceConnection mConnection;
    private String mPackageName;

    public static Agent getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mConnection != null) {
            return;
        }
        Context app = context.getApplicationContext();
        mPackageName = app.getPackageName();
        mConnection = new TrackerServiceConnection(app, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                flush();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        mConnection.bind();
    }

    public void onClick(String event, String data) {
        add(new TransportEntity(mPackageName, event, null, ACTION_CLICK, data));
    }

    public void onStatusDataChanged(String name, String subTag, String data) {
        add(new TransportEntity(mPackageName, name, subTag, ACTION_STATUS_CHANGED, data));
    }

    public void onStatusDataDeleted(String name, String subTag) {
        add(new TransportEntity(mPackageName, name, subTag, ACTION_STATUS_DELETED));
    }

    /** Sends what is queued once the service is connected; until then it stays queued. */
    public synchronized void flush() {
        if (mConnection == null || !mConnection.isConnected() || mPending.isEmpty()) {
            return;
        }
        mConnection.transport(mPending.toArray(new Bundle[0]));
        mPending.clear();
    }

    private synchronized void add(TransportEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTITY, entity);
        mPending.add(bundle);
    }
}
