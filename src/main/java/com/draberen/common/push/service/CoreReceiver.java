/*
 * Turns connectivity changes, a switch-changed broadcast and a pending-intent broadcast into calls
 * to PushServiceManager.startPushDataTask2, after a one-second delay. onReceive filters and
 * normalizes each intent, stores it in the ConnectivityHandler and re-posts message 0. A burst of
 * broadcasts within that second therefore collapses into one task run for the last intent stored.
 * The handler then checks the login extra and picks the task code from either the live connection
 * state or the type extra.
 */
package com.draberen.common.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draberen.common.push.util.Utils;

public class CoreReceiver extends BroadcastReceiver {

    /**
     * Created with the receiver, so it posts to the looper of the thread that constructs this
     * receiver.
     */
    private ConnectivityHandler connectivityHandler = new ConnectivityHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean login = intent.getBooleanExtra("login", false);
        int type = intent.getIntExtra("type", 1);
        Utils.log("CommonCoreReceiver", action + " and type is " + type + " and login is " + login);
        Utils.log("CommonCoreReceiver", action + " and package " + intent.getPackage());
        Utils.log("CommonCoreReceiver", action + " and context package " + context.getPackageName());
        // 判断是否是自己的消息， packet采用了context.getPackageName()
        if (!TextUtils.equals(intent.getPackage(),
                context.getApplicationContext().getPackageName()) &&
                !ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Broadcasts addressed to another package are ignored; only the system connectivity
            // change is accepted whatever its package.
            return;
        }
        Utils.acquireWakeLock(context);
        // A switch change is replayed as a connectivity change that keeps only the login extra, so
        // the handler rechecks the network instead of reading a type.
        if ("com.draberen.common.push.SWITCH_CHANGED".equals(action)) {
            action = ConnectivityManager.CONNECTIVITY_ACTION;
            intent = new Intent(action);
            intent.putExtra("login", login);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ||
                "com.draberen.common.push.PENDING_INTENT".equals(action)) {
            // 1s后处理开启关闭服务情况
            connectivityHandler.setPending(context, intent);
            // setPending has already replaced the stored intent; dropping the queued message
            // restarts the one-second wait from this broadcast.
            connectivityHandler.removeMessages(0);
            connectivityHandler
                    .sendEmptyMessageDelayed(0, 1000);
        }
    }

    class ConnectivityHandler extends Handler {
        Context pendingContext;

        Intent pendingIntent;

        public void setPending(Context context, Intent intent) {
            this.pendingContext = context;
            this.pendingIntent = intent;
        }

        @Override
        public void handleMessage(Message msg) {
            String action = pendingIntent.getAction();

            Utils.log("CommonCoreReceiver MessageQueue ", action);
            boolean login = pendingIntent.getBooleanExtra("login", false);
            // With login missing or false, the stored broadcast is dropped here, after the wait.
            if (!login) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(action)) {
                // Connected maps to task code 0 and not connected to 1.
                boolean availableState = Utils
                        .isConnected(pendingContext, false);
                PushServiceManager.getInstance()
                        .startPushDataTask2(availableState ? 0 : 1);
            } else if ("com.draberen.common.push.PENDING_INTENT".equals(action)) {
                // Type defaults to 1 when the extra is absent.
                int type = pendingIntent.getIntExtra("type", 1);
                Utils.log("CommonCoreReceiver", "type is " + type);
                PushServiceManager
                        .getInstance().startPushDataTask2(type);
            }
        }
    }
}
