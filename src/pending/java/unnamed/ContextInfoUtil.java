/*
 * Static helpers that read the device id and the tracking flag from the AppLogConfig2 instance for
 * a context.
 */
package unnamed;

import android.content.Context;

public class ContextInfoUtil {

    public static String getDeviceId(Context context) {
        return AppLogConfig2.getInstance(context).getDeviceId();
    }

    public static boolean isTrackingEnabled(Context context) {
        return AppLogConfig2.getInstance(context).isTrackingEnabled();
    }
}
