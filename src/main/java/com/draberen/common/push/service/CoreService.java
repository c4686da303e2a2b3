/*
 * Runs the push connection on a background HandlerThread and forwards pushed messages to a fixed
 * receiver component in another package. Start commands and onNetworkChanged both cancel queued
 * work and post a connect, disconnect or heartbeat message. ServiceHandler runs these in order on
 * the worker thread against the shared PushClient. The listener registered at connect time
 * schedules alarm retries on errors and rebroadcasts each pushed or offline item, decrypted, via
 * sendMessageToApps. onCreate must run before the other entry points, since it sets context,
 * pushClient and handler.
 */
package com.draberen.common.push.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;

import com.draberen.common.push.PushClient;
import com.draberen.common.push.entity.MessageEntity;
import unnamed.FeatureSupport;
import unnamed.RandomOffset;
import unnamed.AesUtils;
import com.draberen.common.push.util.Utils;

public class CoreService extends Service {

    /**
     * Obtained from PushClient.getInstance in onCreate; the listener is added on connect and
     * removed on disconnect.
     */
    private PushClient pushClient;

    // Looper of the service's worker thread
    private Looper looper;

    // Handler that connects, disconnects and sends heartbeats.
    private ServiceHandler handler;

    /**
     * Set to this service in onCreate and used for alarms, connectivity checks and feature checks,
     * including from the listener.
     */
    private Context context;



    private void sendHeartBeat() {
        Utils.log("CommonCoreService", "sendHeartBeat");
        pushClient.startHeartBeat();
    }


    /**
     * Clears all three queued command codes so a new request or an error retry replaces whatever
     * was waiting; a message already being handled is not affected.
     */
    private void removePendingRetries() {
        handler.removeMessages(ServiceHandler.MSG_DoHeartBeat);
        handler.removeMessages(ServiceHandler.MSG_CONNECT);
        handler.removeMessages(ServiceHandler.MSG_DISCONNECT);
    }

    private PushServiceListener listener = new PushServiceListener() {

        @Override
        public void onError(Object data) {

            Utils.log("CommonCoreService", "error!!!!");

            // Queued commands are cleared so they do not run alongside the alarm retry scheduled
            // below.
            removePendingRetries();
            int error = (Integer) data;
            // Code 2 always retries after RandomOffset.randomOffset milliseconds; code 5 does the
            // same only when a network is connected, otherwise nothing is scheduled; any other
            // code uses a quarter of the heartbeat.
            if (error == 2) {
                int offset = RandomOffset.randomOffset;
                Utils.startAlarm(context, offset, 1);
                Utils.log("CommonCoreService", "retry after " + offset / 1000 + "s");
            } else if (error == 5) {
                // retry only when a network is available
                if (Utils.isConnected(context, false)) {
                    int offset = RandomOffset.randomOffset;
                    Utils.startAlarm(context, offset, 1);
                    Utils.log("CommonCoreService", "retry after " + offset / 1000 + "s");
                }
            } else {
                // retry after a quarter of the heartbeat interval
                Utils.startAlarm(context, pushClient
                        .getHeartMilliSecond() / 4, 1);
                // For a 240000 ms heartbeat the alarm is set to 60000 ms and this logs 60s; the
                // log divides by 1000 first, so 250000 ms logs 62s.
                Utils.log("CommonCoreService", "retry after " + pushClient
                        .getHeartMilliSecond() / 1000 / 4 + "s");
            }
            // The wake lock held through Utils is released on every error path, including code 5
            // with no retry scheduled.
            Utils.releaseWakeLock();
        }

        @Override
        public void onPush(MessageEntity item) {
            item.log("CommonCoreService");

            sendMessageToApps(item);
        }

        @Override
        public void onOfficeLine(ArrayList<MessageEntity> items) {
            // Offline items are forwarded one by one in list order, the same way as a single push.
            for (MessageEntity item : items) {
                item.log("CommonCoreService");
                sendMessageToApps(item);
            }
        }

        @Override
        public void onClose() {
            Utils.log("CommonCoreService", "closed!!!!");
        }

    };

    // handler that connects, disconnects and sends heartbeats
    private final class ServiceHandler extends Handler {

