/*
 * Holds a list of endpoint URLs plus an app ID, a pid and a key, read from and written to JSON.
 * fromJson normalizes each URL to end in /ws/v2, isValid requires every field to be set, and
 * toJson writes the same keys back.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsConfig {
    public List<String> urls;
    public int appId;
    public int pid;
    public String appKey;

    public static WsConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WsConfig config = new WsConfig();

        JSONArray urls = json.optJSONArray("urls");
        if (urls != null) {
            config.urls = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                String url = urls.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    // The /ws/v2 path is appended unless already present, so "h" and "h/" both
                    // become "h/ws/v2". Empty entries are skipped.
                    if (!url.endsWith("/ws/v2")) {
                        if (url.endsWith("/")) {
                            url = url + "ws/v2";
                        } else {
                            url = url + "/ws/v2";
                        }
                    }
                    config.urls.add(url);
                }
            }
        }
        // Absent keys give 0 for the ints and an empty string for app_key, and isValid rejects all
        // of these.
        config.appId = json.optInt("aid");
        config.pid = json.optInt("pid");
        config.appKey = json.optString("app_key");
        return config;
    }

    public boolean isValid() {
        return appId != 0
                && pid != 0
                && !TextUtils.isEmpty(appKey)
                && urls != null
                && urls.size() > 0;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", appId);
            json.put("pid", pid);
            json.put("app_key", appKey);

            JSONArray jsonArray = new JSONArray();
            // A null url list is written as an empty array, so fromJson of the output yields an
            // empty list, not null.
            if (urls != null) {
                for (String url : urls) {
                    jsonArray.put(url);
                }
            }
            json.put("urls", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
