/*
 * A lazily created singleton JsonCallbackHandler that turns each handled callback into a
 * UserInfoUpdateTask, built with the account config's application context, and executes it right
 * away. handle always passes false as the boolean argument, while reportEvent lets the caller
 * choose it.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

import java.util.Map;

import org.json.JSONObject;

public class AccountReporter implements JsonCallbackHandler {
    /**
     * Read when the single instance is constructed, so the account config must be ready before the
     * first getInstance().
     */
    private Context context = TTAccountInit.getConfig().getApplicationContext();
    private static volatile JsonCallbackHandler instance = null;

    private AccountReporter() {
    }

    public static JsonCallbackHandler getInstance() {
        if (instance == null) {
            synchronized (AccountReporter.class) {
                if (instance == null) {
                    instance = new AccountReporter();
                }
            }
        }
        return instance;
    }

    @Override // unnamed.JsonCallbackHandler
    public void handle(Map<String, String> map, JSONObject jSONObject, TaskCollection taskCollection) {
        reportEvent(map, jSONObject, false, taskCollection);
    }

    public void reportEvent(Map<String, String> map, JSONObject jSONObject, boolean z, TaskCollection taskCollection) {
        UserInfoUpdateTask.create(this.context, map, jSONObject, null, z, taskCollection).execute();
    }
}
