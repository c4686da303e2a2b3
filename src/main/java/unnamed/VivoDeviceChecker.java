/*
 * Reports whether the brand, model or manufacturer contains the lowercase marker string, ignoring
 * case. The fields are checked in that order, empty or null fields are skipped, and the first
 * match returns true.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public class VivoDeviceChecker {

    public static boolean isVivoDevice() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            if (brand.toLowerCase().contains("vivo")) {
                return true;
            }
        }
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            if (model.toLowerCase().contains("vivo")) {
                return true;
            }
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().contains("vivo")) {
                return true;
            }
        }
        return false;
    }
}
