package unnamed;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * The first interceptor of every service: when the call asks for the common params
 * (@AddCommonParam, kept in the request's retry-on-failure slot), the hook's common params are
 * added to its URL.
 */
public class PrimaryInterceptor implements CallInterceptor {
    @Override
    public CallResponse intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        if (request.isRetryOnConnectionFailure()) {
            String url = NetworkParams.addCommonParams(request.getUrl(), false);
            if (url != null && !url.equals(request.getUrl())) {
                request = request.newBuilder().setUrl(url).build();
            }
        }
        return chain.proceed(request);
    }
}
