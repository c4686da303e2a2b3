package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Locale;

/**
 * Locale helpers of the settings screens: the app's current locale and its text direction.
 */
public class LocaleUtil {

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
