/*
 * Bundles a request's URL, headers and body bytes in public fields set by the constructor.
 */
package unnamed;

import java.util.Map;

public class RequestPayload {
    public String url;
    public byte[] body;
    public Map<String, String> headers;

    public RequestPayload(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
