/*
 * Holds remotely delivered SDK settings in one lazily created shared instance, with the defaults
 * in the field initializers. getInstance creates it and loads the last saved JSON from
 * ConfigStore. fetchConfig asks ConfigFetcher for a fresh response, applies its "st_sdk_config"
 * object through SdkConfigHelper and parseFields, then saves toJson's flat object under the same
 * store key. Because toJson writes the keys that parseFields reads, loadCachedConfig parses the
 * saved text directly. The utdid factor lives under its own store key and is computed on first use
 * by isUtdidFactorBelow.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ap动态配置类，从服务端获取配置存放到此
 *
 */
public final class DynamicConfig {

    /**
     * Set by getInstance; being public and non-final, it can also be read or replaced directly by
     * other code.
     */
    public static DynamicConfig instance;

    // ------配置字段以及默认值start
    /**
     * 超时时间，单位是毫秒
     */
    public int timeout = 10000;
    /**
     * h5端口降级开关
     */
    public boolean h5PortDegrade = false;

    /**
     * 回调跳转页地址
     */
    public String tbReturnUrl = "https://h5.m.taobao.com/mlapp/olist.html";
    /**
     * 动态配置请求间隔时间
     */
    public int configQueryInterval = 10;

    /**
     * Read from and saved under "scheme_pay_2"; true when that key is absent from a parsed config.
     */
    public boolean schemePay2 = true;

    public boolean interceptBatch = true;

    public boolean reservedFlag = false;

    public boolean degLogMcgw = false;

    public boolean degStartSrvFirst = true;

    public boolean prevJumpDual = true;

    /**
     * Stays an empty string when "use_sc_only" is missing from a parsed config.
     */
    public String useScOnly = "";

    public boolean bindUseImp = false;

    /**
     * 绑定失败是否重试一次
     */
    public boolean retryBndOnce = false;

    public boolean skipTrans = false;

    public boolean startTrans = false;

    public boolean upBeforePay = true;

    /**
     * Maps to the "lck_k" key; empty when absent.
     */
    public String lckK = "";

    public boolean useScLckA = false;


    /**
     * Maps to the mixed-case "bind_with_startActivity" key, which must match exactly when read and
     * saved.
     */
    public String bindWithStartActivity = "";

    /**
     * AIDLActivity未启动成功，进行重试
     */
    public boolean retryAidlActivityNotStart = false;

    /**
     * 阻塞获取动态配置时的最长等待时间
     */
    public int cfgMaxTime = 1000;

    /**
     * Unlike most fields, its JSON key is the camel-case "notifyFailApp".
     */
    public boolean notifyFailApp = false;

    /**
     * Null until a config with a "launchAppSwitch" array is parsed, and set back to null when a
     * later config lacks it, so getLaunchAppSwitch callers must handle null.
     */
    public List<LaunchAppItem> launchAppSwitch;


    /**
     * 判断是否获取oa id
     */
    public boolean getOaId = true;

    /**
     * Kept as the raw "ap_args" object and null when absent; toJson then omits the key, because
     * putting null into a JSONObject removes the mapping.
     */
    public JSONObject apArgs;

    /**
     * utdid 因子，没有时-1
     */
    public int utdidFactor = -1;

    // ------配置字段以及默认值end

    public int getTimeout() {
        int resultTime;
        // Only values from 1000 through 20000 ms are honoured. For example, 500 or 30000 yields
        // 10000, while 15000 is returned unchanged. toJson uses this getter, so an out-of-range
        // value is saved as 10000.
        if (timeout >= 1000 && timeout <= 20000) {
            resultTime = timeout;
        } else {
            resultTime = 10000;
            LogUtils2.logDebug("DynCon", "time(def) = " + resultTime);
            return resultTime;
        }
        LogUtils2.logDebug("DynCon", "time = " + timeout);
        return timeout;
    }

    public boolean isH5PortDegrade() {
        return this.h5PortDegrade;
    }

    public String getTbReturnUrl() {
        return this.tbReturnUrl;
    }

    public int getConfigQueryInterval() {
        return this.configQueryInterval;
    }

    public List<LaunchAppItem> getLaunchAppSwitch() {
        return this.launchAppSwitch;
    }

    public boolean isSchemePay2() {
        return this.schemePay2;
    }

    public boolean isInterceptBatch() {
        return this.interceptBatch;
    }

    public boolean isDegLogMcgw() {
        return this.degLogMcgw;
    }

    public boolean isPrevJumpDual() {
        return this.prevJumpDual;
    }

