package unnamed;

import com.bytedance.frameworks.baselib.network.http.IHttpClient;
import com.bytedance.frameworks.baselib.network.http.ok3.OkHttpSsClient;

/**
 * Picks the client that makes the raw call of a request. The Cronet engine is not part of this
 * build, so every request, forced or not, goes through the OkHttp client.
 */
public class HttpClientProvider {

    public static IHttpClient getClient(String url, boolean forceUseOkHttp) {
        return OkHttpSsClient.inst();
    }

    /** The reason the Cronet engine failed to start; it is never started here, so null. */
    public static String getInitExceptionMessage() {
        return null;
    }
}
