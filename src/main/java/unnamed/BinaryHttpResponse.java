/*
 * Mutable holder of one HTTP response kept as raw bytes, with a body, a header map and a status
 * code, each set and read through plain accessors.
 */
package unnamed;

import java.util.Map;

public class BinaryHttpResponse {
    private byte[] body;
    private Map<String, String> headers;
    private int statusCode;

    public BinaryHttpResponse() {
        // -1 marks a status that was never set. body and headers stay null until set.
        this.statusCode = -1;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * Returns -1 while setStatusCode has not been called.
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Null until setHeaders is called; the map is stored as given, not copied.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> map) {
        this.headers = map;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
