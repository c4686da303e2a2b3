/*
 * Sends GET and POST requests that return raw bytes. Each call first passes the caller's header
 * map, context and URL to RequestHeaderHelper.addHeaders, then hands that same map to
 * NetworkHelper, with null for its two middle arguments.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ContextHttpClient implements ByteHttpClient {

    private Context context;

    public ContextHttpClient(Context context) {
        this.context = context;
    }

    @Override
    public byte[] post(String url, Map<String, String> headers, byte[] body) {
        RequestHeaderHelper.addHeaders(context, url, headers);
        byte[] request = NetworkHelper.doPost2(url, null, null, body, headers);
        return request;
    }

    @Override
    public byte[] get(String url, Map<String, String> headers) {
        RequestHeaderHelper.addHeaders(context, url, headers);
        byte[] request = NetworkHelper.doGet2(url, null, null, headers);
        return request;
    }
}
