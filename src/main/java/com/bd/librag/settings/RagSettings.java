/*
 * Declares two remote settings stored under "app_remote_settings": a RagTip read from key
 * "rag_page_tip" and a RedDotConfig read from key "rag_red_dot". Each key holds a JSON string that
 * is turned into its object by the Gson converter named on the getter.
 */
package com.bd.librag.settings;

import com.bd.librag.RagTip;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

import unnamed.GsonTypeConverter;
import unnamed.RedDotConfig;

@Settings(storageKey = "app_remote_settings")
public interface RagSettings extends ISettings {

    @AppSettingGetter(key = "rag_page_tip", desc = "rag置顶提示",owner = "settings-owner@corp.example")
    @TypeConverter(GsonTypeConverter.class)
    RagTip getRagPageTip();

    /**
     * Unlike rag_page_tip, this key also declares an empty default string.
     */
    @AppSettingGetter(key = "rag_red_dot",defaultString ="", desc = "red dot config for rag",owner = "settings-owner@corp.example")
    @TypeConverter(GsonTypeConverter.class)
    RedDotConfig ragRedDot();

}
