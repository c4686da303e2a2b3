/*
 * Answers questions about the device from build properties and runtime state. A static initializer
 * compares Build.MANUFACTURER, BOARD and PRODUCT against fixed strings once, at class load, and
 * the flag getters return those cached results. Screen width and height are cached static fields
 * that stay 0 until updateScreenSize runs with an Activity. Other helpers read fresh values on
 * each call: the chip type from BOARD and PRODUCT, a system property version through
 * SystemPropertiesReflector, and free external storage through StatFs.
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

public class DeviceModelInfo {
    private static String buildTag = "";
    private static int screenWidth, screenHeight;
    /**
     * Computed during class initialization, so NotesApplication.getAppContext() must already
     * return a context when any member of this class is first used, or class loading fails with a
     * NullPointerException.
     */
    private static final boolean isNotesPackage = TextUtils.equals(NotesApplication.getAppContext().getPackageName(), "com.mitara.notes");
    private static final boolean isSamsungNote8;
    private static final boolean isOppo;
    private static final boolean isOppoPafm00;
    private static final boolean isXiaomi;
    private static final boolean isMeizuDevice;
    private static final boolean isOnePlusDevice;
    private static final boolean isSmartisanLike;

    static {
        // Each flag is final and set here exactly once. Manufacturer matches ignore case, and the
        // two model-specific flags also need exact BOARD and PRODUCT strings, so a manufacturer
        // match alone does not set them.
        String manufacturer = Build.MANUFACTURER;
        isSamsungNote8 = "samsung".equalsIgnoreCase(manufacturer) && "msm8998".equalsIgnoreCase(Build.BOARD) && "dream2qltezc".equalsIgnoreCase(Build.PRODUCT);
        isOppo = "OPPO".equalsIgnoreCase(manufacturer);
        isOppoPafm00 = "OPPO".equalsIgnoreCase(manufacturer) && "sdm845".equalsIgnoreCase(Build.BOARD) && "PAFM00".equalsIgnoreCase(Build.PRODUCT);
        isXiaomi = "Xiaomi".equalsIgnoreCase(manufacturer);
        isMeizuDevice = "Meizu".equalsIgnoreCase(manufacturer);
        isOnePlusDevice = "ONEPLUS".equalsIgnoreCase(manufacturer);
        isSmartisanLike = "smartisan".equalsIgnoreCase(manufacturer) || "Rock".equalsIgnoreCase(manufacturer)
                || "XXX".equalsIgnoreCase(manufacturer) || "deltainno".equalsIgnoreCase(manufacturer);
    }

    public static boolean isMeizu() {
        return isMeizuDevice;
    }

    public static File externalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Checks the lowercased BOARD first, then the lowercased PRODUCT, in this fixed order; the
     * first match wins and anything else gives UNKNOWN. Every literal is lowercase, so the
     * comparison is in effect case-insensitive.
     */
    public static ChipType getChipType() {
        final String board = Build.BOARD.toLowerCase();
        final String product = Build.PRODUCT.toLowerCase();
        ChipType chipType;

        if ("msm8974".equals(board)) {
            chipType = ChipType.T1;
        } else if ("msm8916".equals(board)) {
            chipType = ChipType.U1;
        } else if ("msm8992".equals(board)) {
            chipType = ChipType.T2;
        } else if ("surabaya".equals(product)) {
            chipType = ChipType.T3;
        } else if ("colombo".equals(product)) {
            chipType = ChipType.T3L;
        } else if ("s10".equals(product)) {
            chipType = ChipType.U2;
        } else {
            chipType = ChipType.UNKNOWN;
        }
        return chipType;

    }

    public static String getLocaleString(Context context) {
        Locale current = Locale.getDefault();
        current = context.getResources().getConfiguration().locale;
        return current.getLanguage() + "_" + current.getCountry();
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Copies the default display's metrics into the cached fields; later size changes are seen
     * only after this is called again.
     */
    public static void updateScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static boolean isMitaRa14() {
        try {
            // Takes the first three characters of the property (default "1.3") and parses them as
            // a float, so "1.4.2" gives 1.4 and passes. The default gives 1.3 and fails; a value
            // shorter than three characters or not numeric throws and yields false.
            final float version = Float.parseFloat(SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3").substring(0, 3));
            return version >= 1.4f;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMitaRa15() {
        try {
            // Same parsing as isMitaRa14 with a 1.5 threshold: "1.4" fails, while "1.5" and "1.6"
            // pass.
            final float version = Float.parseFloat(SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3").substring(0, 3));
            return version >= 1.5f;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportedDevice() {
        // Rejects devices flagged by isSmartisanLikeDevice or isOnePlusDevice, and devices flagged
        // by isOppoDevice unless isOppoPafm00Device is also true; every other device counts as
        // supported.
        return !(isSmartisanLikeDevice() || isOnePlusDevice() || (isOppoDevice() && !isOppoPafm00Device()));
    }

    public static boolean isTestDevice() {
        return false;
    }

    public static boolean isOppoDevice() {
        return isOppo;
    }

    public static boolean isSamsungNote8Device() {
        return isSamsungNote8;
    }

    private static boolean isOppoPafm00Device() {
        return isOppoPafm00;
    }

    public static boolean isSmartisanLikeDevice() {
        // Running as the com.mitara.notes package counts as Smartisan-like whatever the
        // manufacturer.
        return isNotesPackage || isSmartisanLike;
    }

    public static boolean isOnePlusDevice() {
        return isOnePlusDevice;
    }

    public static boolean isFixedCursorDevice() {
        return isXiaomi;
    }

    /**
     * Returns the available (not total) space on external storage in MiB, or 0 when the storage
     * state is not MEDIA_MOUNTED. Each StatFs getter is chosen by a reflection check, falling back
     * to the int-returning variant when the long one is absent.
     */
    public static long getSdCardSize() {
        long sdCardSize = 0L;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize;
            if (ReflectionUtils.hasMethod("android.os.StatFs", "getBlockSizeLong", null)) {
                blockSize = sf.getBlockSizeLong();
            } else {
                blockSize = sf.getBlockSize();
            }
            long availCount;
            if (ReflectionUtils.hasMethod("android.os.StatFs", "getAvailableBlocksLong", null)) {
                availCount = sf.getAvailableBlocksLong();
            } else {
                availCount = sf.getAvailableBlocks();
            }
            // Multiplies in long before dividing: 4096-byte blocks × 262144 available blocks =
            // 1073741824 bytes, then / 1024 / 1024 = 1024. Integer division drops any partial MiB.
            sdCardSize = blockSize * availCount / 1024 / 1024;
            NotesLog.logVerbose("readSDCard Size " + sdCardSize + "M");
        }
        return sdCardSize;
    }


    public static boolean isYuLong() {
        return "YuLong".equals(Build.MANUFACTURER);
    }


    public static void setBuildTag(String tag) {
        buildTag = tag;
    }

    /**
     * Each constant carries the BOARD or PRODUCT string that getChipType matches for it.
     * getChipType compares against its own literals, not these values, so the two must be kept in
     * step by hand.
     */
    public enum ChipType {
        T1("msm8974"),
        U1("msm8916"),
        T2("msm8992"),
        T3("surabaya"),
        T3L("colombo"),
        U2("s10"),
        UNKNOWN("unknown"),
        ;

        public String value;

        ChipType(String value) {
            this.value = value;
        }
    }
}
