/*
 * Collects install settings through chained setters, each returning the same builder. build
 * validates the required values, fills aliasName and telephonyManager when they are unset, passes
 * the app id to MonitorManager2 and constructs InstallConfig from this builder. InstallConfig
 * receives the whole builder, so the package-private fields here are its inputs. Fields with
 * initializers keep those defaults unless a setter changes them; the rest start at Java defaults.
 */
package com.bytedance.bdinstall;

import android.accounts.Account;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.DataFilter;
import unnamed.DataProvider;
import unnamed.DeviceIdentifierProvider;
import unnamed.EventFilter;
import unnamed.EventSink;
import unnamed.HeaderStore;
import unnamed.JsonEventListener;
import unnamed.ListenerCallback;
import unnamed.InstallLogFacade;
import unnamed.InitConfigLogger;
import unnamed.MonitorManager2;
import unnamed.AppLogNetworkClient;
import unnamed.ReportPolicy;

public class InstallOptionsBuilder {
    AppLogNetworkClient networkClient;
    JsonEventListener eventDepend;
    Context context;
    /**
     * Must be greater than zero, or build throws.
     */
    int appId;
    /**
     * Must be non-empty for build and also serves as the fallback for aliasName.
     */
    String appKey;
    String appName;
    /**
     * Left empty, this becomes appKey in build.
     */
    String aliasName;
    String channel;
    String appVersion;
    String updateVersionCode;
    Map<String, Object> extraParams;
    HeaderStore provider;
    DataProvider dataProvider;
    DeviceIdentifierProvider configProvider;
    boolean debugEnabled;
    InitConfigLogger headerProvider;
    boolean logEnabled;
    ListenerCallback listener;
    boolean autoCollect;
    boolean reportEnabled;
    boolean cacheEnabled;
    String region;
    Account account;
    boolean accountEnabled;
    String uniqueId;
    Storage storage;
    String trackingId;
    long updateInterval;
    long retryInterval;
    String appSecret;
    String language;
    /**
     * No setter fills this; build looks it up from the context when it is still null.
     */
    TelephonyManager telephonyManager;
    String referrer;
    boolean mockEnabled = false;
    boolean channelEnabled = true;
    long timeoutMillis;
    boolean extraEnabled;

    boolean sendEnabled = true;
    boolean autoRetry = true;
    boolean collectOnStart = true;
    boolean encrypted = false;
    /**
     * Starts as the default report policy.
     */
    ReportPolicy statsConfig = new ReportPolicy.DefaultPolicy();
    boolean appLogEnabled = true;
    boolean abEnabled = false;
    boolean cloudSync = false;
    /**
     * True by default and set through setHttpsEnabled.
     */
    boolean dynamicEnabled = true;
    boolean proxyEnabled = false;
    boolean consentGiven = true;
    JSONObject customData;
    /**
     * Public, unlike the other fields, and false unless setOaidEnabled is called.
     */
    public boolean oaidEnabled = false;

    public InstallOptionsBuilder setExtraParams(Map<String, Object> params) {
        // Stores the caller's map reference, so later changes to that map are visible to the built
        // config.
        extraParams = params;
        return this;
    }

    public InstallOptionsBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public InstallOptionsBuilder setAppId(int appId) {
        // Only checked in build; zero or negative values are rejected there.
        this.appId = appId;
        return this;
    }

    public InstallOptionsBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Also used as the alias when none is set.
     */
    public InstallOptionsBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public InstallOptionsBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public InstallOptionsBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public InstallOptionsBuilder setHeaderProvider(InitConfigLogger headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }


    public InstallOptionsBuilder setProvider(HeaderStore provider) {
        this.provider = provider;
        return this;
    }

    public InstallOptionsBuilder setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    public InstallOptionsBuilder setConfigProvider(DeviceIdentifierProvider provider) {
        this.configProvider = provider;
        return this;
    }

    public InstallOptionsBuilder setDebugLogging(boolean debug) {
        InstallCommonUtils.setMainProcess(debug);
        return this;
    }

