/*
 * Collects push SDK settings through a fluent Builder, checks them, fills in defaults and turns
 * them into a PushSdkConfig. Callers chain setters, then call build(). build() runs
 * validateParams, which throws in debuggable mode and otherwise only logs, then resolves the
 * process name and default collaborators and logs the settings. It then hands explicit values plus
 * the builder itself to the private constructor. The constructor flattens AppInfo into fields and
 * reads flags from the builder; toAppInfo later repackages those fields into an AppConfig3.
 */
package com.bytedance.push;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.push.notification.PushNotificationHandler;
import com.ss.android.message.IPushLifeAdapter;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.KeyConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.ImageDownloader;
import unnamed.HttpImageDownloader;
import unnamed.DefaultStringMatcher;
import unnamed.SessionCallback;
import unnamed.EventLogger;
import unnamed.AppInfo;
import unnamed.PushPayloadParser;
import unnamed.EventSink;
import unnamed.AsyncCallRunner;
import unnamed.DeviceIdProvider;
import unnamed.AppLogger;
import unnamed.RequestLogger;
import unnamed.AppConfig3;
import unnamed.DefaultTokenProvider;
import unnamed.StringMatcher;
import unnamed.StatsCallback;
import unnamed.NotifyOptions;
import unnamed.AccountServiceBridge;
import unnamed.UgAccountService;
import unnamed.NetworkConfig;
import unnamed.DeviceInfoProvider;
import unnamed.PushLogFacade;
import unnamed.PushCallback;
import unnamed.ConfigListener;
import unnamed.HeaderProviderMarker;
import unnamed.TokenProvider;

public class PushSdkConfig {
    /**
     * cacheEnabled and pushEnabled are the only non-final fields, so they can change after
     * build(); cacheEnabled starts from Builder.setSdkEnabled and pushEnabled from true.
     */
    public boolean cacheEnabled;
    public final boolean crossProcess;
    public final Application application;
    public final boolean autoRegister;
    public final boolean debuggable;
    /**
     * Never null after build(), which substitutes a DefaultTokenProvider; it leaves this class
     * only through toAppInfo as privacyChecker.
     */
    private final TokenProvider tokenProvider;
    /**
     * Holds the host given to the Builder constructor, while sdkVersion holds the value passed to
     * Builder.setPushHost.
     */
    public final String pushHost;
    public final int updateVersionCode;
    /**
     * Receives the Builder's deviceRegion value.
     */
    public final String serviceName;
    public final int versionCode;
    /**
     * Holds Builder.setIgnoreHttps, not setMainProcessOnly, and is read only by toAppInfo as
     * isDebug.
     */
    private final boolean mainProcessOnly;
    public final NetworkConfig networkConfig;
    public final int[] allowedTypes;
    public final String sdkVersion;
    public final String versionName;
    public final String channel;
    public final PushConfig pushConfig;
    public final String appName;
    public final HeaderProviderMarker eventCallback;
    public final PushPayloadParser clickListener;
    public final String processName;
    public final AsyncCallRunner frontierConfig;
    public final boolean useFrontier;
    public final UgAccountService messageHandler;
    /**
     * Copied into a CopyOnWriteArrayList, so later changes to the Builder's list do not reach it,
     * and iteration sees a snapshot even if adapters are added or removed meanwhile.
     */
    public final List<IPushLifeAdapter> lifeAdapters;
    public final PushNotificationHandler notificationHandler;
    public final KeyConfiguration keyConfiguration;
    public final int appId;
    public final DeviceInfoProvider deviceInfoProvider;
    public final boolean keepAlive;
    /**
     * 120000 ms (two minutes) unless setPollIntervalMs received a positive value.
     */
    public final long pollIntervalMs;
    public boolean pushEnabled = true;
    public final boolean silentMode;
    public final boolean logEnabled;
    public final int maxRetryCount;

    /**
     * A type/value pair; Builder.setPushConfig always creates it with type "push".
     */
    public static class PushConfig {
        public String type;
        public String value;

        public PushConfig(String type, String value) {
            this.value = value;
            this.type = type;
        }

        /**
         * True only when both type and value are non-null and non-empty; for example ("push", "")
         * is invalid.
         */
        public boolean isValid() {
            return (TextUtils.isEmpty(this.type) || TextUtils.isEmpty(this.value)) ? false : true;
        }
    }

