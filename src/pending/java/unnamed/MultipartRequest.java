/*
 * Volley request that decodes the response body as a string and delivers it to a listener. The
 * charset comes from the response headers through HttpHeaderParser, falling back to the platform
 * default when that charset is unsupported. Cache headers are parsed from the same response.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request<String> implements RequestExtras {

    private final Response.Listener<String> listener;
    private Map<String, File> files = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener is allowed, in which case the parsed string is discarded.
        if (listener != null) listener.onResponse(response);
    }
}
