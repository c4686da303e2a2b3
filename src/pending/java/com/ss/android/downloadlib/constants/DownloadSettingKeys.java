/*
 * Declares the string constants that name download, install, notification, storage-cleanup, retry
 * and app-link settings, adding them to the keys inherited from the app downloader's settings
 * interface. Each constant only names a setting; the file holds no values, defaults or logic.
 * Related keys sit together in loose groups, and one nested interface keeps a separate set of keys
 * named after specific bugs.
 */
package com.ss.android.downloadlib.constants;

/**
 * The parent has the same simple name, so it must be written fully qualified. Every key it
 * declares can be reached through this interface too, and a field here with the same name as a
 * parent field would hide the parent's for references made through this type. As interface fields,
 * all constants are implicitly public, static and final; being compile-time constant strings, they
 * are copied into each class that uses them when that class is compiled, so changing a value needs
 * those classes rebuilt.
 */
public interface DownloadSettingKeys extends com.ss.android.socialbase.appdownloader.setting.DownloadSettingKeys {
    /**
     * Most names repeat their value in upper case, sometimes with a KEY_ prefix, but several do
     * not, so look a setting up by its string value rather than by guessing from the constant's
     * name.
     */
    String TEST_JUMP_APPSTORE_FAILED = "test_jump_market_failed";
    String CHECK_AN_RESULT_DELAY = "check_an_result_delay";
    String NO_HIDE_NOTIFICATION = "no_hide_notification";
    String LINK_AD_CLICK_EVENT = "link_ad_click_event";
    String DISABLE_ORDER = "disable_order";
    String APK_UPDATE_HANDLER_ENABLE = "apk_update_handler_enable";
    String REPORT_DOWNLOAD_CANCEL = "report_download_cancel";
    String REPORT_API_HIJACK = "report_api_hijack";
    String TOAST_WITHOUT_NETWORK = "toast_without_network";
    String CHECK_API_HIJACK_VERSION_CODE_DIFF = "check_api_hijack_version_code_diff";
    String KLLK_NEED_RENAME_APK = "kllk_need_rename_apk";
    String KEY_DISABLE_MARKET = "disable_market";
    String KEY_DISABLE_SECURITY_INIT = "disable_security_init";
    String KEY_DOWNLOAD_EVENT_OPT = "download_event_opt";
    String KEY_DOWNLOAD_COMPLETE_FILE_EXPIRE_HOURS = "download_complete_file_expire_hours";
    String KEY_DOWNLOAD_FILE_EXPIRE_HOURS = "download_file_expire_hours";
    String KEY_DOWNLOAD_COMPLETED_EVENT_TAG = "download_completed_event_tag";
    /**
     * Name and value differ here: the value is "clean_space_switch". Like the other cleanup keys
     * down to the head time-out key, it begins with "clean_", even where the constant's name does
     * not contain that word.
     */
    String KEY_EXEC_CLEAR_SPACE_SWITCH = "clean_space_switch";
    String KEY_CLEAN_SPACE_ENABLE = "clean_space_enable";
    String KEY_MIN_INSTALL_SIZE = "clean_min_install_size";
    String KEY_CLEAN_SPACE_BEFORE_DOWNLOAD_SWITCH = "clean_space_before_download_switch";
    String KEY_FETCH_APK_SIZE_SWITCH = "clean_fetch_apk_switch";
    String KEY_FETCH_APK_HEAD_TIME_OUT = "clean_fetch_apk_head_time_out";
    String CHECK_INSTALL_FINISH_HIJACK_DELAY_TIME = "check_install_finish_hijack_delay_time";
    String DISABLE_LP_DIALOG = "disable_lp_dialog";
    String KEY_INSTALL_FINISH_CHECK_TTMD5 = "install_finish_check_ttmd5";
    String KEY_INSTALL_FAILED_CHECK_TTMD5 = "install_failed_check_ttmd5";
    String KEY_INSTALL_FAILED_CHECK_SIGNATURE = "install_failed_check_signature";
    String KEY_DELETE_FILE_AFTER_INSTALL = "delete_file_after_install";
    String KEY_REPORT_DOWNLOAD_INFO_MIN_AVAILABLE_SIZE = "report_download_info_min_available_size";
    String KEY_DOWNLOAD_START_TOAST_TEXT = "download_start_toast_text";
    String KEY_NO_ENOUGH_SPACE_TOAST_TEXT = "no_enough_space_toast_text";
    String KEY_GET_EXT_DIR_MODE = "get_ext_dir_mode";
    String CHECK_INSTALL_FAILED_DELAY_TIME = "check_install_failed_delay_time";
    /**
     * Eleven keys, AM_0 through AM_10, whose values are "am_" followed by the same index; the
     * plans key after them shares the prefix.
     */
    String AM_0 = "am_0";
    String AM_1 = "am_1";
    String AM_2 = "am_2";
    String AM_3 = "am_3";
    String AM_4 = "am_4";
    String AM_5 = "am_5";
    String AM_6 = "am_6";
    String AM_7 = "am_7";
    String AM_8 = "am_8";
    String AM_9 = "am_9";
    String AM_10 = "am_10";
    String KEY_AM_PLANS = "am_plans";
    String KEY_FILTER_DOWNLOAD_URL_KEY = "filter_download_url_key";
    String SCHEME_LIST_CHECK_DELAY = "scheme_list_check_delay";
    String KEY_IS_USE_OBM_CONVERT = "is_use_obm_convert";
    String KEY_IS_OPEN_EXP = "is_open_exp";
    String KEY_AH_REPORT_CONFIG = "ah_report_config";
    String KEY_EXCEPTION_MSG_LENGTH = "exception_msg_length";
    String AD_PRIVACY_BACKUP_URL = "ad_privacy_backup_url";
    String AD_ORDER_API = "ad_order_api";
    String AD_ALLOW_WEB_URL_REGEX = "ad_allow_web_url_regex";
    String AD_LP_SHOW_APP_DIALOG = "ad_lp_show_app_dialog";
    String AD_NOTIFICATION_JUMP_URL = "ad_notification_jump_url";
    /**
     * The value "external_storage_permission_path_type" has no word in common with the constant's
     * name.
     */
    String KEY_SAVE_PATH_TYPE = "external_storage_permission_path_type";
    String KEY_NETWORK_QUALITY_OPERAND = "network_quality_operand";
    String KEY_NETWORK_QUALITY_OPERATION = "network_quality_operation";
    String KEY_DOWNLOAD_CHUNK_CONFIG = "download_chunk_config";
    /**
     * Four numbered chunk keys, 1 to 4, follow the chunk config key; no key exists for other
     * indices.
     */
    String KEY_DOWNLOAD_CHUNK_1 = "download_chunk_1";
    String KEY_DOWNLOAD_CHUNK_2 = "download_chunk_2";
    String KEY_DOWNLOAD_CHUNK_3 = "download_chunk_3";
    String KEY_DOWNLOAD_CHUNK_4 = "download_chunk_4";
    String NOTI_OPEN_RESTART_TIMES = "noti_open_restart_times";
    String NOTI_INSTALL_RESTART_TIMES = "noti_install_restart_times";
    String NOTI_CONTINUE_RESTART_TIMES = "noti_continue_restart_times";
    String NOTI_OPEN_DELAY_SECS = "noti_open_delay_secs";
    String NOTI_INSTALL_DELAY_SECS = "noti_install_delay_secs";
    String NOTI_CONTINUE_DELAY_SECS = "noti_continue_delay_secs";
    String CANCEL_PAUSE_OPTIMISE_SWITCH = "cancel_pause_optimise_switch";
    String CANCEL_PAUSE_OPTIMISE_APK_SIZE = "cancel_pause_optimise_apk_size";
    String CANCEL_PAUSE_OPTIMISE_SHOW_DIALOG_COUNT = "cancel_pause_optimise_show_dialog_count";
    String CANCEL_PAUSE_OPTIMISE_DOWNLOAD_PERCENT_VALUE = "cancel_pause_optimise_download_percent_value";
    String CANCEL_PAUSE_OPTIMISE_WIFI_RETAIN_SWITCH = "cancel_pause_optimise_wifi_retain_switch";
    String CANCEL_PAUSE_OPTIMISE_APK_RETAIN_SWITCH = "cancel_pause_optimise_apk_retain_switch";
    /**
     * The constant's name says OPTIMIST while its value says "optimise", matching the neighbouring
     * cancel-pause keys; code referring to the constant gets the value shown.
     */
    String CANCEL_PAUSE_OPTIMIST_DOWNLOAD_PERCENT_RETAIN_SWITCH = "cancel_pause_optimise_download_percent_retain_switch";
    String KEY_CLEAR_SPACE_MIN_TIME_INTERVAL = "clear_space_min_time_interval";
    String KEY_CLEAR_SPACE_SLEEP_TIME = "clear_space_sleep_time";
    String KEY_CLEAR_SPACE_USE_DISK_HANDLER = "clear_space_use_disk_handler";
    String PAUSE_OPTIMISE_APK_SIZE_SWITCH = "pause_optimise_apk_size_switch";
    String PAUSE_OPTIMISE_APK_SIZE = "pause_optimise_apk_size";
    String PAUSE_OPTIMISE_DOWNLOAD_PERCENT_SWITCH = "pause_optimise_download_percent_switch";
    String PAUSE_OPTIMISE_PRETEND_DOWNLOAD_PERCENT_SWITCH = "pause_optimise_pretend_download_percent_switch";
    String PAUSE_OPTIMISE_DOWNLOAD_PERCENT = "pause_optimise_download_percent";
    String PAUSE_OPTIMISE_SWITCH = "pause_optimise_switch";
    String PAUSE_OPTIMISE_MISTAKE_CLICK_INTERVAL = "pause_optimise_mistake_click_interval";
    String PAUSE_OPTIMISE_MISTAKE_CLICK_INTERVAL_SWITCH = "pause_optimise_mistake_click_interval_switch";
    String KEY_CLEAN_APP_CACHE_DIR = "clean_app_cache_dir";
    String KEY_FORCE_AUTO_OPEN = "force_auto_open";
    String DOWNLOAD_FAILED_FINALLY_HOURS = "download_failed_finally_hours";
    String KEY_START_INSTALL_INTERVAL = "start_install_interval";
    String KEY_IS_ENABLE_START_INSTALL_AGAIN = "is_enable_start_install_again";
    String KEY_DISABLE_INSTALL_APP_DIALOG = "disable_install_app_dialog";
    String KEY_ENABLE_OPEN_APP_DIALOG = "enable_open_app_dialog";
    String KEY_SHOW_NO_ENOUGH_SPACE_TOAST = "show_no_enough_space_toast";
    String KEY_DISABLE_TASK_SETTINGS = "disable_task_settings";
    String KEY_DISABLE_TASK_KEYS = "disable_task_keys";
    String KEY_RETRY_COUNT = "retry_count";
    String KEY_RETRY_DELAY_TIME_ARRAY = "retry_delay_time_array";
    String KEY_NEED_HTTPS_TO_HTTP_RETRY = "need_https_to_http_retry";
    String KEY_NEED_CHUNK_DOWNGRADE_RETRY = "need_chunk_downgrade_retry";
    String KEY_NEED_RETRY_DELAY = "need_retry_delay";
    String KEY_BACK_UP_URL_RETRY_COUNT = "backup_url_retry_count";
    String APP_LINK_OPT = "app_link_opt";
    String OPPO_BROWSER_JUMP_DELAY = "oppo_browser_jump_delay";
    String M2_DELAY_MILLIS = "m2_delay_millis";
    String SHOW_PAUSE_CONTINUE_TOAST = "show_pause_continue_toast";
    String MARKET_JUMP_DELAY = "market_jump_delay";
    String DISABLE_LP_IF_MARKET = "disable_lp_if_market";
    String KEY_APP_LINK_OPT_DIALOG_SWITCH = "app_link_opt_dialog_switch";
    String KEY_APP_LINK_OPT_INSTALL_SWITCH = "app_link_opt_install_switch";
    String KEY_APP_LINK_OPT_INVOKE_SWITCH = "app_link_opt_invoke_switch";
    String START_EVENT_EXPIRE_HOURS = "start_event_expire_hours";
    String FINISH_EVENT_EXPIRE_HOURS = "finish_event_expire_hours";
    String KEY_INSTALL_GUIDE_SWITCH = "install_guide_switch";
    String KEY_INSTALL_GUIDE_SHOW_TIME = "install_guide_show_time";
    String KEY_INSTALL_GUIDE_INTERVAL = "install_guide_interval";
    String KEY_NEXT_INSTALL_MIN_INTERVAL = "next_install_min_interval";
    String KEY_INSTALL_GUIDE_HUAWEI = "install_guide_huawei";
    String KEY_INSTALL_GUIDE_BACK = "install_guide_back";
    String KEY_INSTALL_GUIDE_XIAOMI = "install_guide_xiaomi";
    /**
     * This constant's name and its value carry different labels; the value ends in "kllk". The
     * matching guide-URL, hook-argument and app-link switch keys below follow the same pattern.
     */
    String KEY_INSTALL_GUIDE_OPPO = "install_guide_kllk";
    String KEY_INSTALL_GUIDE_VIVO = "install_guide_vivo";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_HUAWEI = "install_guide_lottie_url_huawei";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_XIAOMI = "install_guide_lottie_url_xiaomi";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_OPPO = "install_guide_lottie_url_kllk";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_VIVO = "install_guide_lottie_url_vivo";
    String KEY_NEED_REUSE_RUNNABLE = "need_reuse_runnable";
    String KEY_CLICK_EVENT_SWITCH = "click_event_switch";
    String KEY_INVOKE_APP_FORM_BACKGROUND_SWITCH = "invoke_app_form_background_switch";
    /**
     * The hook arguments are declared in the order 3, 4, 1, 2; the order of interface constants
     * has no effect on their values or use.
     */
    String KEY_OPPO_ARG3 = "hook_kllk_arg3";
    String KEY_OPPO_ARG4 = "hook_kllk_arg4";
    String KEY_OPPO_ARG1 = "hook_kllk_arg1";
    String KEY_OPPO_ARG2 = "hook_kllk_arg2";
    String KEY_HUAWEI_ARG1 = "hook_huawei_arg1";
    String KEY_HUAWEI_ARG2 = "hook_huawei_arg2";
    String KEY_VIVO_ARG = "hook_vivo_arg";

