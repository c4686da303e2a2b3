/*
 * Reads display density and screen size from a Context and keeps them in static fields. Later
 * calls return the cached values, even with a null context, once a value has been stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

@Deprecated
public class DisplayUtils {

    public static final boolean ENABLED = true;

    private static String cachedScreenSize = "";
    /**
     * -1 means the density has not been read yet. getDensityDpi keeps returning -1 until it is
     * called with a non-null context.
     */
    private static int cachedDensityDpi = -1;

    public static Defaults defaults = new Defaults();

    public static class Defaults {
    }

    public static int getDensityDpi(Context context) {
        if (cachedDensityDpi == -1 && context != null) {
            cachedDensityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        return cachedDensityDpi;
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    public static String getScreenSize(Context context) {
        // An empty string means nothing is cached. A size is stored only when both dimensions are
        // positive; for example, 1080 by 2340 gives "1080*2340". Otherwise the empty string is
        // returned and the next call tries again.
        if (TextUtils.isEmpty(cachedScreenSize) && context != null) {
            int width = getScreenWidth(context);
            int height = getScreenHeight(context);
            if (width > 0 && height > 0) {
                cachedScreenSize = width + "*" + height;
            }
        }
        return cachedScreenSize;
    }

    private static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }
}
