/*
 * Turns the outcome of a GET sent through the request wrapper into JsonCallback calls, for
 * getWithHttpLib. Failures are posted to the main thread as a generic network error. A body is
 * parsed through runOnWorker and the result goes back through deliverResult. When no worker
 * handler exists, the second runnable reports a network error on the main thread.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonPostCallback extends TaggedCallback {
    final JsonCallback callback;
    final String url;
    private int retryCount = 0;
    JsonPostCallback(final JsonCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onTaggedFailure(HttpRequestWrapper request) {
        // The failure is posted rather than called directly, so onFailure runs on the main thread
        // whatever thread reports it.
        NetworkManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Log.e("CJPayNetworkManager", "postFormOKHttp, onFailure");
                    callback.onFailure(NetworkManager.buildNetworkErrorJson(url));
                }
            }
        });
    }

    @Override
    protected void onTaggedResponse(@Nullable final String body, HttpRequestWrapper request, Response response) {
        // With a null callback nothing is parsed or delivered, and no error event is produced.
        if (callback != null) {
            NetworkManager.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A body that is missing or not valid JSON is delivered as a generic network error
                        // rather than thrown.
                        JSONObject orgJson = body != null ? new JSONObject(body) : null;
                        NetworkManager.deliverResult(url, callback, orgJson);
                    } catch (JSONException e) {
                        NetworkManager.deliverResult(url, callback, null);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(NetworkManager.buildNetworkErrorJson(url));
                    }
                }
            });
        }

    }

}
