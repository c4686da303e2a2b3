/*
 * Holds the push client's shared timeouts, server endpoints, setting keys, broadcast actions and
 * type codes, all fixed when the class loads.
 */
package com.draberen.common.push.util;

public class Constants {
    /**
     * 3 × 3600 × 1000 = 10,800,000 ms, three hours; the product fits in an int before it is
     * widened to long.
     */
    public final static long PUSH_CONNECT_EXPIRED = 3 * 3600 * 1000;// 3 * 3600 * 1000


    /**
     * The push server is a setting (system property notes.push.server) that points at this
     * machine.
     */
    public static final String PUSH_WEB_URL_BASE = System.getProperty("notes.push.server", "http://127.0.0.1:8791/o");

    /**
     * Each endpoint appends a path and the uid query name to the base, so callers only concatenate
     * the uid value.
     */
    public final static String PUSH_WEB_URL_NODE = PUSH_WEB_URL_BASE + "/server/get?uid=";
    public final static String PUSH_WEB_URL_NODE_AND_OFFICELINE_MESSAGE = PUSH_WEB_URL_BASE + "/server/get?uid=";
    public final static String PUSH_WEB_URL_OFFICELINE_MESSAGE = PUSH_WEB_URL_BASE + "/message/get?uid=";

    public static final String PUSH_VERSION = "1.0";

    /**
     * One hour plus a random 0 to just under one hour, so 3,600,000 to 7,199,999 ms, drawn once at
     * class load rather than per retry.
     */
    public final static int LONG_RETRY = 60 * 60 * 1000
            + (int) (Math.random() * (60 * 60 * 1000));

    /**
     * 10,000 ms, which TCPClient sets as the socket's SO_TIMEOUT.
     */
    public static final int SOCKET_TIME_OUT = 10 * 1000;
    // Message Parag
    public final static int PUSH_MAX_PARAG = 2048;

    public static final String SETTING_STATUS = "smartisan_rls_cloud_push_status";

    public static final String SETTING_IMEI = "smartisan_cloud_temp_imei";

    public static final String SETTING_SMARTISAN_ANDROID_ID = "smartisan_android_id";

    public final static String SETTING_SECURE_FIND_MESSAGE = "smartisan_rls_find_message";

    public static final String APP_SYNC = "smartisan_sync_switch";
    public static final String APP_FIND_PHONE = "smartisan_find_swith";

    public static final int SUMMARY_TYPE_OTHER = 0;
    public static final int SUMMARY_TYPE_MOBILE = 1;
    public static final int SUMMARY_TYPE_WIFI = 2;

    public static final String INTENT_ACTION_PENDDING = "com.draberen.common.push.PENDING_INTENT";
    public static final String INTENT_ACTION_SWITCH = "com.draberen.common.push.SWITCH_CHANGED";
    public static final String INTENT_ACTION_MESSAGE = "com.draberen.common.push.MESSAGE_RECEIVE";
    public static final String PERMISSION_READ_MESSAGE = "com.draberen.common.permission.READ_RELEASE_PUSH";

}
