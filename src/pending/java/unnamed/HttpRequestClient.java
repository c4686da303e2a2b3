/*
 * Performs GET requests with a header list fixed at construction and reports the outcome through
 * HttpRequestCallback. request calls onData with the URL and then sends the stored headers with
 * the same fixed arguments on every call. A null response, a OooO0O0() value of 400 or more, and
 * any other response each go to their own callback path.
 */
package unnamed;

import android.content.Context;

import com.bytedance.ttnet.INetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpRequestClient {
    private final List<HeaderPair> headers;

    public HttpRequestClient(Context context) {
        ArrayList arrayList = new ArrayList();
        this.headers = arrayList;
        arrayList.add(new HeaderPair("User-Agent", DeviceInfoUtils.getUserAgent()));
        arrayList.add(new HeaderPair("Content-Type", "application/json"));
        arrayList.add(new HeaderPair("Features", String.valueOf(1)));
        // Device-Id is read once here, so every later request reuses the value from construction.
        arrayList.add(new HeaderPair("Device-Id", DeviceInfoUtils.getImei(context)));
    }

    public void request(String url, HttpRequestCallback callback) throws Exception {
        gs8<String> response;
        try {
            callback.onData(url);
            response = NetworkServiceFactory.createServiceForUrl(url, INetworkApi.class).doGet(false, 10000, "", null, this.headers, null).execute();
            if (response == null) {
                callback.onError(-1, "request error: response is null");
            } else if (response.OooO0O0() >= 400) {
                callback.onError(response.OooO0O0(), response.OooO00o());
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                // Response headers are copied into a map, so a repeated header name keeps only its
                // last value.
                for (HeaderPair headerPair : response.OooO0Oo()) {
                    hashMap.put(headerPair.getFirst(), headerPair.getSecond());
                }
                callback.onResult(response.OooO00o(), hashMap);
            }
        } catch (Exception e) {
            // Any exception thrown in the try block, including one from the callback's own
            // methods, becomes onError with code -1 and the exception message.
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
