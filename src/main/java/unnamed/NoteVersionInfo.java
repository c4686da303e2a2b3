/*
 * Holds version data read from a JSON object (a name, a numeric code and an update URL), exposed
 * through two getters and a readable toString.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class NoteVersionInfo {

    private String versionName;

    private int versionCode;

    private String updateUrl;

    /**
     * Returns null for a Java null or JSONObject.NULL. Missing keys give an empty string or 0
     * through optString and optInt, so parsing does not fail on absent fields.
     */
    public static NoteVersionInfo parse(Context context, JSONObject json) {
        if (null == json || json == JSONObject.NULL) {
            return null;
        }
        NoteVersionInfo info = new NoteVersionInfo();
        info.versionName = json.optString("version_name");
        info.versionCode = json.optInt("version_code");
        info.updateUrl = json.optString("url");
        return info;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String toString() {
        return "NoteVersion [name=" + versionName + ", code=" + versionCode + ", updateUrl=" + updateUrl + "]";
    }



}
