/*
 * Answers questions about the running device: which chipset group its board or product string maps
 * to, which manufacturer group it belongs to, whether a version system property passes a
 * threshold, its locale tag, and how much external storage is free. Manufacturer and package flags
 * are computed once when the class initializes, and the public checks only return those cached
 * values. isOtherManufacturer combines several of these cached checks. Screen dimensions and the
 * user tag are shared static state, written only by updateScreenSize and setUserTag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.ReflectionUtils;

import java.io.File;
import java.util.Locale;

public class DeviceUtils {

    private static String userTag = "";
    private static int screenHeight;
    private static int screenWidth;

    public static boolean isUnsupported() {
        return false;
    }

    /**
     * Each constant's value holds the lowercase board or product string that getChipset compares
     * against; UNKNOWN is the fallback when nothing matches.
     */
    public enum Chipset {
        T1("msm8974"),U1("msm8916"),T2("msm8992"),T3("surabaya"),T3L("colombo"),U2("s10"),UNKNOWN("unknown");

        public String value;

        private Chipset(String value) {
            this.value = value;
        }
    }

    public static File getExternalCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    public static Chipset getChipset() {
        Chipset chipset = Chipset.UNKNOWN;
        // Both strings are lowercased so the match ignores case. Board strings are tested before
        // product strings and the first match wins: a board of "MSM8916" becomes "msm8916" and
        // yields U1, even if the product would match a later branch.
        String board = Build.BOARD.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        
        if("msm8974".equals(board)) {
            chipset = Chipset.T1;
        }else if("msm8916".equals(board)) {
            chipset = Chipset.U1;
        }else if("msm8992".equals(board)) {
            chipset = Chipset.T2;
        }else if("surabaya".equals(product)) {
            chipset = Chipset.T3;
        }else if("colombo".equals(product)) {
            chipset = Chipset.T3L;
        }else if("s10".equals(product)) {
            chipset = Chipset.U2;
        }
        
        return chipset;
    }

    public static String getLocaleTag(Context context) {
        Locale.getDefault();
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country with an underscore, so "en" and "US" give "en_US"; a locale
        // with no country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static void updateScreenSize(Activity activity) {
        // Fills the metrics from the activity's default display; screenHeight and screenWidth stay
        // 0 until this runs.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    public static boolean isSmartisanVersionAtLeast15() {
        boolean isSatisify = false;
        try {
            // An unset property falls back to "1.3", which fails this 1.5 threshold. Only the
            // first three characters are parsed, so "1.5.2" becomes 1.5 and passes. A string
            // shorter than three characters, or non-numeric text, throws and leaves the result
            // false.
            String smartisanVersion = SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3");
            smartisanVersion = smartisanVersion.substring(0, 3);

            if(Float.parseFloat(smartisanVersion) >= 1.5F){
                isSatisify = true;
            }
        } catch (Exception e) {
        }
        return isSatisify;
    }

    public static boolean isSmartisanVersionAtLeast14() {
        boolean isSatisify = false;
        try {
            // Parsing matches the 1.5 check; the default "1.3" also fails this 1.4 threshold.
            String smartisanVersion = SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3");
            smartisanVersion = smartisanVersion.substring(0, 3);
            if(Float.parseFloat(smartisanVersion) >= 1.4F){
                isSatisify = true;
            }
        } catch (Exception e) {
        }
        return isSatisify;
    }

    public static void setUserTag(String userTag) {
        DeviceUtils.userTag = userTag;
    }

    /**
     * Evaluated once during class initialization, so the application context must already be
     * available when DeviceUtils is first used.
     */
    private static final boolean isNotesPackage = TextUtils.equals(NotesApplication.getAppContext().getPackageName(), "com.mitara.notes");

    private static final boolean isSamsungDream2 =
            ("samsung".equalsIgnoreCase(Build.MANUFACTURER) &&
                    "msm8998".equalsIgnoreCase(Build.BOARD) &&
                    "dream2qltezc".equalsIgnoreCase(Build.PRODUCT));

    private static final boolean isOppoDevice = "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isOppoPafm00 = "OPPO".equalsIgnoreCase(Build.MANUFACTURER)
            && "sdm845".equalsIgnoreCase(Build.BOARD)
            && "PAFM00".equalsIgnoreCase(Build.PRODUCT);
    private static final boolean isXiaomiDevice = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isMeizuDevice = "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isOnePlusDevice = "ONEPLUS".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isSmartisanManufacturer = "smartisan".equalsIgnoreCase(Build.MANUFACTURER)
            || "Rock".equalsIgnoreCase(Build.MANUFACTURER)
            || "XXX".equalsIgnoreCase(Build.MANUFACTURER)
            || "deltainno".equalsIgnoreCase(Build.MANUFACTURER);

    public static boolean isMeizu() {
        return isMeizuDevice;
    }

    public static boolean isOtherManufacturer() {
        // True when neither isSmartisan() nor isOnePlus() holds; if isOppo() holds, it is true
        // only when isOppoPafm00Device() also holds.
        return !isSmartisan() && !isOnePlus() && (!isOppo() || isOppoPafm00Device());
    }

    public static boolean isOppo() {
        return isOppoDevice;
    }

    private static boolean isOppoPafm00Device() {
        return isOppoPafm00;
    }

    public static boolean isSamsungDream2Device() {
        return isSamsungDream2;
    }

    public static boolean isOnePlus() {
        return isOnePlusDevice;
    }

    public static boolean isSmartisan() {
        // Also true whenever the package name matches, whatever the manufacturer is.
        return isNotesPackage || isSmartisanManufacturer;
    }

    public static boolean isYuLong() {
        // Unlike the cached flags, this reads the manufacturer on each call and compares
        // case-sensitively.
        return "YuLong".equals(Build.MANUFACTURER);
    }

    public static long getSdCardSize() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // Reflection picks the long-returning StatFs getters when they exist and otherwise
            // falls back to the int versions.
            long blockSize = ReflectionUtils.hasMethod("android.os.StatFs", "getBlockSizeLong", null)
                    ? sf.getBlockSizeLong() : sf.getBlockSize();
            long availCount = ReflectionUtils.hasMethod("android.os.StatFs", "getAvailableBlocksLong", null)
                    ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();
            // Reports available space, not total capacity, in whole MiB. For example, 4096-byte
            // blocks times 262144 available blocks is 1073741824 bytes, which gives 1024; the
            // divisions truncate.
            long sdcardSize = (blockSize * availCount) / 1024 / 1024;
            NotesLog.logMessage("readSDCard Size " + sdcardSize + "M");
            return sdcardSize;
        }
        // Any state other than mounted, including read-only, reports 0.
        return 0;
    }
}
