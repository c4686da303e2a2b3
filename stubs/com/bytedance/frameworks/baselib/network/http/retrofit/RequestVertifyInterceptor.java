// Stand-in for the network SDK's last interceptor before the call goes out (RequestVertifyInterceptor), which signs the request with the app's verify params; no signing is set up here, so the request goes on as it is.
package com.bytedance.frameworks.baselib.network.http.retrofit;

import unnamed.CallInterceptor;
import unnamed.CallResponse;

public class RequestVertifyInterceptor implements CallInterceptor {
    @Override
    public CallResponse intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
