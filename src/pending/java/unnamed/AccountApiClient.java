/*
 * Lazily created singleton that turns account requests into passport request objects and runs them
 * with one stored application context. onRequest builds a PassportAccountInfoRequest for a URL;
 * onRequestWithParams builds a PostRequestBuilder from a URL and a parameter map.
 */
package unnamed;

import android.content.Context;

import com.ss.android.TTAccountConfig;
import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class AccountApiClient implements RequestCallback{
    Context appContext;
    private static volatile AccountApiClient instance = null;

    /**
     * Prefers the context from the account SDK config; when no config exists, it falls back to the
     * caller's application context.
     */
    private AccountApiClient(Context context) {
        TTAccountConfig config = TTAccountInit.getConfigMayNull();
        if (config == null) {
            this.appContext = context.getApplicationContext();
        } else {
            this.appContext = config.getApplicationContext();
        }
    }

    public static RequestCallback getDefault() {
        return getInstance(TTAccountInit.getConfig().getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context is used, and
     * later arguments are ignored.
     */
    static RequestCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountApiClient.class) {
                if (instance == null) {
                    instance = new AccountApiClient(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onRequest(String url, TrafficObserverList observerList) {
        PassportAccountInfoRequest.create(this.appContext, url, observerList).execute();
    }

    @Override
    public void onRequestWithParams(String url, Map params, Key2<LabeledEntry> flowResultGateway) {
        PostRequestBuilder.create(this.appContext, url, params, flowResultGateway).execute();
    }
}
