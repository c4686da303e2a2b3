/*
 * Holds an HTTP status code, optional headers and raw body bytes, all set only through the
 * constructors.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public class HttpResponse {

    private int statusCode;

    private Map<String, String> headers;

    private byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Null when the response was built with the two-argument constructor, which leaves headers
     * unset.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
