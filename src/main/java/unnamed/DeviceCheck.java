/*
 * Always returns false, whatever context is passed.
 */
package unnamed;

import android.content.Context;

public class DeviceCheck {
    public static boolean isEnabled(Context context) {
        return false;
    }

}
