/*
 * Keeps custom header key-value pairs as one JSON object, cached in memory and persisted under the
 * header_custom_info key of a SharedPreferences file named via AppRegistry.appendAppIdSuffix for
 * the host. loadHeaderInfo reads it lazily on first use and getHeaders copies its top level into a
 * map. appendHeaders and removeHeader build a new object, then saveHeaderInfo replaces the cache,
 * writes it back and passes it to the InstallService.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class CustomHeaderAdapter implements HeaderStore {

    /**
     * Volatile so other threads see a replaced object; null before the first load, or when loading
     * failed.
     */
    private volatile JSONObject headerInfo;
    private volatile SharedPreferences preferences;
    private final on host;

    CustomHeaderAdapter(on instance) {
        this.host = instance;
    }

    private JSONObject loadHeaderInfo(Context context) {
        // Loads at most once per cached object; a parse failure is swallowed and leaves headerInfo
        // null, so the next call tries again.
        if (this.headerInfo == null && context != null) {
            try {
                SharedPreferences sharedPreferences = getPreferences(context);
                if (sharedPreferences != null) {
                    String string = sharedPreferences.getString("header_custom_info", null);
                    if (string != null) {
                        this.headerInfo = new JSONObject(string);
                    } else {
                        // An empty object for a missing value stops later calls from rereading
                        // preferences.
                        this.headerInfo = new JSONObject();
                    }
                }
            } catch (Exception e) {
            }
        }
        return this.headerInfo;
    }

    private SharedPreferences getPreferences(Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(AppRegistry.appendAppIdSuffix(this.host, "header_custom"), 0);
        }
        return this.preferences;
    }

    private void saveHeaderInfo(JSONObject headers, InstallService installService) {
        String serialized;
        this.headerInfo = headers;
        SharedPreferences preferences = getPreferences(this.host.getContext());
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (headers != null) {
                serialized = headers.toString();
            } else {
                // A null object is stored as an empty string; that fails to parse on a later load,
                // leaving headerInfo null so getHeaders returns an empty map.
                serialized = "";
            }
            edit.putString("header_custom_info", serialized).apply();
        }
        // The InstallService is called even when preferences could not be opened.
        installService.handleResponse(this.host.getContext(), headers);
    }

    @Override
    public Map<String, Object> getHeaders() {
        JSONObject loadHeaderInfo = loadHeaderInfo(this.host.getContext());
        if (loadHeaderInfo == null) {
            return Collections.emptyMap();
        }
        // Top-level copy, so callers adding or removing keys do not touch the cached JSON.
        Map<String, Object> hashMap = new HashMap<>();
        Iterator<String> keys = loadHeaderInfo.keys();
        while (keys.hasNext()) {
            String str = keys.next();
            if (str != null) {
                hashMap.put(str, loadHeaderInfo.opt(str));
            }
        }
        return hashMap;
    }

    public void appendHeaders(HashMap<String, Object> hashMap, InstallService installService) {
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject headers = null;
            try {
                headers = new JSONObject();
                JSONObject loadHeaderInfo = loadHeaderInfo(this.host.getContext());
                if (loadHeaderInfo != null) {
                    // Stored headers go in first; entries put afterwards overwrite any same-named
                    // key already in headers.
                    JsonMergeUtils.mergeJson(headers, loadHeaderInfo);
                }
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    // Null or empty keys are skipped.
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        headers.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Throwable e) {
                this.host.getLogger().logError(Collections.singletonList("CustomHeaderAdapter"), "appendHeaderInfo failed", e);
            }
            // Saved even after a failure, so a partial object, or null if the constructor threw,
            // replaces the stored headers.
            saveHeaderInfo(headers, installService);
        }
    }

    public void removeHeader(String str, InstallService installService) {
        JSONObject loadHeaderInfo = loadHeaderInfo(this.host.getContext());
        if (loadHeaderInfo != null && loadHeaderInfo.has(str)) {
            // The cached object is edited in place before a fresh copy is saved; an absent key or
            // no loaded data saves nothing and skips the InstallService call.
            loadHeaderInfo.remove(str);
            JSONObject headers = new JSONObject();
            JsonMergeUtils.mergeJson(headers, loadHeaderInfo);
            saveHeaderInfo(headers, installService);
        }
    }
}
