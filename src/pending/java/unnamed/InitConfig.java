/*
 * Carries startup settings built through the nested Builder, the only caller of the private
 * constructor. The Boolean getters turn an unset null into false, so a flag reads true only when
 * set to true; Builder starts logEnabled at true and leaves the other flags null. Each instance
 * gets its own empty listeners list.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class InitConfig {

    public String getAppName() {
        return appName;
    }

    public Boolean getDebug() {
        return debug == null ? false : debug;
    }

    private String appName;
    private Boolean debug;

    public Boolean getAnalyticsEnabled() {
        return analyticsEnabled == null ? false : analyticsEnabled;
    }

    public Boolean getLogEnabled() {
        return logEnabled == null ? false : logEnabled;
    }

    public Boolean getCrashEnabled() {
        return crashEnabled == null ? false : crashEnabled;
    }

    private Boolean analyticsEnabled;
    private Boolean logEnabled;
    private Boolean crashEnabled;

    private EventCallback3 listener;
    private ArrayList<EventCallback3> listeners;

    private Context context;
    private String host;
    private boolean enabled;

    @Nullable
    public EventCallback3 getListener() {
        return listener;
    }

    /**
     * Returns the live list, so callers register extra listeners by adding to it; it starts empty
     * and is never null.
     */
    public ArrayList<EventCallback3> getListeners() {
        return this.listeners;
    }

    public wg3 getCustomProvider() {
        return null;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Flags arrive in the order debug, appName, log, crash, analytics, and build passes them in
     * that same order, so reordering one side without the other would mix up the flags.
     */
    private InitConfig(Boolean debug, String appName, Boolean logEnabled, Boolean crashEnable, Boolean analyticsEnable, EventCallback3 listener, boolean enable, String host, Context context, wg3 provider) {
        this.debug = debug;
        this.appName = appName;
        this.logEnabled = logEnabled;
        this.crashEnabled = crashEnable;
        this.analyticsEnabled = analyticsEnable;
        this.listener = listener;
        this.context = context;
        this.host = host;
        this.enabled = enable;
        listeners = new ArrayList<>();
    }

    public static class Builder {
        private Context context;

        private String appName;
        private Boolean debug;
        private Boolean analyticsEnabled;
        private Boolean logEnabled = true;
        private Boolean crashEnabled;

        private EventCallback3 listener;

        /**
         * Builder has no setter for host or enabled, so build always passes this host and enabled
         * as false.
         */
        private String host = "https://api.example";
        private boolean enabled;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        @Deprecated
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(Boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAnalyticsEnabled(Boolean analyticsEnable) {
            this.analyticsEnabled = analyticsEnable;
            return this;
        }

        public Builder setLogEnabled(Boolean logEnable) {
            this.logEnabled = logEnable;
            return this;
        }
        public Builder setCrashEnabled(Boolean crashEnable) {
            this.crashEnabled = crashEnable;
            return this;
        }

        public Builder setListener(EventCallback3 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new config from the current builder fields; the builder can be
         * changed and reused afterwards.
         */
        public InitConfig build() {
            return new InitConfig(debug, appName, logEnabled, crashEnabled, analyticsEnabled, listener, enabled, host, context, null);
        }
    }
}
