/*
 * Supplies request interceptor hooks: interceptRequest returns the request unchanged and onRequest
 * does nothing.
 */
package unnamed;

public final class RetrofitInterceptorHelper {
    public static Request2 interceptRequest(com.bytedance.retrofit2.o0OoOo0.OooO0o interceptor, Request2 request2) {
        return request2;
    }

    public static void onRequest(com.bytedance.retrofit2.o0OoOo0.OooO0o interceptor, Request2 request2) {
    }
}
