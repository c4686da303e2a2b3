/*
 * Gathers the constant codes, addresses, font values, and preference and intent keys shared across
 * the notes app.
 */
package com.draberen.notes;

public class Constants {
    /** application open,check password set state */
    public static final int REQUEST_CODE_PASSWORD_CHECK = 1;

    public static final int START_PASSWORD = 1;

    public static final int ENABLE_PASSWORD = 2;

    public static final int CHANGE_PASSWORD = 3;

    public static final int DISABLE_PASSWORD = 4;

    public static final String OFFICIAL_WEBSITE = "http://www.maker.example";

    public static final String UPDATE_URL = "http://update.maker.example/notes/update_info";

    /**
     * Language codes stored by NotesPreference under LOCALE_LANGUAGEW: 0 follows the system
     * locale, other values index the language string array, and the language checks read 5 as 4.
     */
    public static final int TRADITIONAL_CHINESE = 5;

    public static final int SIMPLIFIED_CHINESE = 4;

    public static final int LANGUAGE_KOREAN = 3;

    public static final int LANGUAGE_JAPANESE = 2;

    public static final int LANGUAGE_ENGLISH = 1;

    public static final int DEFAULT_LANGUAGE = 0;

    public static final float FONT_SIZE_BIG = 1.2f;

    public static final float FONT_SIZE_LARGE = 1.3f;

    public static final float BACK_FONT_SIZE_VALUES = 13.5f;

    public static final float TITLE_FONT_SIZE_VALUES = 21.0f;

    public static final String INTENT_EXTRA_FROM_DIALOG = "smartisan.intent.extra.IS_FROM_DIALOG";

    public static final String PREFS_KEY_APP_PASSWORD = "prefs_key_app_password";

    public static final String PREFS_KEY_PLAN_ENABLE = "prefs_key_plan_enable";

    public static final String PREFS_KEY_FIRST_ENTER = "prefs_key_first_enter";

    public static final String PREFS_KEY_ASYNC_PASSWORD_CHANGED = "prefs_key_async_password_changed";

    /**
     * Preference file that every NotesPreference accessor opens; the PREFS_KEY_ constants and
     * LOCALE_LANGUAGEW are keys inside it.
     */
    public static final String SHARED_PREFERENCE = "com_draberen_notes";

    public static final String PREFS_KEY_FOOTER_STATE = "prefs_key_footer_normal";

    public static final String LOCALE_LANGUAGEW = "LocaleLanguage";

    public static final String EXTRA_OPERATION_TYPE = "smartisan.operation.type";
}
