// Stand-in for the JS-bridge SDK's options, which the host builds in
// com.draberen.task.BridgeInitTask.initBridgeConfig(); the stand-in honours the auth check and
// the monitor callback.
package unnamed;

import android.content.Context;

public class BridgeOptions {
    private final boolean authCheckEnabled;
    private final BridgeMonitorCallback monitorCallback;

    private BridgeOptions(Builder builder) {
        authCheckEnabled = builder.authCheckEnabled;
        monitorCallback = builder.monitorCallback;
    }

    boolean isAuthCheckEnabled() {
        return authCheckEnabled;
    }

    BridgeMonitorCallback getMonitorCallback() {
        return monitorCallback;
    }

    public static class Builder {
        private boolean authCheckEnabled;
        private BridgeMonitorCallback monitorCallback;

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAuthCheckEnabled(boolean enabled) {
            authCheckEnabled = enabled;
            return this;
        }

        public Builder setCompatMode(boolean compatMode) {
            return this;
        }

        public Builder setLazyInit(boolean lazyInit) {
            return this;
        }

        public Builder setMonitorCallback(BridgeMonitorCallback callback) {
            monitorCallback = callback;
            return this;
        }

        public Builder setContext(Context context) {
            return this;
        }

        public BridgeOptions build() {
            return new BridgeOptions(this);
        }
    }
}
