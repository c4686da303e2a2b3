/*
 * Implements RagSettings by reading each key as a JSON string from a SettingsStorage, parsing it
 * with Gson and keeping the parsed object in an in-memory cache. Each getter first records an
 * exposure for its key with AbTestManager2 and may report the read through IEnsure. updateSettings
 * is the write path. For a null response it decides whether to fetch from SettingsProvider, by
 * comparing a stored prefix version with VERSION and checking token and migration flags. It then
 * copies the keys that are present into storage, drops their cached objects and records the
 * response version.
 */
package com.bd.librag.settings;

import com.bd.librag.RagTip;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AbTestManager2;
import unnamed.AppContextHolder;
import unnamed.InstanceCreatorBase;
import unnamed.RedDotConfig;
import unnamed.SettingsStorage;
import unnamed.SettingsMetaStore;
import unnamed.SettingsProvider;
import unnamed.SettingsResponse;

public class RagSettings$$Impl implements RagSettings {
    /**
     * Compared with the prefix version saved in SettingsMetaStore; a mismatch makes updateSettings
     * fetch and then write this value back.
     */
    private static final int VERSION = -868513906;


    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed objects keyed by setting name. The getters fill it lazily, and updateSettings removes
     * an entry when a new value for that key arrives.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final InstanceCreatorBase mInstanceCreator = new InstanceCreatorBase() { };

    private SettingsStorage mStorage;

    // ABTest 曝光管理器
    private AbTestManager2 mExposedManager;

    private IEnsure iEnsure;

    public RagSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = AbTestManager2.getInstance(AppContextHolder.getAppContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Override()
    public RagTip getRagPageTip() {
        // record that this key was read
        mExposedManager.recordExposure("rag_page_tip");

        // When markReported returns true for this key, the read is reported through IEnsure with
        // the elapsed time and the thread name. Nothing is reported if iEnsure is null.
        if (AbTestManager2.markReported("rag_page_tip")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = " + "rag_page_tip" + " time = " + AbTestManager2.getElapsedTime() + " thread name = " + Thread.currentThread().getName());
            }
        }

        RagTip tmpRagTip = null;
        // 先尝试从cache里读取
        if (!mCachedSettings.containsKey("rag_page_tip")) {
            // 查找Store
            if (mStorage != null && mStorage.contains("rag_page_tip")) {
                String value = mStorage.getString("rag_page_tip");
                try {
                    // A JSON string that cannot be parsed is caught and printed, which leaves
                    // tmpRagTip null.
                    tmpRagTip = GSON.fromJson(value, new TypeToken<RagTip>() { }.getType());
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Null results are not cached, so a missing or unparsable key is looked up in storage
            // again on every call.
            if (tmpRagTip != null) {
                mCachedSettings.put("rag_page_tip", tmpRagTip);
            }
        } else {
            // On a cache hit the parsed object is returned without reading storage.
            tmpRagTip = (RagTip)mCachedSettings.get("rag_page_tip");
        }
        return tmpRagTip;
    }
    @Override()
    public RedDotConfig ragRedDot() {
        // record that this key was read
        mExposedManager.recordExposure("rag_red_dot");

        if (AbTestManager2.markReported("rag_red_dot")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = " + "rag_red_dot" + " time = " + AbTestManager2.getElapsedTime() + " thread name = " + Thread.currentThread().getName());
            }
        }

        // Same read path as getRagPageTip: check the cache first, then parse the stored string
        // with Gson, caching only non-null results.
        RedDotConfig tmpRedDotConfig = null;
        // 先尝试从cache里读取
        if (!mCachedSettings.containsKey("rag_red_dot")) {
            // 查找Store
            if (mStorage != null && mStorage.contains("rag_red_dot")) {
                String value = mStorage.getString("rag_red_dot");
                try {
                    tmpRedDotConfig = GSON.fromJson(value, new TypeToken<RedDotConfig>() { }.getType());
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tmpRedDotConfig != null) {
                mCachedSettings.put("rag_red_dot", tmpRedDotConfig);
            }
        } else {
            tmpRedDotConfig = (RedDotConfig)mCachedSettings.get("rag_red_dot");
        }
        return tmpRedDotConfig;
    }

    @Override
    public void updateSettings(SettingsResponse settings) {
        SettingsMetaStore settingsMetaStore = SettingsMetaStore.getInstance(AppContextHolder.getAppContext());
        // Only a null response leads to the decision whether to fetch; a non-null response is
        // applied as given.
        if (settings == null) {
            int localPrefixVersion = settingsMetaStore.getPrefixVersion("app_remote_settings_com.bd.librag.settings.RagSettings");
            // 首次拉取，or 版本号修改则强制拉取
            if (VERSION != localPrefixVersion) {
                settings = SettingsProvider.getInstance(AppContextHolder.getAppContext()).fetch("");
                try {
                    // The new prefix version is saved when AbTestManager2 is not ready, or when it
                    // is ready and the fetch returned a response. If isReady throws, it is saved
                    // only for a non-null response.
                    if (AbTestManager2.isReady()) {
                        if (settings != null) {
                            settingsMetaStore.setPrefixVersion("app_remote_settings_com.bd.librag.settings.RagSettings", VERSION);
                        }
                    } else {
                        settingsMetaStore.setPrefixVersion("app_remote_settings_com.bd.librag.settings.RagSettings", VERSION);
                    }
                } catch (Throwable throwable1) {
                    if (settings != null) {
                        settingsMetaStore.setPrefixVersion("app_remote_settings_com.bd.librag.settings.RagSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable1, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // 没改版本号  检查token更新
                if (settingsMetaStore.isTokenChanged("app_remote_settings_com.bd.librag.settings.RagSettings", "")) {
                    // token更新则强制拉取
                    settings = SettingsProvider.getInstance(AppContextHolder.getAppContext()).fetch("");
                } else {
                    try {
                        // 版本号与本地一致，token无变动。根据一些兜底措施组合判断是否需要查询
                        if (settings == null && AbTestManager2.isReady() && !settingsMetaStore.isMigrated("app_remote_settings_com.bd.librag.settings.RagSettings")) {
                            settings = SettingsProvider.getInstance(AppContextHolder.getAppContext()).fetch("");
                            settingsMetaStore.markMigrated("app_remote_settings_com.bd.librag.settings.RagSettings");
                        }
                    } catch (Throwable throwable1) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(throwable1, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }

        }

        // Nothing is written when no response was obtained or there is no storage.
        if (settings == null || mStorage == null) {
            return;
        }

        JSONObject jsonObject = settings.getJson();
        if (jsonObject != null) {
            // Only keys present in the response are overwritten, and absent keys keep their stored
            // value. Removing the cache entry makes the next getter call parse the new string.
            if (jsonObject.has("rag_page_tip")) {
                mStorage.putString("rag_page_tip", jsonObject.optString("rag_page_tip"));
                // 清除cache
                mCachedSettings.remove("rag_page_tip");
            }
            if (jsonObject.has("rag_red_dot")) {
                mStorage.putString("rag_red_dot", jsonObject.optString("rag_red_dot"));
                // 清除cache
                mCachedSettings.remove("rag_red_dot");
            }
        }
        // apply runs even when the response JSON was null, and then the response version is
        // recorded.
        mStorage.apply();

        settingsMetaStore.setValue("app_remote_settings_com.bd.librag.settings.RagSettings", settings.getVersion());

    }
}
