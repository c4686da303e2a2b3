/*
 * Settings object built from an InstallOptionsBuilder. The constructor copies the builder's values
 * and substitutes defaults for a missing network client, storage, options holder and preference
 * name, then hands itself to the options holder. Getters for language, region, user agent and
 * track fall back to values kept in the install settings when the builder left them empty. Per-app
 * preferences are opened lazily and cached, so the name-suffix flag has to be settled before the
 * first getPreferences call. Several getters return null unconditionally.
 */
package com.bytedance.bdinstall;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthStub;
import unnamed.CrashHandler;
import unnamed.CustomConfig;
import unnamed.DefaultNetworkClient;
import unnamed.DeviceIdentifierProvider;
import unnamed.DeviceRegisterHelper;
import unnamed.HeaderStore;
import unnamed.InstallLogger;
import unnamed.JsonEventListener;
import unnamed.LocaleProvider;
import unnamed.InitConfigLogger;
import unnamed.AppLogNetworkClient;
import unnamed.OptionsHolder;
import unnamed.ReportPolicy;
import unnamed.SecurityStub;

public class InstallConfig {
    private final Context context;
    private final int appId;
    private final AppLogNetworkClient networkClient;
    private final String spName;
    private final String appVersion;
    private final String appName;
    private final String channel;
    private final String sdkVersion;
    private final String uuid;
    private final String userAgent;
    private final String trackingId;
    private final String appLanguage;
    private final String appRegion;
    private final JSONObject track;
    private final Map<String, Object> extraParams;
    private final HeaderStore headerStore;
    private final boolean deviceIdEnabled;
    private final boolean reportEnabled;
    private final boolean encryptEnabled;
    private final boolean bypassCache;
    private final boolean trackingEnabled;
    private final JsonEventListener httpService;
    private final boolean parallelEnabled;
    private final SessionInfo sessionInfo;
    private Account account;
    private final boolean sendEnabled;
    private final InitConfigLogger headerProvider;
    private final InstallStorage logConfig;
    private final boolean channelEnabled;
    private final ReportPolicy deviceInfo;
    private final boolean httpsEnabled;
    private final boolean autoSync;
    private final boolean retryEnabled;
    private final DeviceIdentifierProvider configProvider;
    private final boolean appLogEnabled;
    private final boolean uploadEnabled;
    private final boolean gzipEnabled;
    private final boolean dynamicEnabled;
    private final boolean compressEnabled;
    private final boolean forceReport;
    private final boolean cacheEnabled;
    private final LocaleProvider localeProvider;
    private final OptionsHolder customOptions;
    private final boolean encodingEnabled;
    /**
     * Package-visible and not final, so code in this package can replace it after construction;
     * getTelephonyManager returns whatever is set at the time of the call.
     */
    TelephonyManager telephonyManager;
    private final OptionsHolder options;
    /**
     * Null until the first getPreferences call, which opens the file and caches it here.
     */
    private SharedPreferences preferences = null;
    /**
     * When true, getPreferences opens the file under spName alone instead of spName plus the app
     * id; it only matters if set before the preferences are first opened.
     */
    boolean nameSuffixDisabled;

