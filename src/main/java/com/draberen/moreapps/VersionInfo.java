/*
 * Holds an app version's name, numeric code and update URL, built either through the setters or by
 * parse from a JSON object.
 */
package com.draberen.moreapps;

import android.content.Context;

import org.json.JSONObject;

public class VersionInfo {

    private String name;
    private int code;
    private String updateUrl;

    public VersionInfo(boolean isChanged, String name, int code, String updateUrl) {
        this.name = name;
        this.code = code;
        this.updateUrl = updateUrl;
    }
    /**
     * Construct a new instance of VersionInfo, all value is uninitialized.
     */
    public VersionInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Returns null for a Java null or JSONObject.NULL, otherwise always a new instance: a missing
     * version_name or url reads as an empty string and a missing or unparseable version_code as 0,
     * so a code of 0 may mean the data was absent.
     */
    public static VersionInfo parse(Context context, JSONObject object) {
        VersionInfo versionInfo = null;
        if (object != null && object != JSONObject.NULL) {
            versionInfo = new VersionInfo();
            versionInfo.setName(object.optString("version_name"));
            versionInfo.setCode(object.optInt("version_code"));
            versionInfo.setUpdateUrl(object.optString("url"));
        }
        return versionInfo;
    }

    @Override
    public String toString() {
        return "NoteVersion [name=" + name + ", code=" + code + ", updateUrl=" + updateUrl + "]";
    }
}
