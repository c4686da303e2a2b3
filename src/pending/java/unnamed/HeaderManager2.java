/*
 * Keeps the shared header as a JSONObject that is never changed in place. Each write builds a new
 * object under the instance lock and swaps the volatile reference, so readers take a snapshot
 * without locking. updateHeader merges the caller's values with SDK version fields, the A/B
 * version and platform details, then marks the manager initialised and persists version_code and
 * channel. updateAbVersions keeps the ab_sdk_version entry in step with ConfigManager3.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.o00O0O;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理公共header参数及其本地缓存。
 */
public class HeaderManager2 {

    /**
     * Tag list passed with every log call here.
     */
    private static final List<String> tags = Collections.singletonList("DeviceManager");
    private final AppLogInstance appInfo;
    private final ConfigManager3 mStore;
    private final SharedPreferences mSP;
    private final InstallIdProvider mInstallIdProvider;
    private volatile JSONObject mHeader;
    /**
     * Set true only by updateHeader; until then getUserUniqueId falls back to the store.
     */
    private volatile boolean mInited;

    public HeaderManager2(final AppLogInstance appInfo, final ConfigManager3 store,
                          InstallIdProvider installIdProvider) {
        this.appInfo = appInfo;
        mStore = store;
        mInstallIdProvider = installIdProvider;
        mSP = store.getSharedPreferences();
        mHeader = new JSONObject();
    }

