/*
 * Serves six remote string settings from a SettingsStorage and refreshes that storage from a
 * SettingsResponse. Each getter records an exposure for its key with AbTestManager2, may send a
 * diagnostic through IEnsure, and then returns the stored string. When no payload is passed in,
 * updateSettings uses SettingsMetaStore records under one fixed key to decide whether to fetch
 * one. It then copies the fields present in the payload into storage and records the payload
 * version. The getters only return what has been written into the storage, so new values become
 * visible after updateSettings runs.
 */
package com.mitara.notes.init.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import unnamed.AbTestManager2
import unnamed.AppContextHolder
import unnamed.SettingsStorage
import unnamed.InstanceCreatorBase
import unnamed.SettingsMetaStore
import unnamed.SettingsProvider
import unnamed.SettingsResponse

/**
 * The storage may be null. In that case every getter returns an empty string and updateSettings
 * writes nothing.
 */
class `NotesRemoteSettings$$Impl`(storage: SettingsStorage?) : NotesRemoteSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator: InstanceCreatorBase = object : InstanceCreatorBase() {}

    private var mStorage: SettingsStorage? = null
    /**
     * Obtained once at construction from the application context and used by every getter to
     * record exposures.
     */
    private val mExposedManager: AbTestManager2 = AbTestManager2.getInstance(
        AppContextHolder.getAppContext()
    )
    /**
     * May be null. All diagnostic reports in this class are then silently skipped.
     */
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    init {
        this.mStorage = storage
    }

    /**
     * Every getter follows the same order: record the exposure, then report the key, elapsed time
     * and thread name through IEnsure when AbTestManager2.markReported returns true, then read the
     * value.
     */
    override fun showSortEntriesByCreateTime(): String {
        mExposedManager.recordExposure("show_order_by_create_time")
        if (AbTestManager2.markReported("show_order_by_create_time")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = show_order_by_create_time" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        // takeIf turns a null storage or a missing key into the empty-string fallback. For
        // example, before any payload has carried this key, the getter returns "".
        return mStorage?.takeIf { r -> r.contains("show_order_by_create_time") }
            ?.getString("show_order_by_create_time") ?: ""
    }

    override fun surveyBanner(): String {
        mExposedManager.recordExposure("survey_banner")
        if (AbTestManager2.markReported("survey_banner")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = survey_banner" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        return mStorage?.takeIf { r -> r.contains("survey_banner") }
            ?.getString("survey_banner") ?: ""
    }

    override fun showRewardMemberTip(): String {
        mExposedManager.recordExposure("reward_member_tip")
        if (AbTestManager2.markReported("reward_member_tip")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = reward_member_tip" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        return mStorage?.takeIf { r -> r.contains("reward_member_tip") }
            ?.getString("reward_member_tip") ?: ""
    }

    override fun operationForLaunch(): String {
        mExposedManager.recordExposure("operation_for_launch")
        if (AbTestManager2.markReported("operation_for_launch")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = operation_for_launch" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        return mStorage?.takeIf { r -> r.contains("operation_for_launch") }
            ?.getString("operation_for_launch") ?: ""
    }

    override fun aiConfig(): String {
        mExposedManager.recordExposure("ai_config")
        if (AbTestManager2.markReported("ai_config")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = ai_config" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        return mStorage?.takeIf { r -> r.contains("ai_config") }
            ?.getString("ai_config") ?: ""
    }

    /**
     * The key here is "splash_ad", not a name matching the method, for both exposure and lookup.
     * updateSettings writes under that same key.
     */
    override fun adConfig(): String {
        mExposedManager.recordExposure("splash_ad")
        if (AbTestManager2.markReported("splash_ad")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = splash_ad" +
                            " time = " + AbTestManager2.getElapsedTime() +
                            " thread name = " + Thread.currentThread().name
                )
            }
        }
        return mStorage?.takeIf { r -> r.contains("splash_ad") }
            ?.getString("splash_ad") ?: ""
    }

    override fun updateSettings(settings: SettingsResponse?) {
        // Without a payload, reload the saved one when the version, token or migration state requires it
        SettingsMetaStore.getInstance(AppContextHolder.getAppContext()).let {
            // A non-null argument skips every fetch branch below and goes straight to copying its
            // fields.
            var settingsPayload = settings
            if (settingsPayload == null) {
                // First case: the stored prefix version differs from VERSION, so the saved payload
                // is fetched again with an empty key.
                if (VERSION != it.getPrefixVersion("app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings")) {
                    settingsPayload =
                        SettingsProvider.getInstance(AppContextHolder.getAppContext()).fetch("")
                    try {
                        // When AbTestManager2 is ready, the version is recorded only if the fetch
                        // returned a payload, so an empty fetch is retried on the next call. When
                        // it is not ready, the version is recorded regardless.
                        if (AbTestManager2.isReady()) {
                            if (settingsPayload != null) {
                                it.setPrefixVersion(
                                    "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings",
                                    VERSION
                                )
                            }
                        } else {
                            it.setPrefixVersion(
                                "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings",
                                VERSION
                            )
                        }
                    } catch (th: Throwable) {
                        // If the readiness check throws, the version is still recorded when a
                        // payload was fetched, and the error is reported.
                        if (settingsPayload != null) {
                            it.setPrefixVersion(
                                "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings",
                                VERSION
                            )
                        }
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(
                                th,
                                "isUseOneSpForAppSettingsStatic error"
                            )
                        }
                    }
                } else if (it.isTokenChanged(
                        "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings",
                        ""
                    )
                ) {
                    // Second case: the version matches but the token for the fixed key has
                    // changed. The payload is fetched again, and no metadata is updated in this
                    // branch.
                    settingsPayload =
                        SettingsProvider.getInstance(AppContextHolder.getAppContext()).fetch("")
                } else {
                    try {
                        // Third case: a one-time migration. When AbTestManager2 is ready and the
                        // key is not yet marked migrated, the payload is fetched and then marked
                        // migrated, so later calls with no argument fetch nothing here. The null
                        // check is always true at this point.
                        if (settingsPayload == null && AbTestManager2.isReady() && !it.isMigrated(
                                "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings"
                            )
                        ) {
                            settingsPayload =
                                SettingsProvider.getInstance(AppContextHolder.getAppContext())
                                    .fetch("")
                            it.markMigrated(
                                "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings"
                            )
                        }
                    } catch (th2: Throwable) {
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(
                                th2,
                                "isUseOneSpForAppSettingsStatic error"
                            )
                        }
                    }
                }
            }
            val result2 = mStorage
            // Writing needs both a payload and a storage. If either is null, nothing is stored and
            // no version is recorded.
            if (!(settingsPayload == null || result2 == null)) {
                // When the payload has no JSON, no keys are copied, but apply and setValue below
                // still run.
                var json = settingsPayload.json
                if (json != null) {
                    // Each key is copied only when present, as a string via optString. A key
                    // absent from this payload keeps its earlier stored value.
                    if (json.has("survey_banner")) {
                        result2.putString("survey_banner", json.optString("survey_banner"))
                    }

                    if (json.has("splash_ad")) {
                        result2.putString("splash_ad", json.optString("splash_ad"))
                    }

                    if (json.has("operation_for_launch")) {
                        result2.putString(
                            "operation_for_launch",
                            json.optString("operation_for_launch")
                        )
                    }

                    if (json.has("show_order_by_create_time")) {
                        result2.putString(
                            "show_order_by_create_time",
                            json.optString("show_order_by_create_time")
                        )
                    }

                    if (json.has("reward_member_tip")) {
                        result2.putString(
                            "reward_member_tip",
                            json.optString("reward_member_tip")
                        )
                    }

                    if (json.has("ai_config")) {
                        result2.putString(
                            "ai_config",
                            json.optString("ai_config")
                        )
                    }

                }
                // The puts are committed together after all six checks. The payload version is
                // recorded only after this commit.
                result2.apply()
                it.setValue(
                    "app_remote_settings_com.mitara.notes.init.settings.NotesRemoteSettings",
                    settingsPayload.version
                )
            }
        }
    }

    companion object {
        private val GSON: Gson = Gson()
        /**
         * Compared with the stored prefix version in updateSettings. A different value makes the
         * next call without a payload refetch and then record this value.
         */
        private val VERSION: Int = 1686719375
    }

}
