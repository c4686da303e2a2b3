package unnamed;

import android.content.Intent;

public class IntentUtils {
    /**
     * Stores the literal "phone" under the given key. A null intent is skipped.
     */
    public static void putPhoneExtra(Intent intent, String key, String str2) {
        if (intent != null) {
            intent.putExtra(key, "phone");
        }
    }
}
