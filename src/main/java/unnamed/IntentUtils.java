package unnamed;

import android.content.Intent;

public class IntentUtils {
    /**
     * Stores the literal "phone" under key str. A null intent is skipped.
     */
    public static void putPhoneExtra(Intent intent, String str, String str2) {
        if (intent != null) {
            intent.putExtra(str, "phone");
        }
    }
}
