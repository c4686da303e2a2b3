/*
 * Detects the device vendor and chipset from Build.BRAND and Build.HARDWARE. Each method caches
 * its answer in a static state field, so its string check runs at most once per process after a
 * stored result. Matches are case-insensitive substring checks, and an empty value counts as no
 * match.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public class DeviceVendorUtils {
    // Cached check results: 3 = not checked yet, 1 = yes, 2 = no
    private static int oppoState = 3;
    private static int hisiliconState = 3;
    private static int samsungState = 3;

    /**
     * Example: a brand of "OPPO" lowercases to "oppo", so the method stores 1 and returns true.
     * Later calls return straight from the cached state.
     */
    public static boolean isOppoDevice() {
        int state = oppoState;
        boolean matches = true;
        if (state != 3) {
            if (state == 1) {
                return true;
            }
            return false;
        }
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().contains("oppo")) {
            matches = false;
        }
        oppoState = matches ? 1 : 2;
        return oppoState == 1;
    }

    public static boolean isSamsungDevice() {
        int state = samsungState;
        boolean matches = true;
        if (state != 3) {
            if (state == 1) {
                return true;
            }
            return false;
        }
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().contains("samsung")) {
            matches = false;
        }
        samsungState = matches ? 1 : 2;
        return samsungState == 1;
    }

    public static boolean isHiSiliconDevice() {
        int state = hisiliconState;
        boolean matches = true;
        if (state != 3) {
            if (state == 1) {
                return true;
            }
            return false;
        }
        String hardware = Build.HARDWARE;
        // Matches any hardware name containing "hi" or "kirin" once lowercased, so "Kirin980"
        // matches and "qcom" does not.
        if (TextUtils.isEmpty(hardware) || !(hardware.toLowerCase().contains("hi") || hardware.toLowerCase().contains("kirin"))) {
            matches = false;
        }
        hisiliconState = matches ? 1 : 2;
        return hisiliconState == 1;
    }
}
