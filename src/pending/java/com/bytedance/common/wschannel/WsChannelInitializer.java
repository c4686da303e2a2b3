/*
 * Performs the one-time, process-wide set-up of the channel library. initialize wraps its
 * arguments in a WsChannelConfig, and initWithConfig applies it once, guarded by the initialized
 * flag. In the main process, it optionally registers a foreground watcher, installs the message
 * listener in WsConstants and sets the service's autoStart. In the push process, it registers a
 * connectivity receiver. AppLifecycleListener forwards foreground and background changes to the
 * legacy backend unless a ProcessState exists with its enabled flag off. The same condition
 * decides whether the backend is initialized during set-up.
 */
package com.bytedance.common.wschannel;

import android.app.Application;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.bytedance.common.wschannel.server.ReceiverConfigProvider;
import com.bytedance.common.wschannel.server.WsChannelReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppStateSender;
import unnamed.BaseHandlerBinder;
import unnamed.LegacyAppStateSender;
import unnamed.ProcessUtils;
import unnamed.SelfReferencing;
import unnamed.WsConfig;
import unnamed.WsLifecycleListener;
import unnamed.WsMessageListener;

public class WsChannelInitializer {

    private static final Object initLock = new Object();
    /**
     * Set to true before the set-up work runs, so any later call returns at once without applying
     * a new config.
     */
    private static volatile boolean initialized;
    private static boolean lifecycleCallbacksEnabled;
    private static Application application;
    private static String processName;
    private static ProcessState processState;
    /**
     * 标记前后台 默认前台
     */
    private static boolean inBackground;
    /**
     * 状态提交者
     */
    private static AppStateSender backend = new LegacyAppStateSender();
    private static Map<Integer, ChannelInfo> channelInfos = new ConcurrentHashMap<>();
    /**
     * Looked up by getChannel; an id with no entry gives null.
     */
    private static Map<Integer, BaseHandlerBinder> channelCache = new ConcurrentHashMap<>();
    private static AppLifecycleListener lifecycleListener = new AppLifecycleListener();


    public static void initialize(Application application, @Nullable WsMessageListener messageListener) {
        // Uses the defaults: no main-process dispatch, lifecycle callbacks on, and no lifecycle
        // listener.
        initWithOptions(application, messageListener, false, true, null);
    }

    private static void initWithConfig(WsChannelConfig config) {
        if (initialized) {
            return;
        }
        Application application = config.getApplication();
        WsMessageListener messageListener = config.getMessageListener();
        boolean lifecycleEnabled = config.isLifecycleEnabled();
        boolean enableDispatchMessageInMainProcess = config.isProcessStateEnabled();
        boolean autoStart = config.isAutoStart();
        initialized = true;
        WsChannelInitializer.application = application;
        lifecycleCallbacksEnabled = lifecycleEnabled;
        processName = ProcessUtils.getCurrentProcessName(application);
        boolean isMain = ProcessUtils.isMainProcessByName(application, processName);
        // A ProcessState exists only in the main process with dispatch enabled. Because its
        // enabled flag starts false, foreground and background changes are not forwarded, and
        // backend.initialize below is skipped.
        if (enableDispatchMessageInMainProcess && isMain) {
            processState = new ProcessState();
            processState.enabled = false;
        }
        if (isMain) {
            if (lifecycleEnabled) {
                final AppForegroundWatcher foregroundWatcher = new AppForegroundWatcher();
                foregroundWatcher.addCallback(lifecycleListener);
                application.registerActivityLifecycleCallbacks(foregroundWatcher);
            }
            // Only the main process installs the message listener and registers the foreground
            // watcher. Other processes skip both.
            WsConstants.setOnMessageReceiveListener(messageListener);
            WsConstants.setOptLogic(config.getAliveProvider());
            WsConstants.setBindWsChannelServiceListener(null);
            if (application != null) {
                // The service is looked up only when an application is present, and autoStart is
                // applied only if a service is returned.
                WsChannelService service = WsChannelService.getService(application);
                if (service != null) {
                    service.setAutoStart(autoStart);
                }
            }

        } else if (ProcessUtils.isPushProcess(processName)) {
            // Only a process that ProcessUtils identifies as the push process listens for
            // connectivity changes.
            registerNetworkReceiver();
        }
        // Runs in every process type unless a ProcessState was created above.
        if (processState == null) {
            backend.initialize(application, isMain, true);
        }
    }


    private static void initWithOptions(Application application, @Nullable WsMessageListener messageListener,
                                        boolean enableDispatchMessageInMainProcess,
                                        boolean enableLifecycleCallback,
                                        @Nullable WsLifecycleListener lifecycleListener) {
        // autoStart is always false on this path.
        WsChannelConfig config = new WsChannelConfig.WsChannelConfigBuilder()
                .setApplication(application)
                .setMessageListener(messageListener)
                .setProcessStateEnabled(enableDispatchMessageInMainProcess)
                .setLifecycleEnabled(enableLifecycleCallback)
                .setAutoStart(false)
                .setLifecycleListener(lifecycleListener).build();
        initWithConfig(config);

    }

    /**
     * Returns the cached binder under the caller's chosen type parameter without any type check,
     * or null if the id has no entry.
     */
    public static <T extends SelfReferencing> BaseHandlerBinder<T> getChannel(int channelId) {
        return channelCache.get(channelId);
    }


    public static WsConfig getConfig() {
        return null;
    }

    private static class AppLifecycleListener implements AppForegroundWatcher.ForegroundCallback {
        @Override
        public void onEnterToBackground() {
            inBackground = true;
            // Example: with processState null, the backend is told. With a ProcessState whose
            // enabled flag is false, only inBackground changes.
            if (processState == null || processState.enabled) {
                backend.enterBackground(application);
            }
        }

        @Override
        public void onEnterToForeground() {

            inBackground = false;
            if (processState == null || processState.enabled) {
                backend.enterForeground(application);
            }
        }
    }

    private static class ProcessState {
        /**
         * 标记是否开启连接 状态管理控制
         */
        private boolean enabled = false;
        /**
         * 当前信道列表
         */
        private Map<Integer, ChannelInfo> channels = new ConcurrentHashMap<>();
    }

    /**
     * Any exception during registration is printed and swallowed. Initialization still finishes,
     * but the process then gets no connectivity broadcasts.
     */
    private static void registerNetworkReceiver() {
        try {
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            WsChannelReceiver wsChannelReceiver = new WsChannelReceiver(application,
                    ReceiverConfigProvider.provide(application));
            application.registerReceiver(wsChannelReceiver, networkFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