    String KEY_INSTALL_HIJACK_DAYS = "install_hijack_days";
    String KEY_INSTALL_HIJACK_RATIO = "install_hijack_ratio";
    String KEY_CHECK_INSTALL_FINISH_EXPIRED_DURATION = "check_install_finish_expired_duration";
    /**
     * The value is the literal as written, including its spelling and its "download_file" wording,
     * and is not built from the constant's name.
     */
    String KEY_FORBID_INVALIDATE_FILE_INSTALL = "forbid_invalidte_download_file_install";

    String ENABLE_SEND_CLICK_ID_IN_APK = "enable_send_click_id_in_apk";
    /**
     * The value leaves out the word "broadcast" that the constant's name contains.
     */
    String KEY_MARKET_INSTALL_FINISH_BROADCAST_CHECK_TIME = "market_install_finish_check_time";
    String KEY_MARKET_INSTALL_FINISH_OPT_POLLING_THREAD = "market_install_finish_opt_polling_thread";
    String KEY_MARKET_INSTALL_FINISH_OPT_BROADCAST = "market_install_finish_opt_broadcast";
    String KEY_MARKET_INSTALL_FINISH_OPT_SWITCH = "market_install_finish_opt_switch";

    String TRY_APPLINK_DELAY_AFTER_INSTALLED = "try_applink_delay_after_installed";
    String KEY_SCHEME_LIST_CHECK_SWITCH = "scheme_list_check_switch";
    String KEY_SCHEME_LIST_CHECK_DOMAIN = "scheme_list_check_domain";
    String KEY_SCHEME_LIST_CHECK_INTERVAL = "scheme_list_check_interval";
    String KEY_CHECK_SILENT_INSTALL_INTERVAL = "check_silent_install_interval";
    String ENABLE_EMPTY_LISTENER = "enable_empty_listener";
    String KEY_STORAGE_MIN_SIZE = "storage_min_size";
    String KEY_CHECK_HIJACK = "check_hijack";
    /**
     * The value carries an "app_link_" prefix that the constant's name leaves out.
     */
    String KEY_MARKET_OPEN_ADD_INFO = "app_link_market_open_add_info";
    String KEY_APP_LINK_OPT_SWITCH_OPPO = "app_link_opt_switch_kllk";
    String KEY_APP_LINK_OPT_SWITCH_HUAWEI = "app_link_opt_switch_huawei";
    String KEY_APP_LINK_OPT_SWITCH_VIVO = "app_link_opt_switch_vivo";
    String KEY_APP_LINK_OPT_SWITCH_XIAOMI = "app_link_opt_switch_xiaomi";
    String KEY_APP_LINK_OPT_SWITCH = "app_link_opt_switch";
    String KEY_APP_LINK_CHECK_COUNT = "app_link_check_count";
    String KEY_APP_LINK_CHECK_TIMEOUT = "app_link_check_timeout";
    String KEY_APP_LINK_CHECK_DELAY = "app_link_check_delay";
    String CHECK_APPLINK_RESULT_DELAY = "check_applink_result_delay";
    String CHECK_APPLINK_MODE = "check_applink_mode";
    String KEY_APP_LINK_OPT_BACK_TIME_LIMIT = "app_link_opt_back_time_limit";

