/*
 * Reports the display density and a "width*height" pixel string. Each value is cached in a static
 * field after the first successful read, so later calls skip the display lookup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 *
 */
@Deprecated
public class ScreenInfo {
    public static final boolean ENABLED = true;

    private static String screenSize = "";

    /**
     * -1 marks "not yet read"; once a real density is stored, it is returned even when a later
     * call passes a null context.
     */
    private static int densityDpi = -1;

    public static int getDensityDpi(Context context) {
        if (densityDpi == -1 && context != null) {
            densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        return densityDpi;
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics != null) ? metrics.heightPixels : 0;
    }

    public static String getScreenSize(Context context) {
        // An empty cache is filled only when both dimensions are positive, so a 0 from a null
        // context or missing metrics leaves it empty, and the call returns "" and retries next
        // time; for example 1080 and 2340 give "1080*2340".
        if (TextUtils.isEmpty(screenSize) && context != null) {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            if (width > 0 && height > 0) {
                screenSize = width + "*" + height;
            }
        }
        return screenSize;
    }

    private static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics != null) ? metrics.widthPixels : 0;
    }

    public static ScreenInfoHelper helper = new ScreenInfoHelper();

    public static class ScreenInfoHelper {
    }
}
