/*
 * Process-wide holder of one OkHttpClient, built when getInstance first loads the nested holder
 * class. The client has a 10 second connect timeout and every interceptor the registry returns at
 * that moment. Requests come from an HttpRequestWrapper; when the wrapper has no callback, the
 * shared default callback is used instead.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClientHelper {
    private OkHttpClient okHttpClient;
    private okhttp3.Callback defaultCallback;


    public static HttpClientHelper getInstance(){
        return ClientHolder.instance;
    }

    /**
     * 异步请求
     */
    public void enqueue2(HttpRequestWrapper requestWrapper) {
        Callback callback = requestWrapper.getResponse();
        if (callback == null) {
            callback = defaultCallback;
        }
        Request request  = requestWrapper.createRequest();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 同步/异步请求
     */
    public void request(HttpRequestWrapper requestWrapper,boolean isSync,boolean isProgress){
        Callback callback = requestWrapper.getResponse();
        if(callback == null){
            callback = defaultCallback;
        }
        Request request;
        // isProgress picks buildRequest over getRequest, whereas enqueue2 always uses
        // createRequest.
        if (isProgress){
            request = requestWrapper.buildRequest();
        }else {
            request = requestWrapper.getRequest();
        }
        Call call = okHttpClient.newCall(request);
        if (isSync) {
            try {
            // Sync mode runs the call on the calling thread. An IOException from execute, or one
            // thrown by onResponse itself, is passed to onFailure.
            callback.onResponse(call, call.execute());
            } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call,e);
            }
        } else {
        call.enqueue(callback);
        }
    }

    public OkHttpClient getClient(){
        return okHttpClient;
    }

    private HttpClientHelper(){
        defaultCallback = new DefaultCallback();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS);
        // Interceptors registered after this constructor runs are never added to the client.
        if (InterceptorRegistry.getInterceptors() != null){
            for (Interceptor interceptor : InterceptorRegistry.getInterceptors()){
                builder.addInterceptor(interceptor);
            }
        }
        okHttpClient = builder.build();
    }

    private static class ClientHolder{
        private static HttpClientHelper instance  = new HttpClientHelper();
    }
}
