/*
 * Callbacks for the outcome of a request, given the new and original URL, the method and the
 * duration, plus an error text on failure. Each callback has an overload that also takes a JSON
 * object of monitor data.
 */
package unnamed;

import org.json.JSONObject;

public interface PushRequestMonitor {
    void onRequestSuccess(String newUrl, String originUrl, String method, long duration);

    void onRequestSuccess(String newUrl, String originUrl, String method, long duration, JSONObject monitorJson);

    void onRequestFailed(String newUrl, String originUrl, String method, String error, long duration);

    void onRequestFailed(String newUrl, String originUrl, String method, String error, long duration, JSONObject monitorJson);
}
