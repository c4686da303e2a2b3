/*
 * Creates channels and keeps a registry of them. createChannelWithParams starts the shared
 * WsAppStateSender once, builds a ChannelHandler, stores it by channel id and registers it with
 * the backend. buildWsApp checks a ChannelInfo and turns it into the SsWsApp the backend works
 * with. ChannelLifecycleListener, installed by registerLifecycleCallbacks, tracks foreground and
 * background. Before the first channel starts the backend, only the flag changes, and
 * ensureStarted later reports the last known state. ChannelHandler calls removeHandler once it is
 * unregistered and closed, and MessageDispatcher uses getHandler to route events.
 */
package com.bytedance.common.wschannel;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.server.ReceiverConfigLoader;
import com.bytedance.common.wschannel.server.WsChannelReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppStateSender;
import unnamed.StringUtilsCompat;
import unnamed.WsAppStateSender;
import unnamed.WsChannel;
import unnamed.WsChannelCallback;
import unnamed.WsChannelParams;
import unnamed.WsMessageListener;

public class WsChannelManager {

    /**
     * 标记前后台
     */
    private static boolean inBackground = true;
    /**
     * 状态提交者
     */
    private static AppStateSender backend = new WsAppStateSender();

    /**
     * 信道处理器缓存
     */
    private static Map<Integer, ChannelHandler> channelHandlers = new ConcurrentHashMap<>();
    /**
     * Flips once from false to true in ensureStarted. Lifecycle changes reach the backend only
     * after that.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);

    private static void registerNetworkReceiver(Context context) {
        try {
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            WsChannelReceiver wsChannelReceiver = new WsChannelReceiver(context,
                    ReceiverConfigLoader.load(context));
            context.registerReceiver(wsChannelReceiver, networkFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    static SsWsApp buildWsApp(ChannelInfo channelInfo) {
        Map<String, String> extra = channelInfo.extra;
        List<String> args = new ArrayList<>();
        // Turns each extra entry into key=encodedValue. Only the value is encoded; the key is used
        // as it is. Example: {a: "x y"} becomes "a=x%20y". Several entries are later joined with
        // &, in the map's iteration order.
        Iterator<Map.Entry<String, String>> iterator = extra.entrySet().iterator();
        Map.Entry<String, String> next;
        while (iterator.hasNext()) {
            next = iterator.next();
            if (next == null) {
                continue;
            }
            args.add(next.getKey() + "=" + Uri.encode(next.getValue()));
        }

        // The checks run in a fixed order and the first failure throws. For example, aid 0 fails
        // here before deviceId is looked at.
        int aid = channelInfo.aid;
        if (aid <= 0) {
            throw new IllegalArgumentException("aid == 0 ,please set aid first");
        }

        String deviceId = channelInfo.deviceId;
        if (StringUtilsCompat.isEmpty(deviceId)) {
            throw new IllegalArgumentException("deviceId is empty ,please set deviceId first");
        }
        String installId = channelInfo.installId;
        if (StringUtilsCompat.isEmpty(installId)) {
            throw new IllegalArgumentException("installId is empty ,please set installId first");
        }
        int fpid = channelInfo.fpid;
        if (fpid <= 0) {
            throw new IllegalArgumentException("fpid <= 0 ,please set fpid first");
        }
        String appKey = channelInfo.appKey;
        if (StringUtilsCompat.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey is empty,please set appKey first");
        }
        int appVersion = channelInfo.updateVersionCode;
        if (appVersion <= 0) {
            throw new IllegalArgumentException("appVersion <= 0 ,please set appVersion first");
        }
        int channelId = channelInfo.channelId;
        // Only positive channel ids are accepted, even though ChannelInfo itself accepts any int.
        if (channelId <= 0) {
            throw new IllegalArgumentException("channelId <= 0 ,please set channelId first");
        }
        int protocol = channelInfo.protocol.getTypeValue();
        return new SsWsApp.Builder()
                .setAid(aid)
                .setDeviceId(deviceId)
                .setInstallId(installId)
                .setFpid(fpid)
                .setAppKey(appKey)
                .setUrls(channelInfo.urls)
                .setAppVersion(appVersion)
                .setReserved(0)
                .setChannelId(channelId)
                .setHeader(channelInfo.header)
                .setExtra(TextUtils.join("&", args.toArray()))
                .setSecure(channelInfo.secure)
                .setPorts(channelInfo.ports)
                .setToken(channelInfo.token)
                .setProtocol(protocol)
                .setMultiplex(channelInfo.multiplex)
                .build();
    }

    static void registerLifecycleCallbacks(Context context) {
        // The cast requires the context's application context to be an Application.
        final Application app = (Application)context.getApplicationContext();
        AppForegroundWatcher appForegroundWatcher = new AppForegroundWatcher();
        appForegroundWatcher.addCallback(new ChannelLifecycleListener(app));
        app.registerActivityLifecycleCallbacks(appForegroundWatcher);
    }

    static ChannelHandler getHandler(int channelId) {
        return channelHandlers.get(channelId);
    }

    public static WsChannel createChannel(Context context, ChannelInfo info,
                                          WsMessageListener messageListener) {
        // No params or callback are supplied on this path.
        return createChannelWithParams(context.getApplicationContext(), info, messageListener, null,
                null);
    }

    public static WsChannel createChannelWithParams(Context context,
                                                    ChannelInfo info,
                                                    WsMessageListener messageListener,
                                                    WsChannelParams params,
                                                    WsChannelCallback callback) {
        context = context.getApplicationContext();
        // Starting happens before the handler is created, so the backend has the app's foreground
        // or background state before the first register call.
        ensureStarted(context);
        ChannelHandler handler = new ChannelHandler(context, backend, info, messageListener, params, callback);
        // A second channel with the same id replaces the earlier handler in the map. The old one
        // gets no further dispatched events, and nothing here unregisters it.
        channelHandlers.put(info.channelId, handler);
        handler.register();
        return handler;
    }

    private static void ensureStarted(Context context) {
        // compareAndSet lets exactly one caller perform start-up, even if several channels are
        // created at once.
        if (started.compareAndSet(false, true)) {
            if (inBackground) {
                backend.enterBackground(context);
            } else {
                backend.enterForeground(context);
            }
            registerNetworkReceiver(context);
        }
    }

    private static class ChannelLifecycleListener implements AppForegroundWatcher.ForegroundCallback {

        private final Application application;

        ChannelLifecycleListener(Application app) {
            this.application = app;
        }

        @Override
        public void onEnterToBackground() {
            inBackground = true;
            // Before start, only the flag is updated; ensureStarted reports it later.
            if (started.get()) {
                backend.enterBackground(application);
            }
        }

        @Override
        public void onEnterToForeground() {

            inBackground = false;
            if (started.get()) {
                backend.enterForeground(application);
            }
        }
    }

    /**
     * Called by ChannelHandler when a connection closes after unregister. After removal,
     * MessageDispatcher drops events for this id.
     */
    static void removeHandler(int channelId) {
        channelHandlers.remove(channelId);
    }
}
