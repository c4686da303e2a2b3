/*
 * Holds shared string constants: three update host names and the system download-complete
 * broadcast action.
 */
package com.draberen.updater;

public class Constants {

    public static final String APK_HOST_NAME = "dl.vendor.example";
    public static final String APK_HOST2_NAME = "dl2.vendor.example";
    public static final String APK_TEST_HOST_NAME = "update.vendor.example";

    public static final String DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";

}
