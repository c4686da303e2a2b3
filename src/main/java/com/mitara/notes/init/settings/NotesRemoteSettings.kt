package com.mitara.notes.init.settings

import com.bytedance.news.common.settings.api.annotation.ISettings

/**
 * The notes app's remote settings, each a JSON string ("" when unset): the note list's sort entry,
 * the survey banner, the reward-member tip, the launch operation card, the AI compose and the launch
 * ad settings.
 */
interface NotesRemoteSettings : ISettings {
    fun showSortEntriesByCreateTime(): String
    fun surveyBanner(): String
    fun showRewardMemberTip(): String
    fun operationForLaunch(): String
    fun aiConfig(): String
    fun adConfig(): String
}
