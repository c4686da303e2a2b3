// Stand-in for the account SDK's token interceptor (com.ss.android.account.token.TTTokenInterceptor):
// with no sign-in service there is no token to add, so every request goes on unchanged.
package com.ss.android.account.token;

import unnamed.CallInterceptor;
import unnamed.CallResponse;

public class TTTokenInterceptor implements CallInterceptor {
    @Override
    public CallResponse intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
