/*
 * Lazily created singleton that implements the account request API by building
 * NetworkRequestBuilder requests and executing them at once with the account SDK's application
 * context. Several methods forward to a sibling method and pass null for the argument they lack.
 * getInstance must run only after TTAccountInit holds a config, because the constructor reads it.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class AccountSdkImpl implements ResultCallbackApi {

    private static volatile ResultCallbackApi instance = null;
    private Context appContext;

    private AccountSdkImpl() {
        this.appContext = TTAccountInit.getConfig().getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; every later call returns
     * that same object.
     */
    public static ResultCallbackApi getInstance() {
        if (null == instance) {
            synchronized (AccountSdkImpl.class) {
                if (null == instance) {
                    instance = new AccountSdkImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendRequest(String remoteUrl,
                            Map<String, String> queryParam,
                            Key2<JsonBundle> accountFlow) {
        sendPutRequest(remoteUrl, null, queryParam, accountFlow);
    }

    @Override
    public void sendRequestWithFlag(String remoteUrl,
                                    Map<String, String> queryParam,
                                    Map<String, String> headerParam,
                                    boolean isPost,
                                    Key2<JsonBundle> accountFlow) {
        // The isPost flag goes to the builder unchanged, together with the query and header maps.
        NetworkRequestBuilder.createWithFlag(this.appContext, remoteUrl, queryParam, headerParam, isPost, accountFlow).execute();
    }

    @Override
    public void sendRequestWithHeaders(String remoteUrl,
                                       Map<String, String> queryParam,
                                       Map<String, String> headerParam,
                                       Key2<JsonBundle> accountFlow) {
        NetworkRequestBuilder.createWithHeaders(this.appContext, remoteUrl, queryParam, headerParam, accountFlow).execute();
    }

    @Override
    public void sendPostRequest(String remoteUrl,
                                Map<String, String> payload,
                                Map<String, String> queryParam,
                                Key2<JsonBundle> accountFlow) {
        // payload and queryParam reach createPost exactly as given; callers that forward here may
        // pass a null payload.
        NetworkRequestBuilder.createPost(this.appContext, remoteUrl, payload, queryParam, accountFlow).execute();
    }

    @Override
    public void sendGetRequest(String remoteUrl,
                               Map<String, String> queryParam,
                               Key2<JsonBundle> accountFlow) {
        sendPostRequest(remoteUrl, null, queryParam, accountFlow);
    }

    @Override
    public void sendPutRequest(String remoteUrl,
                               Map<String, String> payload,
                               Map<String, String> queryParam,
                               Key2<JsonBundle> accountFlow) {
        // Same shape as the POST path but built through createPut; sendRequest reaches it with a
        // null payload.
        NetworkRequestBuilder.createPut(this.appContext, remoteUrl, payload, queryParam, accountFlow).execute();
    }

    @Override
    public void sendDeleteRequest(String remoteUrl,
                                  Map<String, String> headerParam,
                                  Key2<JsonBundle> accountFlow) {
        sendRequestWithHeaders(remoteUrl, null, headerParam, accountFlow);
    }

}
