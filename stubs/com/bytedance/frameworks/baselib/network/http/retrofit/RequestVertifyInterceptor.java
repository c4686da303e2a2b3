// Stand-in for the network SDK's last interceptor before the call goes out (RequestVertifyInterceptor), which signs the request with the app's verify params; no signing is set up here, so the request goes on as it is.
package com.bytedance.frameworks.baselib.network.http.retrofit;

import unnamed.CallInterceptor;
import unnamed.Response2;

public class RequestVertifyInterceptor implements CallInterceptor {
    @Override
    public Response2 intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