    public InstallOptionsBuilder setTrackEnabled(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public InstallOptionsBuilder setMockEnabled(boolean enable) {
        mockEnabled = enable;
        return this;
    }

    public InstallOptionsBuilder setListener(ListenerCallback listener) {
        this.listener = listener;
        return this;
    }

    public InstallOptionsBuilder setAutoCollect(boolean autoCollect) {
        this.autoCollect = autoCollect;
        return this;
    }

    public InstallOptionsBuilder setReportEnabled(boolean enable) {
        this.reportEnabled = enable;
        return this;
    }

    public InstallOptionsBuilder setAccount(Account account) {
        this.account = account;
        return this;
    }

    public InstallOptionsBuilder setAccountEnabled(boolean enable) {
        this.accountEnabled = enable;
        return this;
    }

    public InstallOptionsBuilder setNetworkClient(AppLogNetworkClient networkClient) {
        this.networkClient = networkClient;
        return this;
    }

    public InstallOptionsBuilder setEventDepend(JsonEventListener eventDepend) {
        this.eventDepend = eventDepend;
        return this;
    }

    public InstallOptionsBuilder setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * Stored as given; build does not check it.
     */
    public InstallOptionsBuilder setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    @Deprecated
    public InstallOptionsBuilder setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public InstallOptionsBuilder setRegion(String region) {
        this.region = region;
        return this;
    }

    public InstallOptionsBuilder setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public InstallOptionsBuilder setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
        return this;
    }

    /**
     * False unless set here.
     */
    public InstallOptionsBuilder setCacheEnabled(boolean b) {
        this.cacheEnabled = b;
        return this;
    }

    public InstallOptionsBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public InstallOptionsBuilder setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public InstallOptionsBuilder setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Writes the public oaidEnabled field.
     */
    public InstallOptionsBuilder setOaidEnabled(boolean oaidEnabled) {
        this.oaidEnabled = oaidEnabled;
        return this;
    }


    public InstallOptionsBuilder setHttpsEnabled(boolean dynamicEnabled) {
        this.dynamicEnabled = dynamicEnabled;
        return this;
    }

    public InstallOptionsBuilder setAppLogEnabled(boolean appLogEnabled) {
        this.appLogEnabled = appLogEnabled;
        return this;
    }
    public InstallOptionsBuilder setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }
    public InstallOptionsBuilder setAbEnabled(boolean abEnabled) {
        this.abEnabled = abEnabled;
        return this;
    }

    @Deprecated
    public InstallOptionsBuilder setLegacyMode(boolean cloudSync) {
        return this;
    }

    public InstallOptionsBuilder setEventFilter(EventFilter tokenListener) {
        return this;
    }

    public InstallOptionsBuilder setDataFilter(DataFilter dataFilter) {
        return this;
    }

    public InstallOptionsBuilder setEventListener(EventSink eventListener) {
        return this;
    }

    public InstallOptionsBuilder setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public InstallConfig build() {
        // The message lists whether context is null, then appId and appKey; for example, appId 0
        // fails even with a context and a key.
        if (context == null || appId <= 0 || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("parameters error:" + (context == null) + ", " + appId + ", " + appKey);
        }
        if (TextUtils.isEmpty(appName)) {
            throw new IllegalArgumentException("appName is empty");
        }
        // The network client and event depend are required only while InstallLogFacade debug mode is off.
        if (!InstallLogFacade.isDebugEnabled()) {
            if (networkClient == null) {
                throw new IllegalArgumentException("please set network client");
            }
            if (eventDepend == null) {
                throw new IllegalArgumentException("please set event depend");
            }
        }
        // build mutates the builder here, so a second build call keeps the alias chosen the first
        // time.
        if (TextUtils.isEmpty(aliasName)) {
            aliasName = appKey;
        }

        // The lookup uses the context already checked non-null above, and the result is kept on
        // the builder.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        // The app id is handed to MonitorManager2 before the config exists, and only after every
        // check has passed.
        MonitorManager2.getInstance().setAppId(appId);
        // InstallConfig reads the fields at this point, so setter calls after build do not reach
        // this config.
        return new InstallConfig(this);
    }

}
