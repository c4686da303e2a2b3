/*
 * Reads account settings JSON from the private preferences file "account_sdk_settings_sp" under
 * the key "account_sdk_settings" and parses it. The parsed object is cached in a static field, so
 * the preferences are read at most once per process once parsing succeeds. getDataJson returns the
 * whole object, and getInfoJson returns only its "login_info_config" child. A single instance is
 * created lazily through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.TTAccountConfig;
import com.ss.android.account.TTAccountInit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettingsStore implements CrashInfoProvider {
    private final Context context;
    private SharedPreferences preferences;
    /**
     * Shared by all instances. It stays null after a failed parse, so the next getDataJson call
     * tries to parse again.
     */
    private static JSONObject cachedSettings;
    private static volatile CrashInfoProvider instance;

    private AccountSettingsStore(Context context) {
        // The SDK config's application context is preferred. The context argument is only used
        // when there is no config.
        TTAccountConfig configMayNull = TTAccountInit.getConfig();
        if (configMayNull != null) {
            this.context = configMayNull.getApplicationContext();
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    static CrashInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSettingsStore.class) {
                if (instance == null) {
                    instance = new AccountSettingsStore(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        // Opened once and then reused. With a null context it stays null, and getDataJson then
        // returns the cache, which may be null.
        if (this.preferences == null && context != null) {
            this.preferences = context.getSharedPreferences("account_sdk_settings_sp", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    @Override
    public JSONObject getInfoJson() {
        try {
            JSONObject object = getDataJson();
            if (object != null) {
                JSONObject loginInfoConfig = object.optJSONObject("login_info_config");
                return loginInfoConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JSONObject getDataJson() {
        if (cachedSettings != null) {
            return cachedSettings;
        }
        SharedPreferences preferences = getPreferences(this.context);
        if (preferences != null) {
            // A missing key gives "{}", which parses to an empty object. getInfoJson then returns
            // null because optJSONObject finds no "login_info_config".
            String string = preferences.getString("account_sdk_settings", "{}");
            try {
                cachedSettings = new JSONObject(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedSettings;
    }
}
