package unnamed;

import android.util.Log;

/**
 * Hears that the extend_screen system service went away; clients ask it again on their next read.
 */
public class ExtendScreenServiceWatcher {
    private static final String TAG = "ExtendScreenServiceWatcher";

    public static void onServiceDied() {
        Log.w(TAG, "extend_screen service died");
    }
}
