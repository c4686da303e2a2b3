/*
 * Contract for sending a request with headers and payload, answering through a callback.
 */
package unnamed;

import java.util.Map;

public interface HttpRequester {
    void request(String url, Map<String, String> headers, String payload, HttpResponseCallback callback) throws Exception;
}
