/*
 * Bundles the start-up options that WsChannelInitializer.initWithConfig reads exactly once: the
 * application, the message listener, the main-process dispatch flag, the lifecycle flag and
 * autoStart. Instances are built through WsChannelConfigBuilder. Its defaults leave main-process
 * dispatch off, lifecycle callbacks on and autoStart off.
 */
package com.bytedance.common.wschannel;

import android.app.Application;

import androidx.annotation.Nullable;

import unnamed.Provider4;
import unnamed.WsLifecycleListener;
import unnamed.WsMessageListener;

public class WsChannelConfig {
    private Application application;
    @Nullable
    private WsMessageListener messageListener;
    private Provider4<Boolean> aliveProvider;
    private boolean processStateEnabled;
    private boolean lifecycleEnabled;
    private boolean autoStart;

    public WsChannelConfig(Application application, @Nullable WsMessageListener messageListener,
                           boolean enableDispatchMessageInMainProcess, boolean enableLifecycleCallback,
                           boolean autoStart, WsLifecycleListener lifecycleListener) {
        this.application = application;
        this.messageListener = messageListener;
        // Called processStateEnabled here. The initializer creates its ProcessState only when this
        // is true and the current process is the main one.
        this.processStateEnabled = enableDispatchMessageInMainProcess;
        this.lifecycleEnabled = enableLifecycleCallback;
        this.autoStart = autoStart;
    }

    public Application getApplication() {
        return application;
    }

    @Nullable
    public WsMessageListener getMessageListener() {
        return messageListener;
    }

    public Provider4<Boolean> getAliveProvider() {
        return aliveProvider;
    }

    public boolean isLifecycleEnabled() {
        return lifecycleEnabled;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isProcessStateEnabled() {
        return processStateEnabled;
    }

    /**
     * Changing the listener after initialization does not reach WsConstants, because
     * initWithConfig reads it only once.
     */
    public void setOnMessageReceiveListener(WsMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Gathers the options and passes them to the config constructor. Unset values keep the
     * defaults declared below.
     */
    public static class WsChannelConfigBuilder {
        private Application application;
        private WsMessageListener messageListener;
        private boolean processStateEnabled = false;
        /**
         * On by default, so the main process registers a foreground watcher unless this is turned
         * off.
         */
        private boolean lifecycleEnabled = true;
        private boolean autoStart = false;

        public WsChannelConfigBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }
        public WsChannelConfigBuilder setLifecycleListener(WsLifecycleListener lifecycleListener) {
            return this;
        }

        /**
         * The lifecycle listener argument is always null here.
         */
        public WsChannelConfig build() {
            return new WsChannelConfig(application, messageListener, processStateEnabled, lifecycleEnabled,
                    autoStart, null);
        }

        public WsChannelConfigBuilder setLifecycleEnabled(boolean lifecycleEnabled) {
            this.lifecycleEnabled = lifecycleEnabled;
            return this;
        }

        public WsChannelConfigBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public WsChannelConfigBuilder setProcessStateEnabled(boolean processStateEnabled) {
            this.processStateEnabled = processStateEnabled;
            return this;
        }

        public WsChannelConfigBuilder setMessageListener(WsMessageListener messageListener) {
            this.messageListener = messageListener;
            return this;
        }
    }
}
