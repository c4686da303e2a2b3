/*
 * Returns the full screen rectangle in pixels, choosing an implementation by platform level. On
 * API 30 and above it reads the current window metrics. On older releases it asks the default
 * display for its real size. Each helper is a nested class marked with its API level, so callers
 * only reach it through the version check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScreenBoundsUtils {
    @NonNull
    public static Rect getRealScreenBounds(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The branch keeps API-30-only calls out of the execution path on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return WindowMetricsHelper.getRealBounds(wm);
        } else {
            return LegacyDisplayHelper.getRealBounds(wm);
        }
    }

    @RequiresApi(api = 30)
    private static class WindowMetricsHelper {
        @NonNull
        static Rect getRealBounds(@NonNull WindowManager wm) {
            return wm.getCurrentWindowMetrics().getBounds();
        }
    }

    @RequiresApi(api = 17)
    private static class LegacyDisplayHelper {
        @NonNull
        static Rect getRealBounds(@NonNull WindowManager wm) {
            Display display = wm.getDefaultDisplay();
            Point bounds = new Point();

            display.getRealSize(bounds);

            // Left and top stay 0, so a 1080x2400 real size yields Rect(0, 0, 1080, 2400).
            Rect rect = new Rect();
            rect.right = bounds.x;
            rect.bottom = bounds.y;

            return rect;
        }
    }
}
