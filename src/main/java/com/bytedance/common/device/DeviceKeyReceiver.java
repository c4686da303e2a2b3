/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks for
 * registered listeners. One shared receiver instance is registered with the application context
 * the first time a listener is added. After that, onReceive reads the broadcast's reason extra and
 * passes it to every listener in the static set. Listeners can only be added; nothing here removes
 * them or unregisters the receiver.
 */
package com.bytedance.common.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ss.android.message.AppProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PushLogFacade;

public class DeviceKeyReceiver extends BroadcastReceiver {
    private static Set<KeyListener2> listeners;
    private static DeviceKeyReceiver INSTANCE;
    private final String TAG;
    private final String REASON_FS_GESTURE;
    private final String REASON_RECENT_APPS;
    private final String REASON_HOME_KEY;
    private final String ACTION_CLOSE_SYSTEM_DIALOGS;
    static private final AtomicBoolean registered = new AtomicBoolean(false);


    public static void addListener(KeyListener2 listener) {
        // compareAndSet lets exactly one caller register the receiver, even when calls race; every
        // later call only adds to the set.
        if (registered.compareAndSet(false, true)) {
            AppProvider.getApp().registerReceiver(INSTANCE, new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // The set is a HashSet, so adding the same listener twice keeps one entry, and that
        // listener is called once per broadcast.
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String reason = intent.getStringExtra("reason");
            PushLogFacade.logDebugWithTag(TAG, "onReceive:" + action + " reason:" + reason);
            if (TextUtils.equals(action, ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The full-screen gesture reason and the recent-apps reason both report as recent
                // apps. Any reason other than these two and the home key is ignored.
                if (TextUtils.equals(reason, REASON_FS_GESTURE) || TextUtils.equals(reason, REASON_RECENT_APPS)) {
                    // The loop runs over an array copy, so a listener added from inside a callback
                    // does not disturb it.
                    Object[] objs = listeners.toArray();
                    int count = objs.length;

                    for (int i = 0; i < count; i++) {
                        KeyListener2 listener = (KeyListener2) objs[i];
                        listener.onRecentApps();
                    }
                } else if (TextUtils.equals(reason, REASON_HOME_KEY)) {
                    Object[] objs = listeners.toArray();
                    int count = objs.length;

                    for (int i = 0; i < count; i++) {
                        KeyListener2 listener = (KeyListener2) objs[i];
                        listener.onHomeKey();
                    }
                }
            }

        }
    }

    static {
        listeners = new HashSet();
        INSTANCE = new DeviceKeyReceiver();
    }

    public DeviceKeyReceiver() {
        this.TAG = "DeviceKeyReceiver";
        this.REASON_FS_GESTURE = "fs_gesture";
        this.REASON_RECENT_APPS = "recentapps";
        this.REASON_HOME_KEY = "homekey";
        this.ACTION_CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
    }

    public interface KeyListener2 {
        void onRecentApps();

        void onHomeKey();
    }
}
