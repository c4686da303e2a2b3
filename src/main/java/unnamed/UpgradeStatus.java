package unnamed;

import android.content.Context;

/**
 * The system's large-text modes that the footer screen sizes its title by. They belong to the
 * vendor system settings; on a system without them every mode reads false.
 */
public class UpgradeStatus {

    public static boolean isSkipTextScale(Context context) {
        return false;
    }

    public static boolean isLargeTextMode(Context context) {
        return false;
    }

    public static boolean isExtraLargeTextMode(Context context) {
        return false;
    }
}