    InstallConfig(InstallOptionsBuilder installOptionsBuilder) {
        this.context = installOptionsBuilder.context;
        this.appId = installOptionsBuilder.appId;
        // A null client from the builder is replaced by a DefaultNetworkClient, so
        // getNetworkClient never returns null.
        this.networkClient = installOptionsBuilder.networkClient == null ? new DefaultNetworkClient() : installOptionsBuilder.networkClient;
        // The preference base name comes from the builder's channel, with "applog_stats" used when
        // that is null or empty; getChannel returns the builder's appKey, stored separately.
        this.spName = TextUtils.isEmpty(installOptionsBuilder.channel) ? "applog_stats" : installOptionsBuilder.channel;
        this.appVersion = installOptionsBuilder.appVersion;
        this.appName = installOptionsBuilder.appName;
        this.channel = installOptionsBuilder.appKey;
        this.sdkVersion = installOptionsBuilder.aliasName;
        this.uuid = installOptionsBuilder.region;
        this.userAgent = installOptionsBuilder.salt;
        this.trackingId = installOptionsBuilder.trackingId;
        this.appLanguage = installOptionsBuilder.uniqueId;
        this.appRegion = installOptionsBuilder.referrer;
        this.track = installOptionsBuilder.customData;
        this.extraParams = installOptionsBuilder.extraParams;
        this.headerStore = installOptionsBuilder.provider;
        this.deviceIdEnabled = installOptionsBuilder.cacheEnabled;
        this.reportEnabled = installOptionsBuilder.reportEnabled;
        this.encryptEnabled = installOptionsBuilder.debugEnabled;
        this.bypassCache = installOptionsBuilder.logEnabled;
        this.trackingEnabled = installOptionsBuilder.collectOnStart;
        this.httpService = installOptionsBuilder.eventDepend;
        this.parallelEnabled = installOptionsBuilder.accountEnabled;
        // The session getters below read install id, session id, duration and start and end times
        // through this object.
        this.sessionInfo = new SessionInfo(installOptionsBuilder);
        this.account = installOptionsBuilder.account;
        this.sendEnabled = installOptionsBuilder.mockEnabled;
        this.headerProvider = installOptionsBuilder.headerProvider;
        InstallStorage storage = installOptionsBuilder.storage;
        // Falls back to InstallStorage.Default when the builder gave no storage, so getLogConfig
        // never returns null.
        this.logConfig = storage == null ? new InstallStorage.Default() : storage;
        this.channelEnabled = installOptionsBuilder.channelEnabled;
        this.deviceInfo = installOptionsBuilder.deviceProvider;
        this.httpsEnabled = installOptionsBuilder.autoCollect;
        this.autoSync = installOptionsBuilder.encrypted;
        this.retryEnabled = installOptionsBuilder.sendEnabled;
        this.configProvider = installOptionsBuilder.statsConfig;
        this.appLogEnabled = installOptionsBuilder.appLogEnabled;
        this.uploadEnabled = installOptionsBuilder.abEnabled;
        this.gzipEnabled = installOptionsBuilder.cloudSync;
        this.dynamicEnabled = installOptionsBuilder.dynamicEnabled;
        this.compressEnabled = installOptionsBuilder.trackEnabled;
        this.forceReport = installOptionsBuilder.consentGiven;
        this.cacheEnabled = installOptionsBuilder.oaidEnabled;
        this.localeProvider = installOptionsBuilder.listener;
        this.customOptions = installOptionsBuilder.dataProvider;
        this.encodingEnabled = installOptionsBuilder.autoRetry;
        this.telephonyManager = installOptionsBuilder.telephonyManager;
        // Use the supplied options holder if any, otherwise a default one
        if (this.customOptions != null) {
            this.options = this.customOptions;
            // setOptions receives this config only after every final field above is assigned; the
            // preferences are still unopened at this point.
            this.customOptions.setOptions(this);
        } else {
            this.options = new OptionsHolder();
            this.options.setOptions(this);
        }
    }

    public int getAppId() {
        return this.appId;
    }

