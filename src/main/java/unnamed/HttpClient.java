/*
 * Sends HTTP requests through HttpURLConnection and turns the reply into an HttpResponse. Both get
 * and post go through request, which opens the connection with 5-second connect and read timeouts,
 * copies the headers and writes the body. On a 200 it reads the body, gunzipping it when the
 * server says gzip, plus the first value of each header. Any other status gives a response
 * carrying only the code, and any thrown error gives null; get maps these three outcomes onto its
 * callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    /**
     * Serves both as the method post sends and as the test for enabling output: only a request
     * whose method equals this string gets doOutput set.
     */
    private static String defaultMethod = "POST";

    public HttpClient(Context context) {
    }

    /**
     * GET for the push client. The callback hears the start, then the body of a 200 reply, or the
     * status code (0 when no reply came at all).
     */
    public void get(String url, HttpCallback callback) throws Exception {
        callback.onStart(url);
        HttpResponse response = request(url, null, "GET", null);
        // Null here means request caught a throwable, such as from a malformed URL or a timeout.
        if (response == null) {
            callback.onError(0, "no response");
        } else if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            callback.onError(response.getStatusCode(), "http error");
        } else {
            // The body is decoded as UTF-8 whatever charset the server declared; exceptions thrown
            // by the callback propagate out of get.
            callback.onSuccess(new String(response.getBody(), "UTF-8"),
                    new HashMap<>(response.getHeaders()));
        }
    }

    public static HttpResponse post(String url, byte[] data, Map<String, String> headers) {
        return request(url, data, defaultMethod, headers);
    }

    private static HttpResponse request(String url, byte[] data,
                                        String method, Map<String, String> headers) {
        if (method == null) {
            throw new IllegalArgumentException("request method is not null");
        }

        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL cUrl = new URL(url);
            conn = (HttpURLConnection) cUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            conn.setDoOutput(TextUtils.equals(method, defaultMethod));
            conn.setRequestMethod(method);
            if (data != null && data.length > 0) {
                // The body is written before getResponseCode, because reading the code sends the
                // request; a null or empty array writes nothing.
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);
                dos.flush();
                dos.close();
            }
            int code = conn.getResponseCode();
            HttpResponse response;
            if (code == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                byte[] result;
                String encoding = conn.getContentEncoding();
                if (!TextUtils.isEmpty(encoding) && encoding.equalsIgnoreCase("gzip")) {
                    //服务器端返回内容是gzip，则需要解压处理
                    GZIPInputStream gzipInputStream = new GZIPInputStream(in);
                    result = StreamUtils.readAllBytes(gzipInputStream);
                    gzipInputStream.close();
                } else {
                    result = StreamUtils.readAllBytes(in);
                }

                // Only the first value of each header survives, so two Set-Cookie lines keep just
                // the first; the status line appears under a null key, which HashMap accepts.
                Map<String, List<String>> headersList = conn.getHeaderFields();
                Map<String, String> headersMap = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : headersList.entrySet()) {
                    String name = entry.getKey();
                    List<String> values = entry.getValue();
                    if (values != null && values.size() > 0) {
                        headersMap.put(name, values.get(0));
                    }
                }

                response = new HttpResponse(code, headersMap, result);


            } else {
                response = new HttpResponse(code, null);
            }
            return response;
        } catch (Throwable e) {

        } finally {

            IoUtils.close(in);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                    //ignore
                }
            }
        }
        // Reached only through the catch, so every exception or error in request ends as a null
        // result, after the finally block has closed the stream and disconnected.
        return null;
    }

}