    String KEY_NEED_HEAD_CONNECTION = "need_head_connection";
    String KEY_NEED_INDEPENDENT_PROCESS = "need_independent_process";
    String KEY_NEED_BACKUP = "need_backup";
    String KEY_REPORT_UNKNOWN_SOURCE = "report_unknown_source";
    String KEY_NEED_REUSE_CONNECTION = "need_reuse_connection";
    String KEY_HOOK = "hook";
    String KEY_OPEN_URL_MODE = "open_url_mode";
    String KEY_OPEN_PACKAGE_MODE = "open_package_mode";
    String KEY_PAUSE_RESERVE_ON_WIFI = "pause_reserve_on_wifi";

    String ENABLE_MONITOR = "enable_monitor";

    String DISABLE_DELETE_DIALOG = "disable_delete_dialog";
    /**
     * Only the name of a setting is stored here; the constant holds no key material itself.
     */
    String UPLOAD_SECRET_KEY = "upload_secret_key";


    /**
     * A member interface is implicitly public and static, so these keys are reached as
     * DownloadSettingKeys.BugFix.FIX_MODEL_ID and the like, and not as unqualified members of the
     * outer type.
     */
    interface BugFix {
        String FIX_MODEL_ID = "fix_model_id";
        String FIX_SHOW_DIALOG = "fix_show_dialog";
        String FIX_JUMP_MARKET = "fix_jump_market";
        String FIX_LISTENER_OOM = "fix_listener_oom";
        String FIX_APP_LINK_FLAG = "fix_app_link_flag";
        String FIX_CLICK_START = "fix_click_start";
        String FIX_NOTIFICATION_ANR = "fix_notification_anr";
        String FIX_HANDLE_PAUSE = "fix_handle_pause";
        /**
         * Unlike the other entries in this group, the value has no "fix_" prefix; it is exactly
         * "ttdownloader_callback_twice".
         */
        String FIX_TTDOWNLOADER_CALLBACK_TWICE = "ttdownloader_callback_twice";
    }

    // ttdownloader_app_install_detect
    String TTDOWNLOADER_APP_INSTALL_DETECT_COUNT = "ttdownloader_app_install_detect_count"; //install detect count
    String TTDOWNLOADER_APP_INSTALL_DETECT_INTERVAL_MS = "ttdownloader_app_install_detect_interval_ms"; //install detect interval milliseconds
    /**
     * Third key in the install-detect group; like the two before it, its value is the group prefix
     * plus a suffix that repeats the constant's name.
     */
    String TTDOWNLOADER_APP_INSTALL_DETECT_SUM_TIMESTAMP = "ttdownloader_app_install_detect_sum_timestamp";
}
