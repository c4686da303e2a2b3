/*
 * Tracks whether the push SDK is enabled in the shared settings and reports changes to a listener.
 * start reads the current value, then watches the shared provider's frontier_enabled URI. Each
 * change notification rereads the setting and calls the listener only when the value actually
 * flipped.
 */
package com.bytedance.common.wschannel.server;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.WsChannelMultiProcessSharedProvider;
import com.bytedance.common.wschannel.WsChannelSettings;

class PushSwitchMonitor implements ConnectionMonitor {

    private final Handler handler;
    private final Context context;
    /**
     * Holds the last value read from settings; false until start runs.
     */
    private boolean enabled;
    private ContentObserver observer;
    private Listener listener;

    PushSwitchMonitor(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    private void notifyEnabledChanged() {
        try {
            boolean oldEnable = enabled;
            refreshEnabled();
            // Comparing against the value captured before the refresh stops a callback when a
            // notification brings no real change, such as true before and true after.
            if (oldEnable != enabled) {
                Listener l = listener;
                if (l != null) {
                    l.onStateChanged(enabled);
                }
            }
        } catch (Exception e) {
        }
    }

    private void registerObserver() {
        try {
            // Passing true also reports changes on descendant URIs.
            context.getContentResolver().registerContentObserver(WsChannelMultiProcessSharedProvider
                    .getUri(context, "frontier_enabled", "boolean"), true, observer);
        } catch (Throwable e) {
        }
    }

    private void refreshEnabled() {
        // If the settings read throws, enabled keeps its previous value.
        try {
            boolean pushSdkEnabled = WsChannelSettings.getInstance(context).isPushSdkEnabled();
            if (Logger.debug()) {
                Logger.d("WsChannelService", "pushSdkEnabled = " + pushSdkEnabled);
            }
            if (pushSdkEnabled != enabled) {
                enabled = pushSdkEnabled;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void start() {
        refreshEnabled();
        // Built before registerObserver, which passes this field; onChange is delivered through
        // the given handler.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                if (Logger.debug()) {
                    Logger.d("WsChannelService", "KEY_FRONTIER_ENABLED");
                }
                notifyEnabledChanged();
            }
        };
        registerObserver();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }
}