    public boolean isDegStartSrvFirst() {
        return this.degStartSrvFirst;
    }

    public String getUseScOnly() {
        return this.useScOnly;
    }

    public boolean isBindUseImp() {
        return this.bindUseImp;
    }

    public boolean isRetryBndOnce() {
        return this.retryBndOnce;
    }

    public boolean isSkipTrans() {
        return this.skipTrans;
    }

    public boolean isStartTrans() {
        return this.startTrans;
    }

    public boolean isUpBeforePay() {
        return this.upBeforePay;
    }

    public String getLckK() {
        return this.lckK;
    }

    public boolean isUseScLckA() {
        return this.useScLckA;
    }

    public boolean isRetryAidlActivityNotStart() {
        return this.retryAidlActivityNotStart;
    }


    public String getBindWithStartActivity() {
        return this.bindWithStartActivity;
    }

    /**
     * Used both when saving and as the blocking wait, in milliseconds, that fetchConfig allows its
     * blocking path.
     */
    private int getCfgMaxTime() {
        return this.cfgMaxTime;
    }

    public boolean isNotifyFailApp() {
        return notifyFailApp;
    }


    public boolean isGetOaId() {
        return getOaId;
    }


    /**
     * Creates the instance and fills it from storage only on the first call; later calls return
     * that same object.
     */
    public static DynamicConfig getInstance() {
        if (instance == null) {
            instance = new DynamicConfig();
            instance.loadFromStorage();
        }
        return instance;
    }

    /**
     * 将内存中的配置信息以json格式持久化到本地
     */
    private void saveConfig(BizContext bizCtx) {
        // Any failure in building or storing the JSON is logged and not rethrown, so a failed save
        // never aborts the fetch runnable.
        try {
            JSONObject jo = toJson();
            ConfigStore.save(bizCtx, AppEnv.getInstance().getContext(), "alipay_cashier_dynamic_config", jo.toString());
        } catch (Exception e) {
            LogUtils2.printThrowable(e);
        }
    }

    /**
     * 应用拿到的动态配置
     */
    private void applyRemoteConfig(BizContext bizCtx, String dcp) {
        // A null or empty response body leaves every field as it was.
        if (TextUtils.isEmpty(dcp)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(dcp);
            // Only the nested "st_sdk_config" object feeds parseFields; the full response also
            // goes to SdkConfigHelper.extractConfig.
            JSONObject sdkConfig = jo.optJSONObject("st_sdk_config");
            // SdkConfigHelper runs before the fields are parsed, and it runs even when sdkConfig
            // is null.
            SdkConfigHelper.applyConfig(bizCtx, sdkConfig, SdkConfigHelper.extractConfig(bizCtx, jo));
            if (sdkConfig != null) {
                // parseFields assigns every field, so keys missing from this remote object revert
                // to their defaults rather than keeping earlier values.
                parseFields(sdkConfig);
            } else {
                LogUtils2.logError("DynCon", "empty config");
            }
        } catch (Throwable e) {
            // Throwable is caught so that malformed JSON or a helper error stays inside this
            // method.
            LogUtils2.printThrowable(e);
        }
    }

    /**
     * 从存储中读取原始的配置信息
     */
    public void loadFromStorage() {
        Context ctx = AppEnv.getInstance().getContext();
        // A null default means a first run with nothing saved skips parsing and keeps the field
        // defaults.
        String dcp = ConfigStore.load(BizContext.getDefault(), ctx, "alipay_cashier_dynamic_config", null);
        String utdidFactorStr = ConfigStore.load(BizContext.getDefault(), ctx, "utdid_factor", "-1");
        try {
            // A stored value that is not a number leaves utdidFactor unchanged, which is -1 on a
            // fresh instance.
            this.utdidFactor = Integer.parseInt(utdidFactorStr);
        } catch (Exception e) {
            // do nothing
        }
        // The stored text is toJson's flat output, not a server response, so no "st_sdk_config"
        // step is needed here.
        loadCachedConfig(dcp);
    }

