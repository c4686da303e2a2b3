/*
 * Static helpers that read and write app preferences in one private SharedPreferences file, and
 * that work out which interface language is in effect. getLocaleIndex turns the stored
 * LocaleLanguage value into an index: 1 for English, 2 for Japanese, 3 for Korean, 4 for Chinese
 * and 0 for any other language. It follows the system locale when no language was chosen, and the
 * isEnglish, isJapanese, isKorean and isChinese checks all go through it. applyLocale pushes a
 * chosen index into the resource configuration.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mitara.notes.base.R;

import java.util.Locale;

public class NotesSettings {

    public static boolean isJapanese(Context context) {
        return getLocaleIndex(context) == 2;
    }

    public static String getAppPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        return sp.getString("prefs_key_app_password", "");
    }

    public static int getLocaleLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        // 0 is both the default and the stored choice meaning "follow the system language".
        int index = sp.getInt("LocaleLanguage", 0);
        return index;
    }

    private static int getLocaleIndex(Context context) {
        int index = getLocaleLanguage(context);
        int localeIndex = 0;
        // With no explicit choice the system language decides, and a null system locale falls back
        // to "zh", giving 4. Example: system language "ko" yields 3, so isKorean is true; an
        // unlisted language such as "fr" leaves 0, and every is-language check is false.
        if (index == 0) {
            String lang = "zh";
            Locale locale = NoteUtils.getSystemLocale();
            if (locale != null) {
                lang = locale.getLanguage();
            }
            if (lang.equals("en")) {
                localeIndex = 1;
            }
            if (lang.equals("ja")) {
                localeIndex = 2;
            }
            if (lang.equals("ko")) {
                localeIndex = 3;
            }
            if (lang.equals("zh")) {
                localeIndex = 4;
            }
        } else if (index == 5) {
            localeIndex = 4;
        } else {
            localeIndex = index;
        }
        return localeIndex;
    }

    public static boolean isSdk30Upgraded(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        return sp.getBoolean("prefs_key_upgrade_sdk_30", false);
    }

    public static boolean isEnglish(Context context) {
        return getLocaleIndex(context) == 1;
    }

    public static boolean isChinese(Context context) {
        return getLocaleIndex(context) == 4;
    }

    public static boolean isFirstEnter(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        // Returns true until something writes this key.
        return sp.getBoolean("prefs_key_first_enter", true);
    }

    public static boolean isFooterNormal(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        return sp.getBoolean("prefs_key_footer_normal", true);
    }

    public static boolean isKorean(Context context) {
        return getLocaleIndex(context) == 3;
    }

    public static boolean isPlanEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        return sp.getBoolean("prefs_key_plan_enable", true);
    }

    public static void setCloudLogin(Context context, boolean status) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        // apply writes asynchronously, unlike the commit used by setFooterNormal,
        // setLocaleLanguage and setPlanEnabled, which writes synchronously and whose boolean
        // result is ignored.
        sp.edit().putBoolean("prefs_key_cloud_login", status).apply();
    }

    public static void setFooterNormal(Context context, boolean normal) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        sp.edit().putBoolean("prefs_key_footer_normal", normal).commit();
    }

    public static void setLocaleLanguage(Context context, int language) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("LocaleLanguage", language);
        edit.commit();
    }

    public static void setUpgradeSdk30(Context context, boolean sdk30) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        sp.edit().putBoolean("prefs_key_upgrade_sdk_30", sdk30).apply();
    }

    public static void setPlanEnabled(Context context, boolean enable) {
        SharedPreferences sp = context.getSharedPreferences("com_draberen_notes", Context.MODE_PRIVATE);
        sp.edit().putBoolean("prefs_key_plan_enable", enable).commit();
    }

    public static void applyLocale(Context context, int languageIndex) {
        Resources r = context.getResources();
        Configuration configuration = r.getConfiguration();
        DisplayMetrics dm = r.getDisplayMetrics();
        // Index 0 uses the system locale. Any other index selects an entry of the
        // language_current_string array, so it must lie inside that array or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (languageIndex == 0) {
            configuration.locale = NoteUtils.getSystemLocale();
        } else {
            String[] languages = context.getResources().getStringArray(R.array.language_current_string);
            String language = languages[languageIndex];
            // A five-character entry is split into a language from characters 0-1 and a country
            // from characters 3-4, skipping character 2; for example, "en_US" becomes Locale("en",
            // "US"). An entry of any other length becomes a language-only Locale.
            if (language.length() == 5) {
                String lng = language.substring(0, 2);
                String country = language.substring(3, 5);
                configuration.locale = new Locale(lng, country);
            } else {
                configuration.locale = new Locale(language);
            }
        }
        // Nothing here stores the index; setLocaleLanguage persists the choice separately.
        r.updateConfiguration(configuration, dm);
    }
}
