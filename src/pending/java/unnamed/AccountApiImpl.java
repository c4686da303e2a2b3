/*
 * Lazily created singleton that sends account requests by building a PassportJsonRequest through
 * one of four factory methods and starting it at once. The caller's callback is handed to the
 * request, so results come back through it rather than as return values. The Android context is
 * taken once, from the account SDK's init config, when the first instance is built. Two of the six
 * operations only delegate to other ones: getRequest to postRequest, and headRequest to
 * putRequest.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class AccountApiImpl implements RequestClient {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RequestClient requestClient = null;

    private Context context;

    private AccountApiImpl() {
        // Reads the application context from TTAccountInit's config, so that config has to be
        // readable when getInstance is first called.
        this.context = TTAccountInit.getConfig().getApplicationContext();
    }

    public static RequestClient getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (null == requestClient) {
            synchronized (AccountApiImpl.class) {
                if (null == requestClient) {
                    requestClient = new AccountApiImpl();
                }
            }
        }
        return requestClient;
    }

    @Override
    public void sendRequest(String url, Map<String, String> getParams, Map<String, String> postParams, boolean isGetMethod, CancellableCallback<ResponseBody2> cancellableCallback) {
        PassportJsonRequest.create(context, url, getParams, postParams, isGetMethod, cancellableCallback).start();
    }

    @Override
    public void postRequest(String url, Map<String, String> getParams, Map<String, String> postParams, CancellableCallback<ResponseBody2> cancellableCallback) {
        PassportJsonRequest.createPlain(context, url, getParams, postParams, cancellableCallback).start();
    }

    @Override
    public void putRequest(String url, Map<String, String> nameParams, Map<String, String> putParams, CancellableCallback<ResponseBody2> cancellableCallback) {
        PassportJsonRequest.createEncoded(context, url, nameParams, putParams, cancellableCallback).start();
    }

    @Override
    public void deleteRequest(String url, Map<String, String> getParams, Map<String, String> headParams, CancellableCallback<ResponseBody2> cancellableCallback) {
        PassportJsonRequest.createSecure(context, url, getParams, headParams, cancellableCallback).start();
    }

    @Override
    public void getRequest(String url, Map<String, String> headParams, CancellableCallback<ResponseBody2> cancellableCallback) {
        // Calls postRequest with a null first map and headParams as the second map, so those
        // values travel the same way postRequest's postParams do.
        postRequest(url, null, headParams, cancellableCallback);
    }

    @Override
    public void headRequest(String url, Map<String, String> headParams, CancellableCallback<ResponseBody2> cancellableCallback) {
        // Calls putRequest with null nameParams and headParams in the putParams position.
        putRequest(url, null, headParams, cancellableCallback);
    }
}
