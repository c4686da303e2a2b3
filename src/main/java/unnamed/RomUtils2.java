/*
 * Identifies the device's vendor ROM and Android level from Build fields, vendor classes looked up
 * by reflection, and property lookups. getRomVersion runs the is* checks in a fixed order and
 * returns the version string of the first match, falling back to Build.DISPLAY. Keyed values come
 * from two routes: getSystemProperty, which hands the key to CachedStringDecoder.decode, and
 * getSystemPropertyOrDefault, which calls the hidden SystemProperties.get by reflection.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class RomUtils2 {
    /**
     * create reflectively calls the static getOsBrand of a vendor BuildEx class and compares the
     * result with "harmony". A missing class or method, or any other throwable, is logged and
     * gives false.
     */
    private static final NullableLazyValue<Boolean> harmonyChecker = new NullableLazyValue<Boolean>() {
        @Override
        protected Boolean create(Object... args) {
            try {
                Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                return "harmony".equals(buildExClass.getMethod("getOsBrand").invoke(buildExClass));
            } catch (Throwable th) {
                InstallLogFacade.debug("isn't harmony");
                return Boolean.FALSE;
            }
        }
    };
    private static final CharSequence amigoKeyword = "amigo";
    private static final CharSequence sonyBrand = "sony";

    /**
     * Returns "" unless isMiui is true; otherwise it joins a fixed prefix, the UI version name and
     * Build.VERSION.INCREMENTAL with underscores.
     */
    public static String getMiuiVersion() {
        if (isMiui()) {
            return "miui_" + getSystemProperty("ro.miui.ui.version.name") + "_" + Build.VERSION.INCREMENTAL;
        }
        return "";
    }

    public static String getUiVersion() {
        return getSystemProperty("ro.build.uiversion") + "_" + Build.DISPLAY;
    }

    public static String getGioneeVersion() {
        return Build.DISPLAY + "_" + getSystemProperty("ro.gn.sv.version");
    }

    public static String getColorOsVersion() {
        if (isOppo()) {
            return "coloros_" + getSystemProperty("ro.build.version.opporom") + "_" + Build.DISPLAY;
        }
        return "";
    }

    public static String getEmotionOrMagicUiVersion() {
        String emuiVersion = getEmuiVersion();
        // Matching ignores case, and either marker is enough; a null version or one without a
        // marker gives "".
        if (emuiVersion == null || (!emuiVersion.toLowerCase().contains("emotionui") && !emuiVersion.toLowerCase().contains("magicui"))) {
            return "";
        }
        return emuiVersion + "_" + Build.DISPLAY;
    }

    public static String getEmuiVersion() {
        return getSystemProperty("ro.build.version.emui");
    }

    public static String getLeTvVersion() {
        if (isLeTv()) {
            return "eui_" + getSystemProperty("ro.letv.release.version") + "_" + Build.DISPLAY;
        }
        return "";
    }

    public static String getFlymeDisplay() {
        String display = Build.DISPLAY;
        // Unlike isFlyme, this test ignores case, so Build.DISPLAY is returned whole when the
        // marker appears in any case.
        return (display == null || !display.toLowerCase().contains("flyme")) ? "" : display;
    }

    public static String getVivoVersion() {
        return getSystemProperty("ro.vivo.os.build.display.id") + "_" + getSystemProperty("ro.vivo.product.version");
    }

    private static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    public static String getProductName() {
        // Two property keys are tried in order, each read with an empty default, and Build.PRODUCT
        // is used only when both come back empty.
        String productName = getSystemPropertyOrDefault("persist.pxr.product.forcename", "");
        if (TextUtils.isEmpty(productName)) {
            productName = getSystemPropertyOrDefault("pxr.vendorhw.product.name", "");
        }
        return TextUtils.isEmpty(productName) ? Build.PRODUCT : productName;
    }

    /**
     * Order decides ties: a device that passes isMiui gets that string even if later checks would
     * also match. A device that passes isFlyme only through Build.USER, with no marker in
     * Build.DISPLAY, gets "" here instead of the DISPLAY fallback.
     */
    public static String getRomVersion() {
        if (isMiui()) {
            return getMiuiVersion();
        }
        if (isOppo()) {
            return getColorOsVersion();
        }
        String emotionOrMagicUiVersion = getEmotionOrMagicUiVersion();
        if (!TextUtils.isEmpty(emotionOrMagicUiVersion)) {
            return emotionOrMagicUiVersion;
        }
        if (isVivo()) {
            return getVivoVersion();
        }
        if (isFlyme()) {
            return getFlymeDisplay();
        }
        if (isAmigo()) {
            return getGioneeVersion();
        }
        if (isQikuDevice()) {
            return getUiVersion();
        }
        String leTvVersion = getLeTvVersion();
        return !TextUtils.isEmpty(leTvVersion) ? leTvVersion : Build.DISPLAY;
    }

    private static String getSystemProperty(String key) {
        // The result of CachedStringDecoder.decode is cast to String, so a value of any other type
        // throws ClassCastException.
        return (String) CachedStringDecoder.decode(key);
    }

    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        try {
            // The call is static, so the receiver is null. A missing class or method, an access
            // failure or any other Exception returns defaultValue.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isOldHonorDevice() {
        try {
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            // This uses the one-argument get, and any non-empty value counts as an old device. A
            // reflective failure is logged and gives false.
            String emuiVersion = (String) propertiesClass.getDeclaredMethod("get", String.class).invoke(propertiesClass, "ro.build.version.emui");
            if (!TextUtils.isEmpty(emuiVersion)) {
                InstallLogFacade.info("honor# oldHonor device, version is" + emuiVersion);
                return true;
            }
        } catch (Exception e) {
            InstallLogFacade.error("Honor# " + e.getMessage(), e);
        }
        return false;
    }

    public static boolean isQikuDevice() {
        // Java concatenation turns a null field into the text "null", so the emptiness check
        // succeeds only when both fields are empty. Because the lowercased pair is searched,
        // either field can carry a marker.
        String manufacturerAndBrand = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(manufacturerAndBrand)) {
            return false;
        }
        String lowerCase = manufacturerAndBrand.toLowerCase();
        return lowerCase.contains("360") || lowerCase.contains("qiku");
    }

    public static boolean isAmigo() {
        String display = Build.DISPLAY;
        return !TextUtils.isEmpty(display) && display.toLowerCase().contains(amigoKeyword);
    }

    public static boolean isAsus() {
        return getManufacturer().toUpperCase().contains("ASUS");
    }

    public static boolean isAndroidQOrLater() {
        int sdkInt = Build.VERSION.SDK_INT;
        // A preview of the next release reports the previous SDK_INT with PREVIEW_SDK_INT above 0,
        // so P plus a preview counts as Q.
        return sdkInt >= Build.VERSION_CODES.Q || (sdkInt == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        // The DISPLAY test is case-sensitive and the Build.USER test is exact, and either one
        // alone is enough.
        return (!TextUtils.isEmpty(display) && display.contains("Flyme")) || "flyme".equals(Build.USER);
    }

    public static boolean isBlackShark() {
        return "BlackShark".equalsIgnoreCase(Build.MANUFACTURER) || "BlackShark".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isAndroidROrLater() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Same rule one level up: Q plus a preview counts as R.
        return sdkInt >= Build.VERSION_CODES.R || (sdkInt == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND) || "realme".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isLeTv() {
        return !TextUtils.isEmpty(getSystemProperty("ro.letv.release.version"));
    }

    public static boolean isHonor() {
        String brand = Build.BRAND;
        // The method returns true when either the brand or the manufacturer, lowercased, starts
        // with the marker.
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith("honor")) {
            String manufacturer = Build.MANUFACTURER;
            if ((TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith("honor")) && !"HONOR".equalsIgnoreCase(manufacturer)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHarmonyOs() {
        return harmonyChecker.get().booleanValue();
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * An empty argument is replaced by the property value. A version containing either UI marker,
     * in any case, is enough; otherwise the Build-field checks for the two vendor families decide.
     */
    public static boolean isEmui(String emuiVersion) {
        if (TextUtils.isEmpty(emuiVersion)) {
            emuiVersion = getEmuiVersion();
        }
        if (!TextUtils.isEmpty(emuiVersion)) {
            String lowerCase = emuiVersion.toLowerCase();
            if (lowerCase.contains("emotionui") || lowerCase.contains("magicui")) {
                return true;
            }
        }
        return isHuaweiFamily() || isHonor();
    }

    private static boolean isHuaweiFamily() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith("huawei")) {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith("huawei")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVibeUi() {
        String fingerprint = Build.FINGERPRINT;
        // When a fingerprint exists, only the fingerprint is checked, so the property fallback
        // runs only for a null or empty fingerprint.
        if (!TextUtils.isEmpty(fingerprint)) {
            return fingerprint.contains("VIBEUI_V2");
        }
        String incremental = getSystemProperty("ro.build.version.incremental");
        return !TextUtils.isEmpty(incremental) && incremental.contains("VIBEUI_V2");
    }

    public static boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase(Locale.ENGLISH).contains("meizu");
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.BRAND) || "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        boolean present = true;
        try {
            // Only whether the vendor build class can be loaded matters. A lookup failure means
            // absent, and a loaded class always has a non-empty name.
            if (Class.forName("miui.os.Build").getName().length() <= 0) {
                present = false;
            }
        } catch (Exception e) {
            present = false;
        }
        return present;
    }

    public static boolean isNubia() {
        return getManufacturer().toUpperCase().contains("NUBIA");
    }

    public static boolean isOnePlus() {
        return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER) || "OnePlus".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isTargetSdkAtLeastQ(Context context) {
        // API levels 29 and 30 are Q and R. These methods compare the app's declared target, not
        // the device's running level.
        return context.getApplicationInfo().targetSdkVersion >= 29;
    }

    public static boolean isTargetSdkAtLeastR(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= 30;
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI");
    }

    public static boolean isVivo() {
        // The whole test is whether this key has a non-empty value.
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.build.display.id"));
    }
}