    /**
     * 根据key-value解析配置字段
     */
    private void parseFields(JSONObject jo) {
        // Each assignment falls back to its default when the key is missing. For example, parsing
        // {"timeout":5000} sets timeout to 5000 and resets h5PortDegrade to false and schemePay2
        // to true.
        timeout = jo.optInt("timeout", 10000);
        h5PortDegrade = jo.optBoolean("h5_port_degrade", false);
        // Only the return URL is trimmed; the other strings are kept exactly as given.
        tbReturnUrl = jo.optString("tbreturl", "https://h5.m.taobao.com/mlapp/olist.html").trim();
        configQueryInterval = jo.optInt("configQueryInterval", 10);
        // Array entries that are not JSON objects are skipped, and a missing array yields null.
        launchAppSwitch = LaunchAppItem.listFromJson(jo.optJSONArray("launchAppSwitch"));
        schemePay2 = jo.optBoolean("scheme_pay_2", true);
        interceptBatch = jo.optBoolean("intercept_batch", true);
        degLogMcgw = jo.optBoolean("deg_log_mcgw", false);
        degStartSrvFirst = jo.optBoolean("deg_start_srv_first", true);

        prevJumpDual = jo.optBoolean("prev_jump_dual", true);
        useScOnly = jo.optString("use_sc_only", "");
        bindUseImp = jo.optBoolean("bind_use_imp", false);
        retryBndOnce = jo.optBoolean("retry_bnd_once", false);
        skipTrans = jo.optBoolean("skip_trans", false);
        startTrans = jo.optBoolean("start_trans", false);
        upBeforePay = jo.optBoolean("up_before_pay", true);
        lckK = jo.optString("lck_k", "");

        useScLckA = jo.optBoolean("use_sc_lck_a", false);
        retryAidlActivityNotStart = jo.optBoolean("retry_aidl_activity_not_start", false);
        notifyFailApp = jo.optBoolean("notifyFailApp", false);

        bindWithStartActivity = jo.optString("bind_with_startActivity", "");

        // No range check is applied here, unlike getTimeout; the value is used as is for the
        // blocking wait in fetchConfig.
        cfgMaxTime = jo.optInt("cfg_max_time", 1000);

        getOaId = jo.optBoolean("get_oa_id", true);
        apArgs = jo.optJSONObject("ap_args");
    }

    private void loadCachedConfig(String dcp) {
        if (TextUtils.isEmpty(dcp)) {
            return;
        }

        try {
            JSONObject jo = new JSONObject(dcp);
            // parseFields uses only opt getters, so only malformed text throws here; then every
            // field keeps the value it already had.
            this.parseFields(jo);
        } catch (Throwable e) {
            LogUtils2.printThrowable(e);
        }
    }

    /**
     * 将配置写成一个json对象
     */
    private JSONObject toJson() throws JSONException {
        // Key names mirror parseFields so that a save followed by a load restores the same values,
        // except that timeout passes through getTimeout's range check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timeout", getTimeout());
        jsonObject.put("h5_port_degrade", isH5PortDegrade());
        jsonObject.put("tbreturl", getTbReturnUrl());
        jsonObject.put("configQueryInterval", getConfigQueryInterval());
        // A null list makes put remove the key, so the saved text lacks it and a later load
        // restores null.
        jsonObject.put("launchAppSwitch", LaunchAppItem.listToJson(getLaunchAppSwitch()));
        jsonObject.put("scheme_pay_2", isSchemePay2());
        jsonObject.put("intercept_batch", isInterceptBatch());
        jsonObject.put("deg_log_mcgw", isDegLogMcgw());
        jsonObject.put("deg_start_srv_first", isDegStartSrvFirst());

        jsonObject.put("prev_jump_dual", isPrevJumpDual());
        jsonObject.put("use_sc_only", getUseScOnly());
        jsonObject.put("bind_use_imp", isBindUseImp());
        jsonObject.put("retry_bnd_once", isRetryBndOnce());
        jsonObject.put("skip_trans", isSkipTrans());
        jsonObject.put("start_trans", isStartTrans());
        jsonObject.put("up_before_pay", isUpBeforePay());
        jsonObject.put("use_sc_lck_a", isUseScLckA());
        jsonObject.put("lck_k", getLckK());
        jsonObject.put("bind_with_startActivity", getBindWithStartActivity());
        jsonObject.put("retry_aidl_activity_not_start", isRetryAidlActivityNotStart());
        jsonObject.put("cfg_max_time", getCfgMaxTime());
        jsonObject.put("get_oa_id", isGetOaId());

        jsonObject.put("notifyFailApp", isNotifyFailApp());

        jsonObject.put("ap_args", getApArgs());
        return jsonObject;
    }

    public JSONObject getApArgs() {
        return apArgs;
    }

