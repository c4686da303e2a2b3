/*
 * Holds the settings of the verification SDK: app identity, credentials, region, locale, network
 * timeout and retry count, plus collaborators such as the captcha config, event listener and
 * twice-verify config. A Builder collects the values, and build(context) creates the config,
 * taking an ActivityTracker from the Application behind the given context. The private constructor
 * copies the builder fields, fills in the default locale trimmed to language and region, and
 * URL-encodes the device brand and model. The key, token and secret getters fall back to the
 * AbstractDescriptor provider when no value is set. A few setters let callers replace those values
 * and the region after building.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.bdturing.twiceverify.TwiceVerifyConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AbstractDescriptor;
import unnamed.ActivityTracker;
import unnamed.EventListener;
import unnamed.TTHttpClient;
import unnamed.IdentityVerifyDepend;
import unnamed.Reserved;
import unnamed.VerifyListener;

public class TuringConfig {
    private EventListener captchaConfig;
    private TTHttpClient eventListener;

    private boolean debuggable;
    private boolean bypassVerify;
    private boolean enableCache;
    private int retryCount;
    private int timeoutSeconds;
    private TwiceVerifyConfig twiceVerifyConfig;
    private IdentityVerifyDepend identityVerifyDepend;
    private boolean enableSecure;
    private final ActivityTracker activityTracker;
    private Context context;
    private String accessToken;
    private String appKey;
    private String appId;
    private String appName;
    private AbstractDescriptor appInfoProvider;
    private String appSecret;
    private Region2 region;
    private String webId;
    private String locale;
    private final String sdkVersion = "3.1.0.cn";
    private final String platform = "Android";
    /**
     * Field initializers read the Build constants when the object is created, before the
     * constructor body runs; brand and model are then replaced by their URL-encoded forms.
     */
    private String osVersion = "" + Build.VERSION.SDK_INT;
    private String deviceBrand = Build.BRAND;
    private String deviceModel = Build.MODEL;
    private String channel;
    private String appVersion;
    private String versionName;

    private String serverHost;


    private HashMap<Integer, Pair<String, String>> pairParams = new HashMap<>();

    private int sdkCode;


    private JSONObject cachedJson1 = null;
    private JSONObject cachedJson2 = null;
    private JSONObject cachedJson3 = null;
    private JSONObject cachedJson4 = null;
    private JSONObject cachedJson5 = null;
    private JSONObject cachedJson6 = null;
    private JSONObject cachedJson7 = null;
    private JSONObject cachedJson8 = null;
    private JSONObject cachedJson9 = null;
    private JSONObject cachedJson10 = null;
    private JSONObject cachedJson11 = null;
    private JSONObject cachedJson12 = null;
    private JSONObject cachedJson13 = null;
    private ConcurrentHashMap<Integer, JSONObject> cachedJsonByType = new ConcurrentHashMap<>();

    private String deviceToken = null;

    private String sessionKey = null;
    private String countryCode = null;

    private boolean autoUpload = true;
    private boolean debugMode = false;


    /**
     * 获取appKey，未设置时从appInfoProvider获取
     */
    public String getAppKey() {
        // An empty string counts as unset just like null, and the provider's getName supplies the
        // value; with no provider the result is "", never null.
        String appKey = this.appKey;
        if (TextUtils.isEmpty(appKey)) {
            appKey = this.appInfoProvider != null ? this.appInfoProvider.getName() : "";
        }
        return appKey;
    }

    /**
     * 获取appid
     */
    public String getAppId() {
        return this.appId;
    }

    /**
     * 获取app版本号
     */
    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * 获取app名
     */
    public String getAppName() {
        return this.appName;
    }

    /**
     * 获取web_id
     */
    public String getWebId() {
        return this.webId;
    }

    @Deprecated
    public int getSdkCode() {
        return this.sdkCode;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 获取app版本名
     */
    public String getVersionName() {
        return this.versionName;
    }

    /**
     * 获取设备制造商品牌
     */
    @Deprecated
    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    /**
     * 获取设备型号
     */
    @Deprecated
    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * 获取网络超时时间
     */
    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    /**
     * 获取验证码配置
     */
    public EventListener getCaptchaConfig() {
        return this.captchaConfig;
    }

    /**
     * 获取事件监听器
     */
    public TTHttpClient getEventListener() {
        return eventListener;
    }

    @Deprecated
    public boolean isEnableAutoUpload() {
        return this.autoUpload;
    }

    /**
     * 获取实名认证依赖，未设置时通过反射加载默认实现
     */
    public IdentityVerifyDepend getIdentityVerifyDepend() {
        // The default implementation is loaded lazily by class name through reflection and cached.
        // If the class is absent or can't be instantiated, the exception is printed and null is
        // returned, and the next call tries again.
        if (this.identityVerifyDepend == null) {
            try {
                Class dependClass = Class.forName("com.bytedance.bdturing.identity_verify_adapter.DefaultIdentityVerifyDepend");
                this.identityVerifyDepend = (IdentityVerifyDepend) dependClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this.identityVerifyDepend;
    }

    /**
     * 是否绕过验证，默认为true
     */
    public boolean isBypassVerify() {
        return this.bypassVerify;
    }

    /**
     * 获取渠道名
     */
    public String getChannel() {
        return this.channel;
    }

    /**
     * 获取客户端TOKEN，未设置时从appInfoProvider获取
     */
    public String getAccessToken() {
        // Uses the same fallback as getAppKey, but reads the provider's getValue.
        String accessToken = this.accessToken;
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = this.appInfoProvider != null ? this.appInfoProvider.getValue() : "";
        }
        return accessToken;
    }

    /**
     * 获取语言地区（zh_CN之类的格式）
     */
    public String getLocale() {
        // The configured locale is returned as is unless it is empty, in which case the device
        // default is used. If that lookup throws, the original value stays, and a null value ends
        // up as "", so callers never receive null.
        String result = "";
        String value = this.locale;

        try {
            if(TextUtils.isEmpty(value)){
                value = Locale.getDefault().toString();
            }

        } catch (Exception e) {
        }
        if (value != null) {
            result = value;
        }

        return result;
    }

    @Deprecated
    public String getSessionKey() {
        return this.sessionKey;
    }

    @Deprecated
    public int getLegacyFlag() {
        return 0;
    }

    /**
     * 是否是运行在调试模式
     */
    @Deprecated
    public boolean isDebuggable() {
        return this.debuggable;
    }

    /**
     * 获取操作系统版本
     */
    @Deprecated
    public String getOsVersion() {
        return this.osVersion;
    }

    /**
     * 获取客户端所属区域
     */
    public Region2 getRegion() {
        return this.region;
    }

    @Deprecated
    public String getSdkVersion() {
        return this.sdkVersion;
    }

    @Deprecated
    public String getCountryCode() {
        return this.countryCode;
    }

    @Nullable
    public Reserved getAuthListener() {
        return null;
    }

    @Deprecated
    public String getDeviceToken() {
        return this.deviceToken;
    }

    public VerifyListener getVerifyListener() {
        return null;
    }

    @Deprecated
    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * 获取AppSecret，未设置时从appInfoProvider获取
     */
    public String getAppSecret() {
        // Uses the same fallback as getAppKey, but reads the provider's getTag.
        String appSecret = this.appSecret;
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = this.appInfoProvider != null ? this.appInfoProvider.getTag() : "";
        }
        return appSecret;
    }

    /**
     * 获取重试次数
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns null when no pair has been stored for the given type.
     */
    public Pair<String, String> getExtraPair(int type) {
        return this.pairParams.get(Integer.valueOf(type));
    }

    public void setEventListener(TTHttpClient eventListener) {
        this.eventListener = eventListener;
    }

    @Nullable
    public Activity getActivity() {
        // Returns null when build found no Application, so the tracker is null, or when the
        // tracker holds no activity reference.
        return this.activityTracker != null && this.activityTracker.activityRef != null ? (Activity) this.activityTracker.activityRef.get() : null;
    }

    @Nullable
    public JSONObject getCachedJson(int type) {
        // Returns null when no JSON object is cached for the given type.
        return this.cachedJsonByType.get(Integer.valueOf(type));
    }

    public boolean isEnableSecure() {
        return this.enableSecure;
    }

    /**
     * Values are copied out of the builder and the Builder itself is not kept, so later calls on
     * the builder don't change this config.
     */
    private TuringConfig(Builder builder) {
        this.captchaConfig = builder.captchaConfig;
        this.eventListener = builder.eventListener;
        this.twiceVerifyConfig = builder.twiceVerifyConfig;
        this.retryCount = builder.retryCount;
        this.timeoutSeconds = builder.timeoutSeconds;
        this.region = builder.region;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.appName = builder.appName;
        this.versionName = builder.versionName;
        this.appVersion = builder.defaultAppVersion;
        this.webId = builder.appVersion;
        Locale defaultLocale = Locale.getDefault();
        // When the builder has no locale, the default locale string is used, for example "en_US".
        this.locale = TextUtils.isEmpty(builder.locale) ? defaultLocale.toString() : builder.locale;
        // 默认语言只保留"语言_地区"两段
        if(TextUtils.isEmpty(builder.locale) && !TextUtils.isEmpty(this.locale)){
            String[] arr = this.locale.split("_");
            if(null!=arr && arr.length>2){
                this.locale = arr[0]+"_"+arr[1];
            }
        }
        try {
            // Encoding makes the values usable as URL parameters, so a model "Pixel 7" becomes
            // "Pixel+7". UTF-8 is a charset every Java runtime must support, so the catch is not
            // reached in practice.
            this.deviceBrand = URLEncoder.encode(deviceBrand, "utf-8");
            this.deviceModel = URLEncoder.encode(deviceModel, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.accessToken = builder.webId;
        this.appKey = builder.platform;
        this.appSecret = builder.appSecret;
        this.serverHost = builder.serverHost;
        this.context = builder.context;
        this.debuggable = builder.debuggable;
        this.bypassVerify = builder.bypassVerify;
        this.enableCache = builder.enableCache;
        this.enableSecure = builder.enableSecure;
        this.activityTracker = builder.activityTracker;
        this.appInfoProvider = builder.appInfoProvider;
        this.identityVerifyDepend = builder.identityVerifyDepend;
    }

    public TwiceVerifyConfig getTwiceVerifyConfig() {
        return this.twiceVerifyConfig;
    }

    public boolean isEnableCache() {
        return this.enableCache;
    }

    /**
     * The setters below change the live config after build and return this so calls can be
     * chained.
     */
    public TuringConfig setAppInfoProvider(AbstractDescriptor appInfoProvider) {
        this.appInfoProvider = appInfoProvider;
        return this;
    }

    @Deprecated
    public TuringConfig setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
        return this;
    }

    /**
     * Setting an empty key makes getAppKey fall back to the provider again; the same holds for
     * setAccessToken and getAccessToken.
     */
    public TuringConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Replaces the region taken from the builder, which defaults to REGION_CN.
     */
    public TuringConfig setRegion(Region2 region) {
        this.region = region;
        return this;
    }

    public TuringConfig setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public static class Builder {

        private EventListener captchaConfig;
        private TTHttpClient eventListener;
        private TwiceVerifyConfig twiceVerifyConfig;
        private IdentityVerifyDepend identityVerifyDepend;
        private ActivityTracker activityTracker;
        private String channel;
        private String appName;
        private String versionName;
        private AbstractDescriptor appInfoProvider;
        private String platform;
        private String serverHost;
        private String defaultAppVersion = "";
        private String webId;
        private String appId;
        private String appSecret;
        private Context context;
        /**
         * Builder defaults are: debuggable, bypass and cache on, secure off, region CN, a 6-second
         * timeout and 4 retries.
         */
        private boolean debuggable = true;
        private boolean bypassVerify = true;
        private boolean enableCache = true;
        private boolean enableSecure = false;
        private String locale;
        private String appVersion;
        private Region2 region = Region2.REGION_CN;

        private int timeoutSeconds = 6;
        private int retryCount = 4;

        public Builder() {
        }

        @Nullable
        private Application findApplication(Context context) {
            // Application is tested before Activity, and Activity before the generic
            // ContextWrapper, because both are ContextWrappers themselves; in any other order an
            // Activity would be unwrapped to its base context instead of giving its Application.
            // The recursion ends at null or at a context that is not a wrapper, and returns null
            // there.
            if (context != null) {
                if (context instanceof Application) {
                    return (Application) context;
                }

                if (context instanceof Activity) {
                    return ((Activity) context).getApplication();
                }

                if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    return this.findApplication(baseContext);
                }
            }

            return null;
        }

        private void initActivityTracker(Context context) {
            // When no Application can be found the tracker is not replaced; with no earlier
            // tracker it stays null and getActivity returns null.
            if (context != null) {
                Application application = this.findApplication(context);
                if (application != null) {
                    this.activityTracker = new ActivityTracker(application);
                }

            }
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public TuringConfig build(Context context) {
            // Each call stores the context and creates a new tracker when an Application is found;
            // otherwise a tracker from an earlier build on the same Builder is reused.
            this.context = context;
            this.initActivityTracker(context);
            return new TuringConfig(this);
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setCaptchaConfig(EventListener captchaConfig) {
            this.captchaConfig = captchaConfig;
            return this;
        }

        public Builder setEventListener(TTHttpClient eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setWebId(String webId) {
            this.webId = webId;
            return this;
        }


        public Builder setTwiceVerifyConfig(TwiceVerifyConfig twiceVerifyConfig) {
            this.twiceVerifyConfig = twiceVerifyConfig;
            return this;
        }


    }

    public static enum Region2 {
        /**
         * Each region carries a short code returned by getName, for example "va" for
         * REGION_USA_EAST.
         */
        REGION_CN("cn"), REGION_SINGAPOER("sg"), REGION_USA_EAST("va"), REGION_INDIA("in"),REGION_BOE("boe");
        private String mName;

        Region2(String name) {
            this.mName = name;
        }

        public String getName() {
            return this.mName;
        }
    }
}
