/*
 * Collects the settings for starting the event-logging SDK: an app id and channel, fixed and
 * checked non-empty at construction, plus options read back through getters. Most setters return
 * this so calls can be chained after the constructor. Fields with no setter here keep their
 * declared defaults, and reference fields without a default stay null. getDbName is the one getter
 * that derives a value, and getRunMode reports whether setRunMode was ever called.
 */
package unnamed;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 初始化配置项
 */
public class AppLogInitConfig {
    /**
     * Fixed at construction and checked to be non-empty there.
     */
    private final String appId;
    // 是否开启自动诊断
    private boolean autoTrack = true;
    // 是否开启 Activity 生命周期监控，默认关闭
    private boolean trackActivity = false;
    // 是否开启 application 启动监控默认关闭
    private boolean deferredStart = false;

    /**
     * Only the constructor writes this, after rejecting null or empty input, so getChannel never
     * returns an empty value.
     */
    private String channel;
    // 版本名
    private String versionName;
    // 版本code
    private String buildNumber;
    private String region;
    // 当前所在进程的进程名
    private String processName;
    // 当前APP name
    private String appName;
    private String installId;
    private String appVersion;
    private long launchTime;
    private long sessionTimeout;
    private String customHost;
    private String dbName;
    private InitConfigLogger dataSender;
    /**
     * 0 means setRunMode was never called; otherwise it is 1 or 2.
     */
    private int runMode = 0;
    //是否自动采集数据
    private boolean dataCollect = true;
    //是否开启关键页采集
    private boolean pageTrackEnabled = false;
    //是否开启自动同步
    private boolean autoSync = true;
    //是否开启上报压缩,默认是强制压缩
    private boolean gzipEnabled = true;
    //是否开启https加密
    private boolean httpsEnabled = true;
    /**
     * batchUpload starts true and syncEnabled and preloadEnabled start false; with no setters
     * here, their getters return exactly those values.
     */
    private boolean batchUpload = true;
    /**
     * Stays 0 until setReportInterval is called, and that setter stores any long unchecked,
     * negative values included.
     */
    private long reportInterval;
    private boolean syncEnabled = false;
    private boolean preloadEnabled = false;
    private IdProvider idProvider;
    private String hostUrl;
    private ConfigLogger logger;
    private UrlSource storage;
    private boolean verbose = false;
    //AB实验开关，默认关闭
    private boolean abEnabled = false;

    /**
     * No method here assigns enableEncrypt, so isEnableEncrypt returns false.
     */
    private boolean enableEncrypt;

    //IMEI字段上报开关，默认关闭
    private boolean imeiEnabled;
    //安全模式
    private boolean secureMode = false;

    private boolean ipDetect = false;

    private boolean userTracking = false;
    // 是否开启Crash信息采集
    private boolean crashEnabled = false;

    /**
     * Written only by setEventFilter, which accepts null; stays null until then.
     */
    private AppLogNetworkClient eventFilter;

    private RemoteConfigProvider remoteConfig;

    /**
     * Starts true, unlike crashEnabled which starts false; no method here changes either value.
     */
    private boolean crashTrack = true;

    private Account account;

    private boolean debugMode;

    private Map<String, Object> customParams;

