/*
 * Removes the google_aid and gaid_limited keys from the install settings preferences; apply
 * updates memory at once and writes to disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.bdinstall.o00O0O;

public class GaidCleaner {

    public static void clearGaidPrefs(Context context, o00O0O config) {
        SharedPreferences prefs = DeviceRegisterHelper.getInstallSettings(context, config);
        prefs.edit()
                .remove("google_aid")
                .remove("gaid_limited")
                .apply();
    }
}
