/*
 * Reads and writes the notes app's settings in the single private preference file named by
 * Constants.SHARED_PREFERENCE, opening it on every call and committing each write synchronously.
 * It also turns a stored language code into a display language and applies a chosen locale to a
 * context's resources; code 0 means follow the system locale.
 */
package com.draberen.notes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mitara.notes.utils.ToolsUtil;

import java.util.Locale;

public class NotesPreference {

    public static boolean isFirstEnter(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        // Defaults to true until clearFirstEnter stores false.
        return sp.getBoolean(Constants.PREFS_KEY_FIRST_ENTER, true);
    }

    public static void clearFirstEnter(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        sp.edit().putBoolean(Constants.PREFS_KEY_FIRST_ENTER, false).commit();
    }

    public static boolean isPlanEnable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        // Defaults to false until setUserPlan stores a value.
        return sp.getBoolean(Constants.PREFS_KEY_PLAN_ENABLE, false);
    }

    public static void setUserPlan(Context context, boolean enable) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        sp.edit().putBoolean(Constants.PREFS_KEY_PLAN_ENABLE, enable).commit();
    }

    public static String getAppPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        return sp.getString(Constants.PREFS_KEY_APP_PASSWORD, "");

    }

    public static boolean checkPlanEnable(Context context) {
        // When ToolsUtil.isSmartisanDevice() returns true, the stored flag is not read and the
        // result is true; otherwise the stored flag, default false, decides.
        return ToolsUtil.isSmartisanDevice() ? true : isPlanEnable(context);
    }

    public static boolean isFooterNormal(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        // Defaults to true until setFooterState stores a value.
        return sp.getBoolean(Constants.PREFS_KEY_FOOTER_STATE, true);
    }

    public static void setFooterState(Context context, boolean noraml) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        sp.edit().putBoolean(Constants.PREFS_KEY_FOOTER_STATE, noraml).commit();
    }

    public static void setCurrentLanguage(Context context, int language) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constants.LOCALE_LANGUAGEW, language);
        editor.commit();
    }

    public static int getCurrentLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        // Returns Constants.DEFAULT_LANGUAGE, 0, when no code has been saved.
        return sp.getInt(Constants.LOCALE_LANGUAGEW, Constants.DEFAULT_LANGUAGE);
    }

    public static boolean isAsyncPwdChanged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        return sp.getBoolean(Constants.PREFS_KEY_ASYNC_PASSWORD_CHANGED, false);
    }

    public static void setAsyncPwdChangeFlag(Context context, boolean changed) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCE,
                Activity.MODE_PRIVATE);
        sp.edit().putBoolean(Constants.PREFS_KEY_ASYNC_PASSWORD_CHANGED, changed).commit();
    }

    public static void udpateConfiguration(Context context, int currentLocale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        // A non-zero code indexes R.array.language_current_string, so it must lie within that
        // array. An entry of exactly five characters is split into its first two characters as
        // language and last two as country, skipping the middle one, so "zh_TW" gives Locale("zh",
        // "TW"). Any other length, e.g. "ja", is used whole as the language.
        if (currentLocale == Constants.DEFAULT_LANGUAGE) {
            config.locale = java.util.Locale.getDefault(); // 系统默认
        } else {
            String language = context.getResources()
                    .getStringArray(R.array.language_current_string)[currentLocale];
            if (language.length() == 5) {
                String lan = language.substring(0, 2);
                String cou = language.substring(3, 5);
                config.locale = new Locale(lan, cou);
            } else {
                config.locale = new Locale(language);
            }
        }
        // Applies the locale, together with the current display metrics, to these resources.
        resources.updateConfiguration(config, dm);
    }

    public static boolean isEnglishLanguage(Context context) {
        return (getDisplayLanguage(context) == Constants.LANGUAGE_ENGLISH);
    }

    public static boolean isJapaneseLanguage(Context context) {
        return (getDisplayLanguage(context) == Constants.LANGUAGE_JAPANESE);
    }

    public static boolean isKoreanLanguage(Context context) {
        return (getDisplayLanguage(context) == Constants.LANGUAGE_KOREAN);
    }

    public static boolean isChineseLanguage(Context context) {
        return (getDisplayLanguage(context) == Constants.SIMPLIFIED_CHINESE);
    }

    /**
     * With a stored code of 0 the system language decides: "en" gives 1, "ja" 2, "ko" 3 and "zh"
     * 4, and any other language stays 0, so all four language checks return false. A stored 5 is
     * reported as 4, so isChineseLanguage is true for both Chinese codes; other stored codes pass
     * through unchanged.
     */
    private static int getDisplayLanguage(Context context) {
        int currentLanguage = NotesPreference.getCurrentLanguage(context);
        if (currentLanguage == Constants.DEFAULT_LANGUAGE) {
            String language = Locale.getDefault().getLanguage();
            // Each line overwrites only on its own match, and a language string matches at most
            // one of them, so the order of these lines does not change the result.
            currentLanguage = language.equals("en") ? Constants.LANGUAGE_ENGLISH : currentLanguage;
            currentLanguage = language.equals("ja") ? Constants.LANGUAGE_JAPANESE : currentLanguage;
            currentLanguage = language.equals("ko") ? Constants.LANGUAGE_KOREAN : currentLanguage;
            currentLanguage = language.equals("zh") ? Constants.SIMPLIFIED_CHINESE : currentLanguage;
        } else if (currentLanguage == Constants.TRADITIONAL_CHINESE) {
            currentLanguage = Constants.SIMPLIFIED_CHINESE;
        }
        return currentLanguage;
    }

}
