// Stand-in for the monitor SDK's event uploader (monitor events and API results of the network stack): no monitor server is reached, so each report goes to the local log.
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class AlogUploader {
    private static final String TAG = "AlogUploader";

    public static void upload(String json, JSONObject category) {
        Log.i(TAG, "event " + category + " " + json);
    }

    public static void reportApiResult(long requestTime, long requestEndTime, String apiName, String remoteIp,
                                       String host, int statusCode, JSONObject extraInfo) {
        Log.i(TAG, "api " + apiName + " " + statusCode + " " + (requestEndTime - requestTime) + "ms " + extraInfo);
    }

    public static void reportApiError(long requestTime, long requestEndTime, String apiName, String remoteIp,
                                      String host, int statusCode, JSONObject extraInfo) {
        Log.w(TAG, "api error " + apiName + " " + statusCode + " " + extraInfo);
    }

    public static void report(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i(TAG, "event " + event + " " + category + " " + metric + " " + extra);
    }

    public static void reportWithCode(String event, int code, JSONObject category, JSONObject metric,
                                      JSONObject extra) {
        Log.i(TAG, "event " + event + " code " + code + " " + category + " " + metric + " " + extra);
    }
}