    public NotifyOptions getNotifyConfig() {
        return null;
    }

    /**
     * Only reached through Builder.build(). The flags, pollIntervalMs and tokenProvider are read
     * straight from the builder rather than from parameters.
     */
    private PushSdkConfig(Application application, AppInfo appInfo, boolean debuggable, int maxRetryCount, String processName, PushConfig pushConfig, List<IPushLifeAdapter> list, HeaderProviderMarker headerProviderMarker, PushNotificationHandler pushNotificationHandler, String pushHost, EventLogger eventLogger, AppLogger appLogger, KeyConfiguration keyConfiguration, RequestLogger requestLogger, DeviceIdProvider deviceIdProvider, PushPayloadParser pushPayloadParser, SessionCallback sessionCallback, NetworkConfig networkConfig, String serviceName, boolean useFrontier, UgAccountService ugAccountService, DeviceInfoProvider deviceInfoProvider, AsyncCallRunner asyncCallRunner, int[] allowedTypes, NotifyOptions notifyOptions, String sdkVersion, Builder builder) {
        this.application = application;
        this.appId = appInfo.getAid();
        this.versionCode = appInfo.getVersionCode();
        this.updateVersionCode = appInfo.getUpdateVersionCode();
        this.versionName = appInfo.getVersionName();
        this.channel = appInfo.getChannel();
        this.appName = appInfo.getAppName();
        this.debuggable = debuggable;
        this.maxRetryCount = maxRetryCount;
        this.processName = processName;
        this.pushConfig = pushConfig;
        this.lifeAdapters = new CopyOnWriteArrayList<>(list);
        this.eventCallback = headerProviderMarker;
        this.notificationHandler = pushNotificationHandler;
        this.pushHost = pushHost;
        this.keyConfiguration = keyConfiguration;
        this.clickListener = pushPayloadParser;
        this.networkConfig = networkConfig;
        this.serviceName = serviceName;
        this.useFrontier = useFrontier;
        this.messageHandler = ugAccountService;
        this.deviceInfoProvider = deviceInfoProvider;
        this.keepAlive = builder.keepAliveEnabled;
        this.pollIntervalMs = builder.pollIntervalMs;
        this.frontierConfig = asyncCallRunner;
        this.allowedTypes = allowedTypes;
        this.sdkVersion = sdkVersion;
        this.cacheEnabled = builder.sdkEnabled;
        this.logEnabled = builder.logEnabled;
        // The flags cross over here: crossProcess takes the builder's mainProcessOnly, silentMode
        // takes the builder's crossProcess, and mainProcessOnly takes ignoreHttps.
        this.crossProcess = builder.mainProcessOnly;
        this.silentMode = builder.crossProcess;
        this.tokenProvider = builder.tokenProvider;
        this.autoRegister = builder.autoRegister;
        this.mainProcessOnly = builder.ignoreHttps;
    }

    /**
     * Builds a new AppConfig3 by plain field copies whose names do not line up. channel gets
     * pushHost, updateVersion gets versionCode, sourceId gets updateVersionCode and serverUrl gets
     * versionName. packageName gets channel, enabled gets logEnabled, isAgreed gets debuggable,
     * needPrivacyDialog gets silentMode, isLocal gets cacheEnabled and isDebug gets
     * mainProcessOnly.
     */
    public AppConfig3 toAppInfo() {
        AppConfig3 appConfig3 = new AppConfig3();
        appConfig3.application = this.application;
        appConfig3.appId = this.appId;
        appConfig3.channel = this.pushHost;
        appConfig3.updateVersion = this.versionCode;
        appConfig3.sourceId = this.updateVersionCode;
        appConfig3.serverUrl = this.versionName;
        appConfig3.appName = this.appName;
        appConfig3.packageName = this.channel;
        appConfig3.enabled = this.logEnabled;
        appConfig3.isAgreed = this.debuggable;
        appConfig3.dataProvider = this.eventCallback;
        appConfig3.needPrivacyDialog = this.silentMode;
        appConfig3.isLocal = this.cacheEnabled;
        appConfig3.privacyChecker = this.tokenProvider;
        appConfig3.isDebug = this.mainProcessOnly;
        return appConfig3;
    }

