/*
 * Reads and writes per-SIM display settings and two feature switches in the Android settings
 * provider. Each per-SIM key is a prefix followed by the one-based SIM number. That number comes
 * from a zero-based index, which checkSimIndex limits to 0 or 1. The stored icon index picks an
 * entry from the two drawable arrays, and a missing SIM name falls back to a localized prefix plus
 * the SIM number. The two switches are stored as 1 or 0 in global settings and read as on when
 * unset.
 */
package mitara.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import mitara.widget.DrawableRes;
import mitara.widget.StringRes;

public class MultiSimUtil {

    private static final String SIM_ICON_INDEX_KEY_PREFIX = "icon_index_sub";
    private static final String SIM_NAME_KEY_PREFIX = "perferred_name_sub";

    public static final String KEY_PHONE_AUTO_CALLBACK = "key_phone_auto_callback";
    public static final String KEY_SMS_AUTO_POSTBACK = "key_sms_auto_postback";

    /**
     * The two arrays run in parallel: position i in each is the look for stored icon index i, so
     * both must keep the same length and order.
     */
    private static final int[] SIM_ICON_SELECTOR_IDS = {
            DrawableRes.sim_icon_selector_1,
            DrawableRes.sim_icon_selector_2,
    };

    private static final int[] SIM_ICON_IDS = {
            DrawableRes.sim_icon_1,
            DrawableRes.sim_icon_2,
    };
    public static final int SIM_1_INDEX = 0;
    public static final int SIM_2_INDEX = 1;

    /**
     * Throws instead of returning false, so the result is always true; callers depend on the
     * exception to stop before a key is built.
     */
    private static boolean checkSimIndex(int simIndex) {
        if (simIndex != 0 && simIndex != 1) {
            throw new IllegalArgumentException("invalid sim index:" + simIndex);
        }
        return true;
    }

    private static int getIconIndexForSim(Context context, int simIndex) {
        checkSimIndex(simIndex);
        int defValue = simIndex;
        // For SIM index 1 the key is icon_index_sub2. With nothing stored, the default equals the
        // SIM index, so SIM 1 gets icon 0 and SIM 2 gets icon 1. The stored value is used
        // unchecked as the array index by both callers below.
        return Settings.Global.getInt(context.getContentResolver(), SIM_ICON_INDEX_KEY_PREFIX + (simIndex + 1), defValue);
    }

    public static int getSimIconSelectorResource(Context context, int simIndex) {
        int iconIndex = getIconIndexForSim(context, simIndex);
        return SIM_ICON_SELECTOR_IDS[iconIndex];
    }

    public static int getSimIconResource(Context context, int simIndex) {
        int iconIndex = getIconIndexForSim(context, simIndex);
        return SIM_ICON_IDS[iconIndex];
    }

    public static boolean setSimName(Context context, int simIndex, String name) {
        checkSimIndex(simIndex);
        // The name goes to System settings, while the icon index is read from Global settings. The
        // provider's success flag is returned.
        return Settings.System.putString(context.getContentResolver(), SIM_NAME_KEY_PREFIX + (simIndex + 1), name);
    }

    public static String getSimName(Context context, int simIndex) {
        checkSimIndex(simIndex);
        String name = Settings.System.getString(context.getContentResolver(), SIM_NAME_KEY_PREFIX + (simIndex + 1));
        // A missing or empty stored name for index 1 yields the localized prefix followed by " 2".
        return TextUtils.isEmpty(name) ? context.getString(StringRes.sim_name_prefix) + " " + (simIndex + 1) : name;
    }

    public static boolean isPhoneAutoCallback(Context context) {
        // An unset key reads as 1, so the feature is on by default; any stored value other than 1
        // reads as off.
        return Settings.Global.getInt(context.getContentResolver(), KEY_PHONE_AUTO_CALLBACK, 1) == 1 ? true : false;
    }
    
    public static boolean setPhoneAutoCallback(Context context, boolean enable) {
        return Settings.Global.putInt(context.getContentResolver(), KEY_PHONE_AUTO_CALLBACK, enable ? 1 : 0);
    }
    
    public static boolean isSmsAutoPostback(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), KEY_SMS_AUTO_POSTBACK, 1) == 1 ? true : false;
    }
    
    public static boolean setSmsAutoPostback(Context context, boolean enable) {
        return Settings.Global.putInt(context.getContentResolver(), KEY_SMS_AUTO_POSTBACK, enable ? 1 : 0);
    }
    
    private MultiSimUtil() {
    }
}
