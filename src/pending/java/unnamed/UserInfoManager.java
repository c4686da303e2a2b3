/*
 * Lazily created singleton that sends user-info updates by building a UserInfoRequest and starting
 * it.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

import java.util.Map;

import org.json.JSONObject;

public class UserInfoManager implements UserInfoSender {
    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile UserInfoSender instance;
    /**
     * Read from the account config when the singleton is first built, so that config must be set
     * up before the first getInstance call.
     */
    private Context context = TTAccountInit.getConfig().getApplicationContext();

    private UserInfoManager() {
    }

    public static UserInfoSender getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void send(Map<String, String> params, JSONObject extendAttrs,
                     WeiboRequestCallback requestCallback) {
        // send always runs synchronously and passes no attributes to delete.
        sendInternal(params, extendAttrs, false, requestCallback);
    }

    public void sendInternal(Map<String, String> params, JSONObject extendAttrs,
                             boolean async,
                             WeiboRequestCallback requestCallback) {
        UserInfoRequest request = UserInfoRequest.create(context, params,
                extendAttrs, null, async, requestCallback);
        request.start();
    }
}