    /**
     * 获取动态配置
     */
    public void fetchConfig(final BizContext bizCtx, final Context context, final boolean async, final int ptt) {
        // The start event records the async flag and ptt, e.g. "oncfg|true|3".
        StatTracker.track(bizCtx, "biz", "oncfg|" + async + "|" + ptt);

        final Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    ConfigFetcher cf = new ConfigFetcher();
                    Letter resp = cf.fetch(bizCtx, context);
                    // A null response skips applying, saving and the completion event.
                    if (resp != null) {
                        DynamicConfig.this.applyRemoteConfig(bizCtx, resp.getBody());
                        // The save always uses the default BizContext, whatever bizCtx was passed
                        // in.
                        DynamicConfig.this.saveConfig(BizContext.getDefault());
                        // The completion event is only sent after the apply and save calls have
                        // returned without throwing.
                        StatTracker.track(bizCtx, "biz", "offcfg|" + async + "|" + ptt);
                    }
                } catch (Throwable e) {
                    LogUtils2.printThrowable(e);
                }
            }
        };

        // When async is false or ExecutorUtils2.isDisabled() is true, the fetch runs on a newly
        // started thread and this method returns at once without any time limit.
        if (!async || ExecutorUtils2.isDisabled()) {
            Thread thread = new Thread(r);
            thread.setName("AlipayDCP");
            thread.start();
        } else {
            // 阻塞操作
            int timeout = getCfgMaxTime();
            // 超时时候的统计
            if (!ExecutorUtils2.runWithTimeout(timeout, r, "AlipayDCPBlok")) {
                // Reached when runWithTimeout returns false within the cfgMaxTime wait (1000 ms by
                // default); the wait is logged as text, e.g. "1000".
                StatTracker.trackWithValue(bizCtx, "biz", "LogAppFetchConfigTimeout", timeout + "");
            }
        }
    }

    /**
     * A utdidFactor of -1 means it was never computed. The first call computes it and saves it
     * under "utdid_factor", so later instances load it instead of computing it again. For example,
     * factor 30 with threshold 50 gives true, and 50 with 50 gives false.
     */
    public boolean isUtdidFactorBelow(Context context, int thresholdFactor) {
        if (this.utdidFactor == -1) {
            utdidFactor = ExecutorUtils2.computeUtdidFactor();
            ConfigStore.save(BizContext.getDefault(), context, "utdid_factor", String.valueOf(utdidFactor));
        }
        return utdidFactor < thresholdFactor;

    }

    /**
     * 启动应用开关项
     */
    public static final class LaunchAppItem {

        /**
         * The three fields are serialized under the short keys "pn", "v" and "pk".
         */
        public final String packageName;
        public final int version;
        public final String packageKey;

        public LaunchAppItem(String packageName, int version, String packageKey) {
            super();
            this.packageName = packageName;
            this.version = version;
            this.packageKey = packageKey;
        }

        /**
         * Returns null for null input. Missing "pn" or "pk" become empty strings through
         * optString, and a missing "v" becomes 0.
         */
        public static LaunchAppItem fromJson(JSONObject jo) {
            if (jo == null) {
                return null;
            }
            return new LaunchAppItem(jo.optString("pn"), jo.optInt("v", 0), jo.optString("pk"));
        }

        /**
         * Returns null, not an empty list, for a null array. For example, [{...}, 5, {...}] yields
         * two items, because the number entry fails optJSONObject.
         */
        public static List<LaunchAppItem> listFromJson(JSONArray jsonArray) {
            if (jsonArray == null) {
                return null;
            }
            List<LaunchAppItem> apps = new ArrayList<LaunchAppItem>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                LaunchAppItem item = LaunchAppItem.fromJson(jo);
                if (item != null) {
                    apps.add(item);
                }
            }
            return apps;
        }

        /**
         * Returns null for a null list; each item is converted through toJsonObject in list order.
         */
        public static JSONArray listToJson(List<LaunchAppItem> list) {
            if (list == null) {
                return null;
            }
            JSONArray ja = new JSONArray();
            for (LaunchAppItem li : list) {
                ja.put(toJsonObject(li));
            }
            return ja;
        }

        public static JSONObject toJsonObject(LaunchAppItem item) {
            if (item == null) {
                return null;
            }
            // On JSONException the error is logged and null is returned instead of a partly filled
            // object.
            try {
                JSONObject jo = new JSONObject();
                jo.put("pn", item.packageName);
                jo.put("v", item.version);
                jo.put("pk", item.packageKey);
                return jo;
            } catch (JSONException e) {
                LogUtils2.printThrowable(e);
                return null;
            }
        }

        @Override
        public String toString() {
            // String.valueOf yields "null" rather than throwing when toJsonObject returns null.
            return String.valueOf(toJsonObject(this));
        }
    }
}