    /**
     * Both appId and channel are required. TextUtils.isEmpty is true for null or "", and either
     * case throws IllegalStateException.
     */
    public AppLogInitConfig(@NonNull String appId, @NonNull String channel) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException("App id must not be empty!");
        }

        if (TextUtils.isEmpty(channel)) {
            throw new IllegalStateException("Channel must not be empty!");
        }
        // Reached only when both checks pass, so a rejected argument never yields a half-filled
        // config.
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * These getters always return null in this class, so callers must handle null.
     */
    public HeaderProvider getHeaderProvider() {
        return null;
    }

    public HttpClientProvider getHttpClient() {
        return null;
    }

    public CrashHandler getCrashHandler() {
        return null;
    }

    public DataEncryptor getEncryptor() {
        return null;
    }

    public Marker getMonitor() {
        return null;
    }

    public EventListener5 getPermissionChecker() {
        return null;
    }

    /**
     * debugMode has no setter here, so this returns false.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Never null or empty, because the constructor throws before assigning a null or empty id.
     */
    public String getAppId() {
        return appId;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public boolean isTrackActivity() {
        return trackActivity;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getRegion() {
        return region;
    }

    public String getProcessName() {
        return processName;
    }

    public String getAppName() {
        return appName;
    }

    public String getInstallId() {
        return installId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public String getCustomHost() {
        return customHost;
    }

    public String getDbName() {
        // A null or empty dbName falls back to the appId text followed by the suffix
        // @bd_tea_agent.db; the fallback is computed on each call and never stored in dbName.
        return TextUtils.isEmpty(dbName) ? (CommonUtils.toStringSafe(appId) + "@bd_tea_agent.db") : dbName;
    }

    public InitConfigLogger getDataSender() {
        return dataSender;
    }

    /**
     * Lets callers tell 0, meaning setRunMode was never called, apart from 1 after
     * setRunMode(true) and 2 after setRunMode(false).
     */
    public int getRunMode() {
        return runMode;
    }

    public boolean isDataCollect() {
        return dataCollect;
    }

    public boolean isPageTrackEnabled() {
        return pageTrackEnabled;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }


    public boolean isDeferredStart() {
        return deferredStart;
    }

    public boolean isBatchUpload() {
        return batchUpload;
    }

    public long getReportInterval() {
        return this.reportInterval;
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public boolean isEnableEncrypt() {
        return this.enableEncrypt;
    }

    public ConfigLogger getLogger() {
        return logger;
    }

    public UrlSource getStorage() {
        return storage;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isAbEnabled() {
        return abEnabled;
    }

    public boolean isImeiEnabled() {
        return imeiEnabled;
    }

    public boolean isSecureMode() {
        return secureMode;
    }

    public boolean isIpDetect() {
        return ipDetect;
    }

    public boolean isUserTracking() {
        return userTracking;
    }

    public boolean isCrashEnabled() {
        return crashEnabled;
    }

    public boolean isCrashTrack() {
        return crashTrack;
    }

    public RemoteConfigProvider getRemoteConfig() {
        return remoteConfig;
    }

    public AppLogNetworkClient getEventFilter() {
        return eventFilter;
    }

    public Account getAccount() {
        return account;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    /**
     * Stores any value, null or empty included, unlike setCustomHost which ignores empty input.
     */
    public AppLogInitConfig setRegion(String region) {
        this.region = region;
        return this;
    }

    /**
     * autoTrack starts true, so only setAutoTrack(false) changes the stored value.
     */
    public AppLogInitConfig setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    /**
     * Unlike most setters here, this one returns void and cannot be chained.
     */
    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    /**
     * Returns void, so it cannot be chained either.
     */
    public void setUserTracking(boolean userTracking) {
        this.userTracking = userTracking;
    }

    /**
     * Stores the reference as given, so passing null clears a storage set earlier.
     */
    public AppLogInitConfig setStorage(UrlSource storage) {
        this.storage = storage;
        return this;
    }

    public AppLogInitConfig setEventFilter(AppLogNetworkClient filter) {
        eventFilter = filter;
        return this;
    }

    /**
     * 设置运行模式
     *
     * @param enable 开启为1，关闭为2
     */
    @NonNull
    public AppLogInitConfig setRunMode(boolean enable) {
        // The flag maps to 1 or 2, never back to 0, so "unset" cannot be restored.
        runMode = enable ? 1 : 2;
        // Returning this lets the call sit in a chain such as new AppLogInitConfig(id,
        // channel).setRunMode(true).setRegion(region).
        return this;
    }

    // 空值时保留原值
    public AppLogInitConfig setCustomHost(String customHost) {
        // For example, setCustomHost with host-a and then with an empty string leaves
        // getCustomHost returning host-a; null is treated the same as empty.
        if (!TextUtils.isEmpty(customHost)) {
            this.customHost = customHost;
        }
        return this;
    }

    public AppLogInitConfig setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
        return this;
    }

    /**
     * null is stored as well, which clears any earlier sender.
     */
    public AppLogInitConfig setDataSender(InitConfigLogger dataSender) {
        this.dataSender = dataSender;
        return this;
    }

    /**
     * Empty marker type; getMonitor always returns null for it.
     */
    public interface Marker {

    }

}
