/*
 * Reads JSON strings from the remote settings object that SettingsManager returns and parses each
 * one into a typed value with a single shared Gson instance. The operation, ad config, sort
 * entries and reward tip getters catch parse exceptions and return null. The AI compose getter
 * instead substitutes a default object. Both survey banner reads parse the same surveyBanner
 * string, once as a map of Booleans and once as a map of Strings, and neither catches exceptions.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bytedance.news.common.settings.SettingsManager
import com.mitara.notes.init.settings.NotesRemoteSettings
import kotlin.jvm.JvmStatic

/**
 * Reads values from the notes remote settings.
 */
object AppSettingsReader {
    private val gson: Gson = Gson()

    @JvmStatic
    fun getAIComposeConfig(): AiComposeConfig {
        // The warning is logged only when the fallback AiComposeConfig(3000) is used, because also
        // is attached to the default object and not to the parsed result.
        return JsonParsers.parse(
            gson,
            SettingsManager.obtain(NotesRemoteSettings::class.java).aiConfig(),
            AiComposeConfig::class.java
        ) ?: AiComposeConfig(3000)
            .also { NoteLog.logWarnTag("NotesSettings", "getAIComposeConfig = null, use default") }
    }

    @JvmStatic
    fun getOperationForLaunch(): Operation? {
        // runCatching followed by recover turns any parse or settings exception into a successful
        // null, which getOrNull then unwraps.
        return runCatching {
            // An anonymous TypeToken subclass keeps the generic type Operation? for Gson.
            gson.fromJson<Operation?>(
                SettingsManager.obtain(NotesRemoteSettings::class.java).operationForLaunch(),
                object : TypeToken<Operation?>() {}.type
            )
        }.recover {
            it.printStackTrace()
            null
        }.getOrNull()
    }

    @JvmStatic
    val isInviteActivityEnabled: Boolean
        get() {
            val notesJson: Map<String, Boolean>? = gson.fromJson<Map<String, Boolean>?>(
                SettingsManager.obtain(NotesRemoteSettings::class.java).surveyBanner(),
                object : TypeToken<Map<String, Boolean>?>() {}.type
            )
            // Comparing to true makes a null map, a missing key and an explicit false all return
            // false.
            return notesJson?.get("invite_activity_switch") == true
        }

    @JvmStatic
    fun getSurveyBannerUrl(): String {
        val mapNotEmpty: Map<String, String>? = gson.fromJson<Map<String, String>?>(
            SettingsManager.obtain(NotesRemoteSettings::class.java).surveyBanner(),
            object : TypeToken<Map<String, String>?>() {}.type
        )
        // A null map or a missing key falls back to the literal default.
        return mapNotEmpty?.get("survey_banner_url") ?: ""
    }

    /**
     * Unlike most getters here, this one has no JvmStatic, so Java callers reach it through the
     * object instance.
     */
    fun getAdConfig(): LaunchAdConfig? {
        val settings = SettingsManager.obtain(NotesRemoteSettings::class.java)
        return try {
            gson.fromJson<LaunchAdConfig?>(
                settings.adConfig(),
                AdConfigTypeToken().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getSortEntriesByCreateTime(): SortEntries? {
        return runCatching {
            gson.fromJson<SortEntries?>(
                SettingsManager.obtain(NotesRemoteSettings::class.java).showSortEntriesByCreateTime(),
                SortEntriesTypeToken().type
            )
        }.recover {
            it.printStackTrace()
            null
        }.getOrNull()
    }

    fun getRewardMemberTip(): RewardMemberTip? {
        return runCatching {
            gson.fromJson<RewardMemberTip?>(
                SettingsManager.obtain(NotesRemoteSettings::class.java).showRewardMemberTip(),
                RewardMemberTipTypeToken().type
            )
        }.recover {
            it.printStackTrace()
            null
        }.getOrNull()
    }
}
