/*
 * Answers device and environment questions from static state. Build fields are compared once, when
 * the class loads, into cached flags that the boolean getters return, while version checks,
 * storage size and locale are read fresh on each call. isUnsupportedDevice builds on
 * isSmartisanDevice and the other flags, so changing one flag can change both answers.
 */
package com.mitara.notes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.draberen.trackerlib.utils.LogUtils;
import com.mitara.notes.NotesApplication;

import java.io.File;
import java.util.Locale;

import unnamed.SystemPropertiesReflector;

public class ToolsUtil {

    private static int screenHeight;
    private static int screenWidth;
    /**
     * Overwrites both fields with the default display's current pixel size, so they reflect the
     * orientation at the time of the last call.
     */
    public static void updateScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    public static boolean isMitaRa14Plus() {
        boolean isGreatThan14 = false;
        try {
            // Only the first three characters are parsed: "1.5.2" gives 1.5f, which passes, while
            // "1.10" gives 1.1f and fails; the "1.3" default argument is below 1.4. A string
            // shorter than three characters or a non-numeric prefix throws, and the catch turns
            // that into false.
            String version = SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3").substring(0, 3);
            Float value = Float.parseFloat(version);
            if (value >= 1.4f) {
                isGreatThan14 = true;
            }
        } catch (Exception e) {   //Ignore exception when parse float
        }

        return isGreatThan14;
    }

    public static boolean isMitaRa15Plus() {
        boolean isGreatThan15 = false;
        try {
            // Same three-character parse as the 1.4 check with a 1.5 threshold, so "1.4.9" yields
            // 1.4f and returns false.
            String version = SystemPropertiesReflector.getProperty("ro.smartisan.version", "1.3").substring(0, 3);
            Float value = Float.parseFloat(version);
            if (value >= 1.5f) {
                isGreatThan15 = true;
            }
        } catch (Exception e) {   //Ignore exception when parse float
        }

        return isGreatThan15;
    }

    private static String localeOverride = "";
    /**
     * Evaluated at class initialization, so NotesApplication.getAppContext() must already return a
     * context when this class is first used, or loading the class fails.
     */
    private static final boolean isSmartisanNotes = TextUtils.equals(NotesApplication.getAppContext().getPackageName(),"com.mitara.notes");
    /**
     * Board and product must match as well, all compared case-insensitively, so a build from the
     * same manufacturer on other hardware yields false.
     */
    private static final boolean isSamsungDream2 = "samsung".equalsIgnoreCase(Build.MANUFACTURER)
            && "msm8998".equalsIgnoreCase(Build.BOARD) && "dream2qltezc".equalsIgnoreCase(Build.PRODUCT);
    private static final boolean isOppo = "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isOppoPAFM00 = "OPPO".equalsIgnoreCase(Build.MANUFACTURER)
            && "sdm845".equalsIgnoreCase(Build.BOARD) && "PAFM00".equalsIgnoreCase(Build.PRODUCT);
    private static final boolean isXiaomi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isMeizu = "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isOnePlus = "ONEPLUS".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean isSmartisanFamily = "smartisan".equalsIgnoreCase(Build.MANUFACTURER)
            || "Rock".equalsIgnoreCase(Build.MANUFACTURER) || "XXX".equalsIgnoreCase(Build.MANUFACTURER)
            || "deltainno".equalsIgnoreCase(Build.MANUFACTURER);


    public static boolean isYuLong() {
        // Unlike the cached flags, this compares case-sensitively and rereads the manufacturer on
        // every call.
        return "YuLong".equals(Build.MANUFACTURER);
    }

