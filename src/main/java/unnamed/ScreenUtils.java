package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers: a large screen is a tablet-size one (screen layout size large or bigger).
 */
public class ScreenUtils {

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
