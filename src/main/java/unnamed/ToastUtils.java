/*
 * Shows a toast of short or chosen length, and does nothing when the context is null. The toast is
 * built from the application context rather than the passed one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String content) {
        showToastWithDuration(context, content, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String content, int duration) {
        if(context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), content, duration).show();
    }
}
