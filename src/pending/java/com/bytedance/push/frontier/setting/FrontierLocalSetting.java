/*
 * Declares the two locally stored frontier values under the storage key frontier_local_setting.
 * The annotations bind each getter and setter pair to a shared key, so a value written by a setter
 * is read back by its getter. The WsConfig pair converts through JsonConverter, which also
 * supplies the value returned when nothing is saved.
 */
package com.bytedance.push.frontier.setting;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.DefaultValueProvider;
import com.bytedance.push.settings.annotation.LocalSettingGetter;
import com.bytedance.push.settings.annotation.LocalSettingSetter;
import com.bytedance.push.settings.annotation.Settings;
import com.bytedance.push.settings.annotation.TypeConverter;

import unnamed.WsConfig;
import unnamed.JsonConverter;

@Settings(
        storageKey = "frontier_local_setting"
)
public interface FrontierLocalSetting extends ILocalSettings {

    // 长连接全局配置信息
    @TypeConverter(JsonConverter.class)
    @LocalSettingSetter(key = "frontier_setting")
    void setFrontierSetting(WsConfig value);

    /**
     * The implementation returns JsonConverter's createDefault result when the store or this key
     * is absent.
     */
    @TypeConverter(JsonConverter.class)
    @DefaultValueProvider(JsonConverter.class)
    @LocalSettingGetter(key = "frontier_setting")
    WsConfig getFrontierSetting();


    // 最近一次请求setting的时间戳
    @LocalSettingSetter(key = "last_request_setting_time_mil")
    void setLastRequestSettingTime(long value);

    /**
     * The implementation returns 0 when the store or this key is absent.
     */
    @LocalSettingGetter(key = "last_request_setting_time_mil")
    long getLastRequestSettingTime();

}
