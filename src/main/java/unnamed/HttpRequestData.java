/*
 * Plain holder for one HTTP request's URL, header map and body bytes, stored by reference in
 * public fields.
 */
package unnamed;

import java.util.Map;

public class HttpRequestData {

    public HttpRequestData(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String url;
    public Map<String, String> headers;
    public byte[] body;

}
