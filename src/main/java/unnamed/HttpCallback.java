/*
 * Receives an HTTP request's start, then either a titled string map on success or an error code
 * and message.
 */
package unnamed;

import java.util.HashMap;

public interface HttpCallback {
    void onStart(String url);

    void onSuccess(String title, HashMap<String, String> result) throws Exception;

    void onError(int code, String message) throws Exception;
}