    /**
     * Every setter returns this for chaining, and nothing is checked until build(). Reusing a
     * builder after build() keeps the defaults build() filled in, such as processName and
     * keyConfiguration.
     */
    public static class Builder {
        private final String host;
        private StringMatcher frontierOptions;
        private KeyConfiguration keyConfiguration;
        private final Application application;
        private final AppInfo appInfo;
        /**
         * Starts as an empty ArrayList and setLifeAdapters ignores null, so it is never null when
         * the constructor copies it.
         */
        private List<IPushLifeAdapter> lifeAdapters;
        private boolean logEnabled;
        private ImageDownloader notificationBuilder;
        private boolean debuggable;
        private PushPayloadParser clickListener;
        private HeaderProviderMarker eventCallback;
        private boolean keepAliveEnabled;
        private String processName;
        private boolean requireI18n;
        private String deviceRegion;
        private String pushHost;
        private UgAccountService messageHandler;
        private TokenProvider tokenProvider;
        private NetworkConfig networkConfig;
        private DeviceInfoProvider deviceInfoProvider;
        private boolean ignoreHttps;
        private PushConfig pushConfig;
        /**
         * These initializers are the values used when the matching setter is never called.
         */
        private int retryCount = 3;
        private long pollIntervalMs = TimeUnit.MINUTES.toMillis(2);
        private boolean sdkEnabled = true;
        private boolean mainProcessOnly = false;
        private boolean crossProcess = false;
        private boolean useFrontier = false;
        private boolean autoRegister = true;
        private int[] allowedTypes = null;

        /**
         * host is not checked here; validateParams checks it, and the AppInfo is read later during
         * validation and build().
         */
        public Builder(@NonNull Application application, AppInfo appInfo, @NonNull String host) {
            this.lifeAdapters = new ArrayList<>();
            this.application = application;
            this.appInfo = appInfo;
            this.host = host;
        }

        /**
         * Each field is checked on its own. In a debuggable builder the first failing check
         * throws, otherwise every failing field is logged and building goes on. For example, aid 0
         * gives " aid {0} is invalid". A null AppInfo is reported once and the field checks are
         * skipped.
         */
        private void validateAppInfo(AppInfo appInfo) {
            if (appInfo == null) {
                reportError("appinfo is null");
                return;
            }
            if (appInfo.getAid() <= 0) {
                reportError(" aid {" + appInfo.getAid() + "} is invalid");
            }
            if (TextUtils.isEmpty(appInfo.getAppName())) {
                reportError("appName {" + appInfo.getAppName() + "} is invalid");
            }
            if (TextUtils.isEmpty(appInfo.getVersionName())) {
                reportError("versionName {" + appInfo.getVersionName() + "} is invalid");
            }
            if (appInfo.getVersionCode() <= 0) {
                reportError("versionCode {" + appInfo.getVersionCode() + "} is invalid");
            }
            if (appInfo.getUpdateVersionCode() <= 0) {
                reportError("updateVersionCode {" + appInfo.getUpdateVersionCode() + "} is invalid");
            }
            if (TextUtils.isEmpty(appInfo.getChannel())) {
                reportError("channel {" + appInfo.getChannel() + "} is invalid");
            }
        }

        /**
         * All validation problems pass through here, so setDebuggable must be called before
         * build() for failures to throw instead of only being logged.
         */
        private void reportError(String message) {
            throwOrLog(this.debuggable, message);
        }

        // Throws in debuggable builds, otherwise only logs the problem.
        private void throwOrLog(boolean shouldThrow, String message) {
            if (shouldThrow) {
                throw new IllegalArgumentException(message);
            }
            PushLogFacade.logErrorWithTag("init", message);
        }

        /**
         * Checks run in this order: AppInfo, non-empty host, host scheme, event callback, click
         * listener; the scheme check is skipped when ignoreHttps is set.
         */
        void validateParams() {
            validateAppInfo(this.appInfo);
            if (TextUtils.isEmpty(this.host)) {
                reportError("please set none empty host in builder constructor");
            }
            if (!this.ignoreHttps && !this.host.startsWith("https:")) {
                reportError("please set https host in builder constructor");
            }
            if (this.eventCallback == null) {
                reportError("please implement the event callback");
            }
            if (this.clickListener == null) {
                reportError("click event listener is null, you'll not receive the event when user click notifications.Please implement it.");
            }
        }

