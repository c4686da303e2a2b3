/*
 * Creates network calls by choosing an IHttpClient for each request's URL and handing the request
 * to it.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.IHttpClient;

import java.io.IOException;

public class MelveRenSsCallFactory implements CallFactory {

    @Override
    public NetworkCall newSsCall(HttpRequest request) throws IOException {
        boolean forceUseOkHttp = false;
        // Only a BaseRequestContext tag can force OkHttp; any other or null tag keeps the default
        // false.
        if(request.getTag() instanceof BaseRequestContext){
            forceUseOkHttp = ((BaseRequestContext) request.getTag()).force_use_okhttp;
        }
        IHttpClient client = HttpClientProvider.getClient(request.getUrl(),forceUseOkHttp);
        // without a client no call is created
        return client != null ? client.newSsCall(request) : null;
    }
}