    public AppLogNetworkClient getNetworkClient() {
        return this.networkClient;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * Always null here, so callers must cope with a missing secret; getCrashHandler,
     * getCustomConfig, getLogger, getSecurityStub and getAuthStub behave the same way.
     */
    public String getAppSecret() {
        return null;
    }

    public String getAppLanguage() {
        // Uses the builder's language when non-empty, otherwise reads app_language from the
        // install settings, giving null if neither has a value. getAppRegion and getUserAgent
        // follow the same pattern with app_region and user_agent.
        return !TextUtils.isEmpty(this.appLanguage) ? this.appLanguage : DeviceRegisterHelper.getInstallSettings(this.context, this).getString("app_language", null);
    }

    public String getAppRegion() {
        return !TextUtils.isEmpty(this.appRegion) ? this.appRegion : DeviceRegisterHelper.getInstallSettings(this.context, this).getString("app_region", null);
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public Account getAccount() {
        return this.account;
    }

    /**
     * Decimal text of the app id; for example 1234 becomes "1234".
     */
    public String getAppIdString() {
        return String.valueOf(this.appId);
    }

    public String getUuid() {
        return this.uuid;
    }

    public JSONObject getTrack() {
        // A builder-supplied track object wins. Otherwise the app_track string from the install
        // settings is parsed, and either a missing entry or malformed JSON yields null rather than
        // an exception.
        if (this.track != null) {
            return this.track;
        }
        String string = DeviceRegisterHelper.getInstallSettings(this.context, this).getString("app_track", null);
        if (string != null) {
            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getSavedLanguage() {
        // Reads app_language from the preferences returned by getPreferences, returning null when
        // nothing is stored there.
        return getPreferences().getString("app_language", null);
    }

    public String getSavedRegion() {
        return getPreferences().getString("app_region", null);
    }

    public String getUserAgent() {
        return !TextUtils.isEmpty(this.userAgent) ? this.userAgent : DeviceRegisterHelper.getInstallSettings(this.context, this).getString("user_agent", null);
    }

    public boolean isDeviceIdEnabled() {
        // Device ids count as enabled unless sendEnabled is set; in that case the builder's
        // cacheEnabled value decides.
        if (isSendEnabled()) {
            return this.deviceIdEnabled;
        }
        return true;
    }

    public Map<String, Object> getExtraParams() {
        return this.extraParams;
    }

    public JsonEventListener getHttpService() {
        return this.httpService;
    }

    public Map<String, Object> getCustomHeaders() {
        // Headers are fetched from the store on every call; with no store configured the result is
        // null.
        HeaderStore store = this.headerStore;
        if (store != null) {
            return store.getHeaders();
        }
        return null;
    }

    public String getInstallId() {
        return this.sessionInfo.getInstallId();
    }

    public String getSessionId() {
        return this.sessionInfo.getSessionId();
    }

    public long getSessionDuration() {
        return this.sessionInfo.getDuration();
    }

    public long getSessionStart() {
        return this.sessionInfo.getStartTime();
    }

    public long getSessionEnd() {
        return this.sessionInfo.getEndTime();
    }

    /**
     * Returns the provider's getLower value, or null when no locale provider was supplied.
     */
    public String getLocale() {
        LocaleProvider provider = this.localeProvider;
        if (provider != null) {
            return provider.getLower();
        }
        return null;
    }

    public Context getContext() {
        return this.context;
    }

    public ReportPolicy getDeviceInfo() {
        return this.deviceInfo;
    }

    InstallStorage getLogConfig() {
        return this.logConfig;
    }

    public boolean isBypassCache() {
        return this.bypassCache;
    }

    public boolean isGzipEnabled() {
        return this.gzipEnabled;
    }

    public boolean isSendEnabled() {
        return this.sendEnabled;
    }

    public boolean isNameSuffixDisabled() {
        return this.nameSuffixDisabled;
    }

    public boolean isUploadEnabled() {
        return this.uploadEnabled;
    }

    public boolean isAutoSync() {
        return this.autoSync;
    }

    public boolean isCompressEnabled() {
        return this.compressEnabled;
    }

    public boolean isHttpsEnabled() {
        return this.httpsEnabled;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public boolean isAppLogEnabled() {
        return this.appLogEnabled;
    }

    public boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isEncodingEnabled() {
        return this.encodingEnabled;
    }

    public boolean isDynamicEnabled() {
        return this.dynamicEnabled;
    }

    public boolean isReportEnabled() {
        return this.reportEnabled;
    }

    /**
     * Writes language and region to the editor only when non-empty, so an empty value leaves any
     * existing entry untouched. The caller still has to apply or commit the editor. Both values go
     * through the getters, so fallbacks read from the install settings are written as well.
     */
    public void saveLanguageAndRegion(SharedPreferences.Editor editor) {
        String appLanguage = getAppLanguage();
        String appRegion = getAppRegion();
        if (!TextUtils.isEmpty(appLanguage)) {
            editor.putString("app_language", appLanguage);
        }
        if (!TextUtils.isEmpty(appRegion)) {
            editor.putString("app_region", appRegion);
        }
    }

    public CrashHandler getCrashHandler() {
        return null;
    }

    public DeviceIdentifierProvider getConfigProvider() {
        return this.configProvider;
    }

    public SharedPreferences getPreferences() {
        if (this.preferences == null) {
            // The app id is appended to the file name unless the suffix is disabled
            String str = this.nameSuffixDisabled ? this.spName : this.spName + "_" + this.appId;
            // Mode 0 is Context.MODE_PRIVATE. For example, spName "applog_stats" with appId 1234
            // opens applog_stats_1234, while a disabled suffix opens applog_stats.
            this.preferences = this.context.getSharedPreferences(str, 0);
        }
        return this.preferences;
    }

    public CustomConfig getCustomConfig() {
        return null;
    }

    public boolean isParallelEnabled() {
        return this.parallelEnabled;
    }

    public InstallLogger getLogger() {
        return null;
    }

    public OptionsHolder getOptions() {
        return this.options;
    }

    public boolean isEncryptEnabled() {
        return this.encryptEnabled;
    }

    public boolean isForceReport() {
        return this.forceReport;
    }

    public SecurityStub getSecurityStub() {
        return null;
    }

    public AuthStub getAuthStub() {
        return null;
    }

    public TelephonyManager getTelephonyManager() {
        return this.telephonyManager;
    }

    /**
     * Call this before the first getPreferences call; afterwards the cached preferences keep the
     * earlier file name.
     */
    void setNameSuffixDisabled(boolean z) {
        this.nameSuffixDisabled = z;
    }
}