    public static long getSdCardSizeMb() {
        long availableSize = 0;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());   //判断sd卡是否存在
        if (sdCardExist) {//如果SD卡存在，则获取SD卡的剩余空间
            File sdcardDir = Environment.getExternalStorageDirectory();//获取SD卡根目录
            StatFs fs = new StatFs(sdcardDir.getPath());

            long blockSize = 0;
            long availableBlocks = 0;
            // Uses the long-returning StatFs getters when ReflectionUtils reports them, otherwise
            // the int ones, whose values widen to long before the multiplication.
            if (ReflectionUtils.hasMethod("android.os.StatFs", "getBlockSizeLong", null)) {
                blockSize = fs.getBlockSizeLong();
            } else {
                blockSize = fs.getBlockSize();
            }
            if (ReflectionUtils.hasMethod("android.os.StatFs", "getAvailableBlocksLong", null)) {
                availableBlocks = fs.getAvailableBlocksLong();
            } else {
                availableBlocks = fs.getAvailableBlocks();
            }
            // Integer division truncates: 4096-byte blocks times 1,000,000 available blocks is
            // 4,096,000,000 bytes, reported as 3906 MB. When no card is mounted the method returns
            // 0.
            availableSize = blockSize * availableBlocks / 1024 / 1024;
            LogUtils.d("readSDCard Size " + availableSize + "M");
        }
        return availableSize;
    }

    public static File getExternalCacheDirectory(Context context) {
        File cacheDirectory = context.getExternalCacheDir();
        return cacheDirectory;
    }

    public static String getLocaleString(Context context) {
        Locale l = Locale.getDefault();
        Configuration config = context.getResources().getConfiguration();
        l = config.locale;
        // Takes the locale from the resources' configuration, giving for example "en_US"; a locale
        // without a country gives "en_".
        return l.getLanguage() + "_" + l.getCountry();
    }

    public static void setLocaleOverride(String locale) {
        localeOverride = locale;
    }

    public static enum DeviceName {
        T1("msm8974"), U1("msm8916"), T2("msm8992"), T3("surabaya"),
        T3L("colombo"), U2("s10"),
        UNKNOWN("unknown");
        public String value;

        DeviceName(String name) {
            value = name;
        }
    }

    public static DeviceName getDeviceName() {
        // Board names are checked before product names and the first match wins, so a board of
        // msm8974 gives T1 whatever the product. Both values are lowercased first, so the
        // comparisons ignore case.
        String board = Build.BOARD.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        if ("msm8974".equals(board)) {
            return DeviceName.T1;
        }
        if ("msm8916".equals(board)) {
            return DeviceName.U1;
        }
        if ("msm8992".equals(board)) {
            return DeviceName.T2;
        }
        // the remaining devices are matched by product name
        if ("surabaya".equals(product)) {
            return DeviceName.T3;
        }
        if ("colombo".equals(product)) {
            return DeviceName.T3L;
        }
        if ("s10".equals(product)) {
            return DeviceName.U2;
        }
        return DeviceName.UNKNOWN;
    }

    public static boolean isMeizu() {
        return isMeizu;
    }

    public static boolean isOnePlus() {
        return isOnePlus;
    }

    private static boolean isOppoPAFM00() { return isOppoPAFM00; }

    public static boolean isSamsungDream2() {
        return isSamsungDream2;
    }

    public static boolean isOppo() {
        return isOppo;
    }

    /**
     * True when either the package is com.mitara.notes or the manufacturer is in the family
     * list, whatever the hardware.
     */
    public static boolean isSmartisanDevice() {
        return ToolsUtil.isSmartisanNotes || ToolsUtil.isSmartisanFamily;
    }

    public static boolean isUnsupportedDevice() {
        // True only when isSmartisanDevice and isOnePlus are both false and either isOppo is false
        // or isOppoPAFM00 is true. A device flagged by isOppo is therefore treated as supported
        // except when it is also that one board and product combination.
        return !ToolsUtil.isSmartisanDevice() && !ToolsUtil.isOnePlus() && (!ToolsUtil.isOppo() || ToolsUtil.isOppoPAFM00());
    }

    public static boolean isGeneralAndroid() {
        return false;
    }
}
