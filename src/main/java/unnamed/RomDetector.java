/*
 * Reads vendor ROM version system properties and turns them into yes-or-no checks. Each
 * hasXVersion method stores its property in the matching String field, but only when the value is
 * not empty, so an empty read is tried again on the next call. The isX methods call hasX first,
 * parse a major number from the stored string into a double field that stays at -1 until a parse
 * succeeds, and compare that number with a threshold. All of this state lives in the single
 * instance returned by getInstance.
 */
package unnamed;

import android.os.SystemProperties;
import android.text.TextUtils;

public class RomDetector
{
    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private volatile static RomDetector instance;

    private String tag = "RomUtils";
    public final String oppoVersionKey = "ro.build.version.opporom";
    private final String vivoVersionKey = "ro.vivo.os.build.display.id";
    private final String emuiVersionKey = "ro.build.version.emui";
    private final String oppoName = "oppo";

    String miuiVersion;
    String oppoVersion;
    String vivoVersion;
    String emuiVersion;

    /**
     * -1 means not parsed yet. emuiVersionValue is shared by isEmui and isEmuiBelow5, so whichever
     * of them runs first parses the value for both.
     */
    private double emuiVersionValue = -1;
    private double oppoVersionValue = -1;
    private double vivoVersionValue = -1;

    /**
     * Drops the first character, cuts at the first dot and parses an int. A value of 100 or more
     * is divided by 10: "V125" becomes 125 and then 12, and "V12.5" becomes "12" and then 12. A
     * missing, too short or unparsable value returns -1.
     */
    private int getMiuiMajorVersion() {
        if (!hasMiuiVersion()) {
            return -1;
        }

        try {
            if (TextUtils.isEmpty(miuiVersion) || miuiVersion.length() < 2) {
                return -1;
            }
            String version = miuiVersion.substring(1);
            if (version.indexOf(".") > 0) {
                version = version.substring(0, version.indexOf("."));
            }
            int versionInt = Integer.parseInt(version);
            if (versionInt >= 100) {
                return versionInt / 10;
            }

            return versionInt;
        } catch (Throwable t) {
        }
        return -1;
    }

    /**
     * Lazily created reflective instance used by the getProp fallback, built under the class lock.
     * If creation fails it stays null, and getProp then returns an empty string.
     */
    private volatile Object systemPropertiesInstance;

    private Object getSystemPropertiesInstance() {
        if (systemPropertiesInstance == null) {
            synchronized (RomDetector.class) {
                if (systemPropertiesInstance == null) {
                    try {
                        Class clazz = Class.forName("android.os.SystemProperties");
                        systemPropertiesInstance = clazz.newInstance();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }

        return systemPropertiesInstance;
    }

    public boolean isEmui() {
        if (!hasEmuiVersion()) {
            return false;
        }

        try {
            if (emuiVersionValue == -1) {
                if (TextUtils.isEmpty(emuiVersion)) {
                    return false;
                }
                // indexOf returns -1 when there is no underscore, so +1 keeps the whole string.
                // For example, "X_10.0.0" becomes "10.0.0", then "10", then 10.0, which is at
                // least 10, so the method returns true.
                String emuiVersion2 = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                if (emuiVersion2.indexOf(".") > 0) {
                    emuiVersion2 = emuiVersion2.substring(0, emuiVersion2.indexOf("."));
                }
                emuiVersionValue = Double.parseDouble(emuiVersion2);
            }

            if (emuiVersionValue >= 10) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * Tries SystemProperties.get directly. If that throws, it falls back to calling "get" by
     * reflection. Within the fallback, IllegalArgumentException is rethrown and any other failure
     * gives an empty string.
     */
    public String getProp(String key) throws IllegalArgumentException {

        try {
            return SystemProperties.get(key);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String ret = "";
        try {
            Object object = getSystemPropertiesInstance();
            ret = (String) object.getClass().getMethod("get", new Class[]{String.class})
                    .invoke(object, new Object[]{key});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable e) {
        }
        return ret;
    }

    private RomDetector() {
    }

    /**
     * Double-checked locking on the class, the same lock that getSystemPropertiesInstance uses.
     */
    public static RomDetector getInstance() {
        if (instance == null) {
            synchronized (RomDetector.class) {
                if (instance == null) {
                    instance = new RomDetector();
                }
            }
        }
        return instance;
    }

    public boolean hasEmuiVersion() {
        if (TextUtils.isEmpty(emuiVersion)) {
            emuiVersion = getProp(emuiVersionKey);
        }
        return !TextUtils.isEmpty(emuiVersion);
    }

    public boolean hasOppoVersion() {
        if (TextUtils.isEmpty(oppoVersion)) {
            oppoVersion = getProp(oppoVersionKey);
        }
        return !TextUtils.isEmpty(oppoVersion);
    }

    public boolean hasVivoVersion() {
        if (TextUtils.isEmpty(vivoVersion)) {
            vivoVersion = getProp(vivoVersionKey);
        }
        return !TextUtils.isEmpty(vivoVersion);
    }

    public boolean isOppo() {
        try {
            if (!hasOppoVersion()) {
                return false;
            }

            // For example, "V7.1" becomes "7.1", then "7", then 7.0, which passes the >= 7 check.
            // A value shorter than two characters is never parsed and stays at -1, so the method
            // returns false.
            if (oppoVersionValue == -1 && !TextUtils.isEmpty(oppoVersion) && oppoVersion.length() >= 2) {
                String oppoVersion2 = oppoVersion.substring(1);
                if (oppoVersion2.indexOf(".") > 0) {
                    oppoVersion2 = oppoVersion2.substring(0, oppoVersion2.indexOf("."));
                }
                oppoVersionValue = Double.parseDouble(oppoVersion2);
            }

            if (oppoVersionValue >= 7) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean isMiuiAbove12() {
        return getMiuiMajorVersion() > 12;
    }

    public boolean isEmuiBelow5() {
        if (!hasEmuiVersion()) {
            return false;
        }

        try {
            if (emuiVersionValue == -1) {
                if (TextUtils.isEmpty(emuiVersion)) {
                    return false;
                }
                String emuiVersion2 = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                if (emuiVersion2.indexOf(".") > 0) {
                    emuiVersion2 = emuiVersion2.substring(0, emuiVersion2.indexOf("."));
                }
                emuiVersionValue = Double.parseDouble(emuiVersion2);
            }

            if (emuiVersionValue < 5) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean isVivoUpTo4() {
        if (!hasVivoVersion()) {
            return false;
        }

        try {
            // For example, "X_4.0" becomes "4.0", then "4", then 4.0, so the method returns true.
            // A one-character value is skipped and stays at -1, which also satisfies <= 4.
            if (vivoVersionValue == -1 && !TextUtils.isEmpty(vivoVersion) && vivoVersion.length() >= 2) {
                String vivoVersion2 = vivoVersion.substring(vivoVersion.indexOf("_") + 1);
                if (vivoVersion2.indexOf(".") > 0) {
                    vivoVersion2 = vivoVersion2.substring(0, vivoVersion2.indexOf("."));
                }
                vivoVersionValue = Double.parseDouble(vivoVersion2);
            }

            if (vivoVersionValue <= 4) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean hasMiuiVersion() {
        if (TextUtils.isEmpty(miuiVersion)) {
            // Reads SystemProperties directly with an empty default, without the reflective
            // fallback used by getProp.
            miuiVersion = SystemProperties.get("ro.miui.ui.version.name", "");
        }
        return !TextUtils.isEmpty(miuiVersion);
    }

    public boolean isMiui12() {
        return getMiuiMajorVersion() == 12;
    }
}
