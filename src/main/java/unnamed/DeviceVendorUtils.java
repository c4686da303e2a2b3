package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * Each check reads Build once per process and caches the answer; the state fields are not
 * synchronized, so concurrent first calls may each compute it.
 */
public class DeviceVendorUtils {
    // Cached check results: 3 = not checked yet, 1 = yes, 2 = no
    private static int oppoState = 3;
    private static int hisiliconState = 3;
    private static int samsungState = 3;

    public static boolean isOppoDevice() {
        int i = oppoState;
        boolean z = true;
        if (i != 3) {
            if (i == 1) {
                return true;
            }
            return false;
        }
        String str = Build.BRAND;
        if (TextUtils.isEmpty(str) || !str.toLowerCase().contains("oppo")) {
            z = false;
        }
        oppoState = z ? 1 : 2;
        return oppoState == 1;
    }

    public static boolean isSamsungDevice() {
        int i = samsungState;
        boolean z = true;
        if (i != 3) {
            if (i == 1) {
                return true;
            }
            return false;
        }
        String str = Build.BRAND;
        if (TextUtils.isEmpty(str) || !str.toLowerCase().contains("samsung")) {
            z = false;
        }
        samsungState = z ? 1 : 2;
        return samsungState == 1;
    }

    public static boolean isHiSiliconDevice() {
        int i = hisiliconState;
        boolean z = true;
        if (i != 3) {
            if (i == 1) {
                return true;
            }
            return false;
        }
        String str = Build.HARDWARE;
        // Case-insensitive match of any HARDWARE value containing "hi" or "kirin"; null or empty
        // HARDWARE counts as no.
        if (TextUtils.isEmpty(str) || !(str.toLowerCase().contains("hi") || str.toLowerCase().contains("kirin"))) {
            z = false;
        }
        hisiliconState = z ? 1 : 2;
        return hisiliconState == 1;
    }
}