    /**
     * Splits on commas and drops empty pieces: "a,,b,a" gives {a, b}, and null or empty input
     * gives an empty set.
     */
    private Set<String> parseAbVersions(String abVersionString) {
        Set<String> versions = new HashSet<>();
        if (!TextUtils.isEmpty(abVersionString)) {
            String[] split = abVersionString.split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        versions.add(s);
                    }
                }
            }
        }
        return versions;
    }

    /**
     * Joins with commas. HashSet order is unspecified, so {a, b} may come out as "a,b" or "b,a";
     * an empty set gives an empty string.
     */
    private String joinAbVersions(Set<String> versions) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> iterator = versions.iterator(); iterator.hasNext(); ) {
            String version = iterator.next();
            sb.append(version);
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * platform is always written. The three system properties are read only on Harmony, and a
     * failure partway keeps the keys already put.
     */
    private void addHarmonyInfo(JSONObject params) {
        boolean isHarmonyOs = HarmonyUtils.isHarmonyOs();
        try {
            params.put("platform", isHarmonyOs ? "Harmony" : "Android");
        } catch (JSONException e) {
            appInfo.getLogger().debug(tags, "loadHarmonyInfo failed", e);
        }
        if (!isHarmonyOs) {
            return;
        }
        try {
            String osApiVersion = SystemPropertyReader.get("hw_sc.build.os.apiversion");
            params.put("harmony_os_api", osApiVersion);
            String harmonyOsVersion = SystemPropertyReader.get("hw_sc.build.platform.version");
            params.put("harmony_os_version", harmonyOsVersion);
            String harmonyReleaseType = SystemPropertyReader.get("hw_sc.build.os.releasetype");
            params.put("harmony_release_type", harmonyReleaseType);
        } catch (Throwable e) {
            appInfo.getLogger().debug(tags, "loadHarmonyInfo failed", e);
        }
    }

    /**
     * The store is written only when the header value actually changed.
     */
    private void syncAbVersion(String abVersionValue) {
        if (putHeaderValue("ab_sdk_version", abVersionValue)) {
            mStore.setAbSdkVersion(abVersionValue);
        }
    }

    /**
     * Compares against the current snapshot before locking and returns true when the value
     * differs. An equal value, or null against a missing key, leaves the header as it is. In
     * org.json, putting null removes the key.
     */
    private boolean putHeaderValue(String key, Object value) {
        Object temp = mHeader.opt(key);
        boolean needUpdate = false;
        if ((value != null && !value.equals(temp)) || (value == null && temp != null)) {
            synchronized (this) {
                try {
                    // 写时复制，读取时无需加锁
                    JSONObject copy = mHeader;
                    JSONObject newHeader = new JSONObject();
                    CommonUtils.mergeJson(newHeader, copy);
                    newHeader.put(key, value);
                    mHeader = newHeader;
                } catch (JSONException e) {
                    appInfo.getLogger().error(tags, "update header failed", e);
                }
                needUpdate = true;
            }
        }
        appInfo.getLogger().debug(tags, "updateHeader, " + key + ", " + temp + ", " + value);
        return needUpdate;
    }

    public long getInstallId() {
        o00O0O config = mInstallIdProvider.getDeviceInfo();
        // 0 when the provider has no device info.
        return config != null ? config.Oooo0o0() : 0L;
    }

    public String getAbSdkVersion() {
        return mStore.getAbSdkVersion();
    }

    @NonNull
    public JSONObject getHeader() {
        return CommonUtils.copyJson(mHeader);
    }

    /**
     * A value stored as int makes getLong throw ClassCastException. It is then read as int,
     * rewritten as long and returned, so int 12 becomes long 12. A missing key gives 0.
     */
    public long getVersionCode() {
        try {
            return mSP.getLong("version_code", 0L);
        } catch (ClassCastException e) {
            int version = mSP.getInt("version_code", 0);
            mSP.edit().putLong("version_code", version).apply();
            return version;
        }
    }

    public String getUserUniqueId() {
        String res = "";
        // After updateHeader the header is the source, giving "" when it has no user_unique_id;
        // before that, the store's value is returned.
        if (mInited) {
            res = mHeader.optString("user_unique_id", res);
        } else if (mStore != null) {
            res = mStore.getUserUniqueId();
        }
        return res;
    }

    public String getDeviceIdFromInstall() {
        o00O0O config = mInstallIdProvider.getDeviceInfo();
        return config != null ? config.Oooo0OO() : "";
    }

    public boolean isReadyToUse() {
        // Needs both a completed updateHeader and device_id and install_id values that pass
        // isNonZeroString.
        return mInited && hasValidIds();
    }

    public boolean hasValidIds() {
        return isValidHeader(mHeader);
    }

    public boolean isValidHeader(JSONObject header) {
        if (header == null) {
            return false;
        }
        String deviceId = header.optString("device_id", "");
        String installId = header.optString("install_id", "");
        return CommonUtils.isNonZeroString(deviceId) && CommonUtils.isNonZeroString(installId);
    }

    /**
     * Replaces the previously stored external versions inside ab_sdk_version and keeps versions
     * from other sources. With stored external "x", header "a,x" and new "y", {a, x} minus {x}
     * plus {y} gives "a,y" in either order. The lock is reentrant, so the nested lock in
     * putHeaderValue does not block.
     */
    public synchronized void updateAbVersions(String abVersionString) {
        // 获取上次存储的外部abTest
        String oldExtraAbVersion = mStore.getExternalAbVersion();
        final Set<String> oldExternalAbTestVersions = parseAbVersions(oldExtraAbVersion);
        // 从head中获取上次的abTestVersions
        String oldOriginAbVersion = mHeader.optString("ab_sdk_version");
        final Set<String> oldHeaderAbTestVersions = parseAbVersions(oldOriginAbVersion);

        Set<String> mAbVersions = oldHeaderAbTestVersions;
        // 1 移除所有老的外部abTest Versions
        mAbVersions.removeAll(oldExternalAbTestVersions);
        // 2 添加新的aBTest Versions
        mAbVersions.addAll(parseAbVersions(abVersionString));
        // 3 保存新的外部abTest
        mStore.setExternalAbVersion(abVersionString);
        // The new external value is saved before the header sync, even when the joined result
        // equals the current header.
        syncAbVersion(joinAbVersions(mAbVersions));
    }

    /**
     * 必须线程安全
     */
    public void updateHeader(JSONObject header) {
        appInfo.getLogger().debug(tags, "updateHeader: {}", header);
        JSONObject newHeader = new JSONObject();
        // 1 在同步块外获取ab版本
        String abSdkVersion = appInfo.getAbSdkVersion();
        // 2所有的操作都是写时复制的方式 写入时加锁
        synchronized (this) {
            CommonUtils.mergeJson(newHeader, mHeader);
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Empty keys are skipped; every other key from the caller replaces the existing
                // entry.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                try {
                    newHeader.put(key, header.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Written after the caller's keys, so these SDK fields win over any keys of the
                // same name passed in.
                newHeader.put("sdk_version", 5070052);
                newHeader.put("sdk_version_code", SdkBuildInfo.VERSION_CODE);
                newHeader.put("sdk_version_name", "5.7.0-rc.2");
                // ab版本不为空时写入header
                if (!TextUtils.isEmpty(abSdkVersion)) {
                    // A non-empty value from appInfo replaces any ab_sdk_version the caller
                    // passed; an empty one leaves the merged value.
                    newHeader.put("ab_sdk_version", abSdkVersion);
                }
                addHarmonyInfo(newHeader);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The new snapshot and the initialised flag change together under the lock.
            mHeader = newHeader;
            mInited = true;
        }
        SharedPreferences.Editor editor = mSP.edit();
        editor.putLong("version_code", mHeader.optLong("version_code", 0L));
        editor.putString("channel", mHeader.optString("channel", ""));
        editor.apply();

        // The supplier reads mHeader when get is called, so the report carries whatever snapshot
        // is current then. A failure to add appId is ignored.
        if (!EventReporter.isDisabled()) {
            EventReporter.report("set_header", new EventDispatcher4.DataSupplier() {
                @Override
                public Object get() {
                    JSONObject json = new JSONObject();
                    JsonUtils8.merge(mHeader, json);

                    try {
                        json.put("appId", appInfo.getAppId());
                    } catch (Throwable e) {
                    }

                    return json;
                }
            });
        }
    }

}
