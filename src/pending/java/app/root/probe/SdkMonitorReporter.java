/*
 * Passes ReporterBase's metric, event and JSON calls to an SDK monitor client that exists only
 * after handleConfig succeeds; until then each report call returns without doing anything.
 * handleConfig parses a JSON config, registers two string lists under the app id, removes two
 * keys, initialises the monitor with a callback that supplies common parameters, and then fetches
 * the client for that app id. A failed parse or a missing or empty list leaves the client unset
 * and returns false.
 */
package app.root.probe;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.OooO0OO;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorReporter extends ReporterBase
{
    private OooO0OO sdkMonitor;

    @Override
    public void reportMetric(long startTime, long duration, String serviceName, String category, String metricName, int status, JSONObject payload)
    {
        OooO0OO monitor = sdkMonitor;
        if (monitor == null) return;
        // Only startTime, duration, serviceName, metricName and status are passed on; category and
        // payload are replaced with null.
        monitor.OooOoo0(startTime, duration, serviceName, null, metricName, status, null);
    }

    @Override
    public void reportJson(String eventName, JSONObject header, JSONObject body, JSONObject meta) {

        if (sdkMonitor == null) return;
        // The call is skipped when header and body are both empty; a null header or body throws
        // NullPointerException.
        if ((header.length() > 0) || (body.length() > 0)) {
            sdkMonitor.OooOooo(eventName, header, body, meta);
        }
    }

    @Override
    public void reportEvent(long timestamp, long count, String eventType, String category, String name, int p5, JSONObject payload)

    {
        OooO0OO monitor = sdkMonitor;
        if (monitor == null) return ;

        // As with metrics, category and payload are dropped and null is passed in their place.
        monitor.Oooo000(timestamp, count, eventType, null, name, p5, null);
    }

    @Override
    public boolean handleConfig(String configJson)
    {
        Context context = AppContextHolder.getInstance().getContext();
        JSONObject config = null;
        String appId = null;
        String channel = null;
        try {
            config = new JSONObject(configJson);
        } catch (JSONException e) {
            String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
        }
        // A malformed string leaves config null, so false is returned before anything is
        // registered.
        if (config == null) {
            return false;
        }

        try {
            // getString and getJSONArray throw JSONException for a missing key, and the catch
            // below turns that into false.
            appId = config.getString((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
            channel = config.getString((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));

            ArrayList<String> categories = new ArrayList();
            ArrayList<String> names = new ArrayList();
            JSONArray categoryArray = config.getJSONArray((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
            JSONArray nameArray = config.getJSONArray((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
            int i = 0;
            for (i = 0; i < categoryArray.length(); i++) {
                categories.add(categoryArray.getString(i));
            }
            for (i = 0; i < nameArray.length(); i++) {
                names.add(nameArray.getString(i));
            }
            // Both lists must be non-empty: one category and zero names returns false without
            // registering either list.
            if ((categories.size() > 0) && (names.size() > 0)) {
                SDKMonitorUtils.OooO0Oo(appId, categories);
                SDKMonitorUtils.OooO0o0(appId, names);
            }
            else {
                return false;
            }
        } catch (JSONException e) {

            String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            return false;
        }
        // These two keys are removed before config goes to the monitor initialiser below.
        config.remove((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
        config.remove((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));

        // The final copies let the anonymous callback read them; configCopy is the same object, so
        // it also lacks the removed keys.
        final JSONObject configCopy = config;
        final String channelCopy = channel;
        SDKMonitorUtils.OooO0OO(context, appId, config, new OooO0OO.OooOOO0() {
            @Override
            public Map<String, String> getCommonParams() {
                HashMap<String, String> paramMap = new HashMap();
                try {
                    // A missing or non-boolean flag throws JSONException, which skips this entry,
                    // but the channel entry below is still added.
                    String value = configCopy.getBoolean((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { })) ? (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }) : (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                    paramMap.put((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }), value);
                } catch (JSONException e) {
                    String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                }
                paramMap.put((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }), channelCopy);
                return paramMap;
            }

            @Override
            public String getSessionId() {
                return null;
            }
        });
        // The client is fetched only after initialisation for this appId, and every later report
        // goes through it.
        sdkMonitor = SDKMonitorUtils.OooO0O0(appId);
        return true;
    }
}
