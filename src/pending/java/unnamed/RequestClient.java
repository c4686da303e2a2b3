package unnamed;

import java.util.Map;

/**
 * Asynchronous HTTP-style client contract in which each method takes a URL, a header map and a
 * cancellable callback for a ResponseBody2. Post, put, delete and sendRequest also take a string
 * body map.
 */
public interface RequestClient {
    void getRequest(String url, Map<String, String> headers, CancellableCallback<ResponseBody2> callback);

    void postRequest(String url, Map<String, String> headers, Map<String, String> body, CancellableCallback<ResponseBody2> callback);

    void putRequest(String url, Map<String, String> headers, Map<String, String> body, CancellableCallback<ResponseBody2> callback);

    void deleteRequest(String url, Map<String, String> headers, Map<String, String> body, CancellableCallback<ResponseBody2> callback);

    void headRequest(String url, Map<String, String> headers, CancellableCallback<ResponseBody2> callback);

    /**
     * The isPostMethod flag lets one call choose the method at run time.
     */
    void sendRequest(String url, Map<String, String> headers, Map<String, String> body, boolean isPostMethod, CancellableCallback<ResponseBody2> callback);
}
