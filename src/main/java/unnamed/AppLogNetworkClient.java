/*
 * Abstracts the HTTP transport: GET with headers, POST with a content encoding or with headers,
 * and a POST that returns the raw response bytes.
 */
package unnamed;

import java.util.Map;

public interface AppLogNetworkClient {

    String get(String url, Map<String, String> headers) throws Exception;

    String post(String url, byte[] data, String contentEncoding) throws Exception;

    String post(String url, byte[] data, Map<String, String> header) throws Exception;

    byte[] postStream(String url, byte[] data, Map<String, String> headers) throws ResponseCodeException;
}