        /**
         * Validates first so a debuggable builder fails before any default is created, then fills
         * each unset collaborator with a default, logs and constructs. The constructor host
         * becomes pushHost, setPushHost's value becomes sdkVersion and deviceRegion becomes
         * serviceName.
         */
        public PushSdkConfig build() {
            validateParams();
            if (TextUtils.isEmpty(this.processName)) {
                // Only when no name was set; the name of the current process is resolved from the
                // application.
                this.processName = ToolUtils.getCurProcessName(this.application);
            }
            if (this.keyConfiguration == null) {
                // The default is built from requireI18n and the AppInfo channel, and checked
                // against the application only in debuggable mode.
                PushKeyConfiguration pushKeyConfiguration = new PushKeyConfiguration(this.requireI18n, this.appInfo.getChannel());
                this.keyConfiguration = pushKeyConfiguration;
                if (this.debuggable) {
                    pushKeyConfiguration.checkConfiguration(this.application);
                }
            }
            if (this.notificationBuilder == null) {
                this.notificationBuilder = new HttpImageDownloader();
            }
            if (this.networkConfig == null) {
                this.networkConfig = new NetworkConfig.Default();
            }
            if (this.messageHandler == null) {
                this.messageHandler = new AccountServiceBridge();
            }
            // A new handler is created on each build around the chosen image downloader, with null
            // for its first two arguments.
            PushNotificationHandler pushNotificationHandler = new PushNotificationHandler(null, null, this.notificationBuilder);
            if (this.frontierOptions == null) {
                this.frontierOptions = new DefaultStringMatcher();
            }
            // Wraps the frontier options and is stored as frontierConfig.
            AsyncCallRunner asyncCallRunner = new AsyncCallRunner(this.frontierOptions);
            // Runs after processName is resolved, so the logged process is the final one.
            logConfig();
            // A debuggable builder with requireI18n set throws here, after the settings are
            // already logged; otherwise the flag only shapes the default key configuration.
            if (this.requireI18n && this.debuggable) {
                throw new IllegalArgumentException("please set mI18nCommonParams with com.bytedance.push.Configuration.Builder.withI18nCommonParams function");
            }
            if (this.tokenProvider == null) {
                this.tokenProvider = new DefaultTokenProvider();
            }
            return new PushSdkConfig(this.application, this.appInfo, this.debuggable, this.retryCount, this.processName, this.pushConfig, this.lifeAdapters, this.eventCallback, pushNotificationHandler, this.host, null, null, this.keyConfiguration, null, null, this.clickListener, null, this.networkConfig, this.deviceRegion, this.useFrontier, this.messageHandler, this.deviceInfoProvider, asyncCallRunner, this.allowedTypes, null, this.pushHost, this);
        }

        public Builder setPollIntervalMs(long intervalMs) {
            // Non-positive values are ignored: setPollIntervalMs(0) or setPollIntervalMs(-1) keeps
            // the previous value, 120000 by default.
            if (intervalMs > 0) {
                this.pollIntervalMs = intervalMs;
            }
            return this;
        }

        public Builder setKeepAliveEnabled(boolean enabled) {
            this.keepAliveEnabled = enabled;
            return this;
        }

        public Builder setSdkEnabled(boolean enabled) {
            this.sdkEnabled = enabled;
            return this;
        }

        public Builder setRequireI18n(boolean requireI18n) {
            this.requireI18n = requireI18n;
            return this;
        }