        /**
         * Command codes for handleMessage; any other what value is ignored.
         */
        final static int MSG_CONNECT = 1;
        final static int MSG_DISCONNECT = 3;
        final static int MSG_DoHeartBeat = 2;

        public ServiceHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    startPush();
                    break;
                case MSG_DISCONNECT:
                    stopPush();
                    break;
                case MSG_DoHeartBeat:
                    sendHeartBeat();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds an explicit broadcast with the opcode as MIME type and the decrypted body as the data
     * extra. Any exception, such as a failed decrypt, is printed and that message is dropped.
     */
    private void sendMessageToApps(MessageEntity entity) {
        Utils.log("CommonCoreService", "sendMessageToApps " + entity.getMid());
        try {
            // 通过Intent广播解析好的数据给“com.draberen.notes”的组件
            Intent intent = new Intent();
            // 设置ACTION
            intent.setAction("com.draberen.common.push.MESSAGE_RECEIVE");
            // 设置ComponentName dest应是包名， className是组件的名字
            intent.setComponent(new ComponentName("com.draberen.notes",
                    "com.draberen.common.sync.services.CommonSyncReceiver"));
            // 设置type为opcode
            intent.setType(entity.getOpcode());
            intent.putExtra("data", AesUtils.decrypt(entity.getBody()));
            // 发送Intent
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPush() {
        Utils.log("CommonCoreService", "start Push Service");
        // Registering before connect means the listener is in place when the connection starts.
        pushClient.addListener(listener);
        pushClient.connect();
    }

    private void stopPush() {
        Utils.log("CommonCoreService", "stop Push Service");
        pushClient.removeListener(listener);
        pushClient.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Utils.log("CommonCoreService", "onBind()");
        // Each bind returns a new LocalBinder, all of which return this same service instance.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {

        public CoreService getService() {
            // Return this instance of CoreService so clients can call public
            // methods
            return CoreService.this;
        }
    }

    @Override
    public void onCreate() {
        Utils.log("CommonCoreService", "onCreate()");
        super.onCreate();
        context = this;
        pushClient = PushClient.getInstance(this);

        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.

        HandlerThread thread = new HandlerThread(
                "CloudPushCoreService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        looper = thread.getLooper();
        // Every command message is handled on this thread, so connect, disconnect and heartbeat
        // run one at a time in posting order.
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Same dispatch as onStartCommand without the intent or push-status checks: type 0 connects, 1
     * sends a heartbeat, any other type only clears pending work, and an unsupported feature
     * disconnects whatever the type.
     */
    public void onNetworkChanged(int type) {
        // remove pending retries
        removePendingRetries();

        if (!FeatureSupport.getInstance()
                .isSupported(context)) {
            handler.sendEmptyMessage(ServiceHandler.MSG_DISCONNECT);
        } else {
            if (type == 0) {
                handler.sendEmptyMessage(ServiceHandler.MSG_CONNECT);
            } else if (type == 1) {
                handler.sendEmptyMessage(ServiceHandler.MSG_DoHeartBeat);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.log("CommonCoreService", "onStartCommand()");
        // A null intent, as when the system restarts a sticky service, does nothing and asks not
        // to be restarted again.
        if (null == intent)
            return START_NOT_STICKY;
        // Type defaults to 0 here, so a start intent without the extra connects.
        int type = intent.getIntExtra("type", 0);
        int pushStatus = Utils.getPushStatus(context);
        Utils.log("CommonCoreService", "pushStatus  " + pushStatus);
        // Push status 1 leaves everything as is, including queued messages, but keeps the service
        // sticky.
        if (pushStatus == 1) {
            return START_STICKY;
        }
        // remove pending retries
        removePendingRetries();

        if (!FeatureSupport.getInstance()
                .isSupported(context)) {
            handler.sendEmptyMessage(ServiceHandler.MSG_DISCONNECT);
        } else {
            if (type == 0) {
                handler.sendEmptyMessage(ServiceHandler.MSG_CONNECT);
            } else if (type == 1) {
                handler.sendEmptyMessage(ServiceHandler.MSG_DoHeartBeat);
            }
        }
        return START_STICKY;
    }

}
