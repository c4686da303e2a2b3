// Stand-in for the download SDK's global settings holder (GlobalInfo): no server settings, so an empty object.
package com.ss.android.downloadlib.addownload;

import org.json.JSONObject;

public class GlobalInfo {
    private static final JSONObject SETTINGS = new JSONObject();

    public static JSONObject getDownloadSettings() {
        return SETTINGS;
    }
}
