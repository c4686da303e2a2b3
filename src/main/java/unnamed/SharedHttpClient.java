package unnamed;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The HTTP client the push and device-register code sends through: one process-wide default,
 * which fails every request until the app sets a working client at start-up.
 */
public abstract class SharedHttpClient {
    private static volatile SharedHttpClient defaultClient = new NotSupportedHttpClient();

    public static SharedHttpClient getDefault() {
        return defaultClient;
    }

    public static void setDefault(SharedHttpClient client) {
        if (client != null) {
            defaultClient = client;
        }
    }

    public abstract String get(String url, Map<String, String> headers, HttpCallback callback) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                                HttpCallback callback) throws HttpException;

    public abstract String post(String url, byte[] data, Map<String, String> headers, HttpCallback callback)
            throws HttpException;

    /**
     * Options of one request: enabled adds the common params, formEncoded marks a form body.
     */
    public static class HttpCallback {
        public boolean enabled = true;
        public boolean formEncoded;
    }
}
