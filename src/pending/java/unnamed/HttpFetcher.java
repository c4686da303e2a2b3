/*
 * Sends GET and POST requests through HttpRequests after RequestSigner.sign has been given the
 * context, URL and header map. The same map is then passed on as the request headers.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class HttpFetcher implements TTHttpClient {
    private Context context;

    public HttpFetcher(Context context) {
        this.context = context;
    }

    @Override
    public byte[] post(String url, Map<String, String> headers, byte[] data) {
        RequestSigner.sign(context,url,headers);
        return HttpRequests.post(url, null, null, data, headers);
    }

    @Override
    public byte[] get(String url, Map<String, String> headers) {
        RequestSigner.sign(context,url,headers);
        return HttpRequests.get(url, null, null, headers);
    }

}
