/*
 * Binds to CoreService and, once connected, sends the service network action 0 and starts a
 * repeating heartbeat. Every 40 seconds the heartbeat sends action 1 and logs the push client's
 * status. The service field is the shared state. The connection callbacks and the bind and unbind
 * methods set it, and it gates every other step. The usual order is startPushService, then the
 * connection callback runs startPushDataTask2(0), and later unstartPushService unbinds and cancels
 * the heartbeat.
 */
package com.draberen.common.push.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import com.draberen.common.push.PushClient;
import com.draberen.common.push.util.Utils;

public class PushServiceManager {

    private CoreService service;

    private static PushServiceManager instance;

    /**
     * A single Timer runs every heartbeat task; heartbeatTask holds the current one so that it can
     * be cancelled.
     */
    private Timer timer = new Timer();
    private TimerTask heartbeatTask;

    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With service null, heartbeat runs return early and startPushService will bind again.
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((CoreService.LocalBinder) binder).getService();
            PushServiceManager.getInstance().startPushDataTask2(0);
        }
    };

    private PushServiceManager() {
    }

    private void cancelHeartbeatTask() {

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            // Clearing the field makes a second cancel do nothing.
            heartbeatTask = null;
        }
    }

    /**
     * Returns the shared instance.
     */
    public static PushServiceManager getInstance() {

        if (instance == null)
            instance = new PushServiceManager();
        return instance;
    }

    /**
     * Stops the heartbeat.
     */
    private void stopHeartbeat() {
        cancelHeartbeatTask();
    }

    /**
     * Unbinds from the CoreService.
     *
     * @param context
     */
    public void unstartPushService(Context context) {

        // If we have received the service, and hence registered with it,
        // then now is the time to unregister.
        if (service != null) {
            Utils.log("PushServiceManager", "unbindPushService()");

            // Detach our existing connection.
            context.unbindService(connection);
            // unbindService does not deliver onServiceDisconnected, so the field is cleared here
            // by hand.
            service = null;

            stopHeartbeat();
        }

    }

    /**
     * Binds to the CoreService.
     *
     * @param context
     */
    public void startPushService(Context context) {

        if (service == null) {

            Utils.log("PushServiceManager", "bindPushService()");
            context.bindService(new Intent(context,
                    CoreService.class), connection,
                    Context.BIND_AUTO_CREATE);

        }
    }

    public void startHeartbeat() {

        // This only replaces the field; startPushDataTask2 cancels the previous task first so that
        // one heartbeat runs.
        heartbeatTask = new TimerTask() {

            @Override
            public void run() {
                // A local copy keeps a disconnect on another thread from nulling the reference
                // between the check and the call.
                CoreService s = service;
                if (s == null)
                    return;
                s
                        .onNetworkChanged(1);
                Utils
                        .log("PushServiceManager",
                                "PushClient--status--"
                                        + PushClient
                                        .getInstance(s
                                                .getApplicationContext())
                                        .getStatus());
            }
        };
        // The first run comes 40000 ms after scheduling, then one follows every 40000 ms.
        timer.schedule(heartbeatTask,
                40000, 40000);
    }

    /**
     * When the network state changes, call this to connect or
     * disconnect.
     *
     * @param action
     */
    public void startPushDataTask2(int action) {
        // Before the service has connected this does nothing, heartbeat included.
        if (service != null) {
            Utils.log("PushServiceManager", "startPushDataTask()");
            service.onNetworkChanged(action);
            // Cancelling and restarting resets the 40 second countdown from this network change.
            cancelHeartbeatTask();
            startHeartbeat();
        }
    }
}
