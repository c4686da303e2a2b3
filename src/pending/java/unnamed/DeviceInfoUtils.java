/*
 * Gathers device identifiers and settings for an o00O0O config. Hardware-id reads are gated behind
 * IdPolicy and IdAccess checks, and the reads themselves go to a DeviceIdProvider obtained from
 * o0OOO0o.OooO0Oo with String.valueOf(config.OooO()). Id getters route through CachedValue
 * instances whose compute methods call the loaders below. Region, carrier, OS version and app
 * identifier are read directly from config.OooOooO(). Each compute casts its params by position,
 * so get must receive its arguments in that order and of those types.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.o0OOO0o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {

    /**
     * params are [0] Context and [1] o00O0O config; deviceIdArrayLoader, deviceInfoArrayLoader and
     * imeiLoader use the same layout.
     */
    private static final CachedValue<String> deviceIdLoader = new CachedValue<String>() {
        @Override
        protected String compute(Object... params) {
            return loadDeviceId((Context) params[0], (o00O0O) params[1]);
        }
    };

    private static final CachedValue<String[]> deviceIdArrayLoader = new CachedValue<String[]>() {
        @Override
        protected String[] compute(Object... params) {
            return getDeviceIds((Context) params[0], (o00O0O) params[1]);
        }
    };

    private static final CachedValue<JSONArray> deviceInfoArrayLoader = new CachedValue<JSONArray>() {
        @Override
        protected JSONArray compute(Object... params) {
            return getDeviceInfoList((Context) params[0], (o00O0O) params[1]);
        }
    };

    private static final CachedValue<String> imeiLoader = new CachedValue<String>() {
        @Override
        protected String compute(Object... params) {
            return getSerial((Context) params[0], (o00O0O) params[1]);
        }
    };

    /**
     * params are [0] Context, [1] the provider key string and [2] config. It yields an empty
     * string when IdPolicy is enabled and restricts this context, null when no provider is found,
     * and otherwise the provider's getImei result.
     */
    private static final CachedValue<String> meidLoader = new CachedValue<String>() {
        @Override
        protected String compute(Object... params) {
            if (IdPolicy.isEnabled() && IdPolicy.isRestricted((Context) params[0])) {
                return "";
            }
            DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo((String) params[1]);
            return iInitializer == null ? null : iInitializer.getImei((Context) params[0], (o00O0O) params[2]);
        }
    };

    /**
     * Uses the same params layout as meidLoader but has no policy check; a missing provider yields
     * an empty JSONArray rather than null.
     */
    private static final CachedValue<JSONArray> simInfoLoader = new CachedValue<JSONArray>() {
        @Override
        protected JSONArray compute(Object... params) {
            DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo((String) params[1]);
            return iInitializer == null ? new JSONArray() :
                    iInitializer.getSimInfo((Context) params[0]);
        }
    };

    /**
     * params is [0] config only; a null config yields an empty string.
     */
    private static final CachedValue<String> cidLoader = new CachedValue<String>() {
        @Override
        protected String compute(Object... params) {
            o00O0O config = (o00O0O) params[0];
            return config != null ? config.OooOooO().OooOo0O() : "";
        }
    };

    public static JSONArray getDeviceInfoArray(Context context, o00O0O config) {
        return deviceInfoArrayLoader.get(context, config);
    }

    /**
     * Returns an empty JSONObject when id is null or empty, so a slot still gets an array entry.
     * Otherwise it holds id, slot_index and type, for example slot_index 1 with type meid.
     */
    private static JSONObject buildIdEntry(String id, int slot, String type) throws JSONException {
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(id)) {
            object.put("id", id);
            object.put("slot_index", slot);
            object.put("type", type);
        }
        return object;
    }

    /**
     * A null config throws NullPointerException here, as it does in getRegion, getCarrier and
     * getOsVersion.
     */
    public static String getAppIdentifier(o00O0O config) {
        return config.OooOooO().OooOOOo();
    }

    @SuppressLint("HardwareIds")
    private static String loadDeviceId(Context context, o00O0O config) {
        if (context == null) {
            return null;
        }

        // The read proceeds when config is present with OoooO00() false, or when
        // IdAccess.isAllowed passes. With a null config it still returns null, because no provider
        // is looked up.
        if (config != null && !config.OoooO00()
                || IdAccess.isAllowed(context)) {
            DeviceIdProvider iInitializer = config == null ? null : o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
            return iInitializer == null ? null : iInitializer.getDeviceId(context, config);
        }
        return null;
    }

    public static JSONArray getSimInfo(Context context, o00O0O config) {
        // The key string goes second to match the String cast of params[1] in simInfoLoader;
        // getImei does the same for meidLoader.
        return simInfoLoader.get(context, String.valueOf(config.OooO()), config);
    }

    public static String getDeviceId(Context context, o00O0O config) {
        return deviceIdLoader.get(context, config);
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context, o00O0O config) {
        return meidLoader.get(context, String.valueOf(config.OooO()), config);
    }

    public static String getClientId(o00O0O config) {
        return cidLoader.get(config);
    }

    @NonNull
    public static JSONArray getDeviceInfoList(Context context, o00O0O config) {
        JSONArray result = new JSONArray();
        // This guard is the negation of the one in loadDeviceId, so both methods apply the same
        // rule.
        if ((config == null || config.OoooO00()) && !IdAccess.isAllowed(context)) {
            return result;
        }

        try {
            // On API 26 and above, four separate lookups read MEID slots 0 and 1, then IMEI slots
            // 0 and 1. Each has its own try, so a failing slot drops only its own entry, logging a
            // warning for SecurityException and a stack trace otherwise.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                    String meid = iInitializer != null ? iInitializer.getMeidForSlot(context, 0, config) : null;
                    result.put(buildIdEntry(meid, 0, "meid"));
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        InstallLog.warn("读取imei没有权限");
                    } else {
                        e.printStackTrace();
                    }
                }

                try {
                    DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                    String meid = iInitializer != null ? iInitializer.getMeidForSlot(context, 1, config) : null;
                    result.put(buildIdEntry(meid, 1, "meid"));
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        InstallLog.warn("读取imei没有权限");
                    } else {
                        e.printStackTrace();
                    }
                }

                try {
                    DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                    String imei = iInitializer != null ? iInitializer.getImeiForSlot(context, 0, config) : null;
                    result.put(buildIdEntry(imei, 0, "imei"));
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        InstallLog.warn("读取imei没有权限");
                    } else {
                        e.printStackTrace();
                    }
                }

                try {
                    DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                    String imei = iInitializer != null ? iInitializer.getImeiForSlot(context, 1, config) : null;
                    result.put(buildIdEntry(imei, 1, "imei"));
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        InstallLog.warn("读取imei没有权限");
                    } else {
                        e.printStackTrace();
                    }
                }
            } else {
                // Below API 26 only getSlotId is used, and both entries are typed unknown. An
                // exception skips the remaining entry through the outer catch.
                DeviceIdProvider iInitializer = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                String imei0 = iInitializer == null ? null : iInitializer.getSlotId(context, 0);
                result.put(buildIdEntry(imei0, 0, "unknown"));

                String imei1 = iInitializer != null ? iInitializer.getSlotId(context, 1) : null;
                result.put(buildIdEntry(imei1, 1, "unknown"));
            }
        } catch (final Throwable t) {
            // Catches Throwable, so failures are logged instead of propagated, and whatever
            // entries were added are still returned.
            if (t instanceof SecurityException) {
                InstallLog.warn("读取imei没有权限");
            } else {
                t.printStackTrace();
            }
        }
        return result;
    }

    public static String getRegion(o00O0O config) {
        return config.OooOooO().OooOoO0();
    }

    public static String getCarrier(o00O0O config) {
        return config.OooOooO().OooOoO();
    }

    @SuppressLint({"HardwareIds", "MissingPermission", "NewApi"})
    public static String getSerial(Context context, o00O0O config) {
        if (context == null) {
            return null;
        }

        // On API 26+ with a target SDK of at least O, the usual config/IdAccess gate applies.
        // Older devices or targets skip the gate and go straight to the provider.
        if (Build.VERSION.SDK_INT >= 26 &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O &&
                (config == null || config.OoooO00()) && !IdAccess.isAllowed(context)) {
            return null;
        }

        DeviceIdProvider iInitializer = config == null ? null : o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
        return iInitializer == null ? null : iInitializer.getSerial(context, config);
    }

    public static String getExtraId(Context context, o00O0O config) {
        // Only when config.OoooOOO() is true does this compute through imeiLoader, which calls
        // getSerial; otherwise it returns null.
        if (config.OoooOOO()) {
            return imeiLoader.get(context, config);
        }
        return null;
    }

    public static String getOsVersion(o00O0O config) {
        return config.OooOooO().OooOoo();
    }

    public static String[] getDeviceIdArray(Context context, o00O0O config) {
        return deviceIdArrayLoader.get(context, config);
    }

    @SuppressLint("HardwareIds")
    public static String[] getDeviceIds(Context context, o00O0O config) {
        // Returns an empty array, never null, in each of these cases: a null context,
        // IdPolicy.isDeviceIdDisabled(), a failed config/IdAccess gate, a missing provider, or a
        // null result from the provider.
        if (context == null
                || IdPolicy.isDeviceIdDisabled()
                || ((config == null || config.OoooO00()) && !IdAccess.isAllowed(context))) {
            return new String[0];
        }
        DeviceIdProvider iInitializer = config == null ? null : o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
        if (iInitializer != null) {
            String[] tmpValue = iInitializer.getDeviceIds(context, config);
            if (tmpValue != null) {
                return tmpValue;
            }
        }
        return new String[0];
    }

}
