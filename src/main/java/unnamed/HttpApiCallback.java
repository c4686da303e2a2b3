/*
 * Receives an HTTP call's raw URL, its body and headers on success, or an error code and text.
 */
package unnamed;

import java.util.HashMap;

public interface HttpApiCallback {
    void onRawResponse(String url);

    void onSuccess(String response, HashMap<String, String> headers) throws Exception;

    void onError(int errorCode, String errorInfo) throws Exception;
}