        public Builder setTokenProvider(TokenProvider tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        public Builder setAutoRegister(boolean autoRegister) {
            this.autoRegister = autoRegister;
            return this;
        }

        /**
         * The debuggable flag is always logged at info level; AppInfo and process name are logged
         * only in debuggable mode, with an empty string for a null AppInfo.
         */
        void logConfig() {
            PushLogFacade.logInfoWithTag("init", "debuggable = " + this.debuggable);
            if (this.debuggable) {
                PushLogFacade.logDebugWithTag("init", this.appInfo == null ? "" : this.appInfo.toString());
                PushLogFacade.logDebugWithTag("init", "process:\t" + this.processName);
            }
        }

        /**
         * Stored here but copied into PushSdkConfig.crossProcess.
         */
        public Builder setMainProcessOnly(boolean mainProcessOnly) {
            this.mainProcessOnly = mainProcessOnly;
            return this;
        }

        public Builder setEventSink(ConfigListener configListener) {
            return this;
        }

        public Builder setStatsCallback(StatsCallback statsCallback) {
            return this;
        }

        public Builder setPushCallback(PushCallback pushCallback) {
            return this;
        }

        public Builder setUseFrontier(boolean useFrontier) {
            this.useFrontier = useFrontier;
            return this;
        }

        public Builder setFrontierCallback(EventSink eventSink) {
            return this;
        }

        /**
         * A null list keeps the current one; the list is copied only when the constructor runs, so
         * changes made to it before build() are still picked up.
         */
        public Builder setLifeAdapters(List<IPushLifeAdapter> list) {
            if (list != null) {
                this.lifeAdapters = list;
            }
            return this;
        }

        /**
         * Passing null makes build() fall back to an HttpImageDownloader.
         */
        public Builder setNotificationBuilder(ImageDownloader imageDownloader) {
            this.notificationBuilder = imageDownloader;
            return this;
        }

        /**
         * The value is not checked, so an empty value yields a PushConfig whose isValid() is
         * false.
         */
        public Builder setPushConfig(String value) {
            this.pushConfig = new PushConfig("push", value);
            return this;
        }

        /**
         * Passing null makes build() fall back to an AccountServiceBridge.
         */
        public Builder setMessageHandler(UgAccountService ugAccountService) {
            this.messageHandler = ugAccountService;
            return this;
        }

        public Builder setPushHost(String pushHost) {
            this.pushHost = pushHost;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder setRequestLogger(RequestLogger requestLogger) {
            return this;
        }

        public Builder setEventLogger(EventLogger eventLogger) {
            return this;
        }

        public Builder setDeviceRegion(String deviceRegion) {
            this.deviceRegion = deviceRegion;
            return this;
        }

        public Builder setAppLogger(AppLogger appLogger) {
            return this;
        }

        public Builder setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
            return this;
        }

        public Builder setSessionCallback(SessionCallback sessionCallback) {
            return this;
        }

        /**
         * Ends up in PushSdkConfig.silentMode.
         */
        public Builder setCrossProcess(boolean crossProcess) {
            this.crossProcess = crossProcess;
            return this;
        }

        /**
         * Turns off the https scheme check in validateParams; the value is also carried into
         * PushSdkConfig.mainProcessOnly.
         */
        public Builder setIgnoreHttps(boolean ignoreHttps) {
            this.ignoreHttps = ignoreHttps;
            return this;
        }

        /**
         * Stored unchecked; any int, including zero or negative, reaches maxRetryCount.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The array reference is kept as is, so PushSdkConfig.allowedTypes refers to the same
         * array; null is the default.
         */
        public Builder setAllowedTypes(int[] allowedTypes) {
            this.allowedTypes = allowedTypes;
            return this;
        }

        /**
         * A null or empty name makes build() resolve the current process name instead.
         */
        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        /**
         * Required: build() reports a null click listener through reportError.
         */
        public Builder setClickListener(PushPayloadParser pushPayloadParser) {
            this.clickListener = pushPayloadParser;
            return this;
        }

        /**
         * Required: build() reports a null event callback through reportError.
         */
        public Builder setEventCallback(HeaderProviderMarker headerProviderMarker) {
            this.eventCallback = headerProviderMarker;
            return this;
        }

        /**
         * A non-null value skips both the default key configuration and its debuggable check in
         * build().
         */
        public Builder setKeyConfiguration(KeyConfiguration keyConfiguration) {
            this.keyConfiguration = keyConfiguration;
            return this;
        }

        public Builder setNotifyOptions(NotifyOptions notifyOptions) {
            return this;
        }

        /**
         * Passing null makes build() fall back to NetworkConfig.Default.
         */
        public Builder setNetworkConfig(NetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        /**
         * Passing null makes build() fall back to a DefaultStringMatcher.
         */
        public Builder setFrontierOptions(StringMatcher stringMatcher) {
            this.frontierOptions = stringMatcher;
            return this;
        }

        /**
         * No default exists; the config keeps null if this is never called.
         */
        public Builder setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
            this.deviceInfoProvider = deviceInfoProvider;
            return this;
        }
    }
}
