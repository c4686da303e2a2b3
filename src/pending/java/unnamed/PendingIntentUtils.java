/*
 * Returns the wrapped Intent's toString for a non-null PendingIntent on API 23 or lower, calling
 * getIntent through reflection; any other case yields an empty string.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.bytedance.common.utility.reflect.Reflect;

public class PendingIntentUtils {

    public static String getIntentString(PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT <= 23 && pendingIntent != null) {
            return ((Intent)Reflect.on(pendingIntent).call("getIntent").get()).toString();
        }
        return "";
    }
}
