/*
 * Returns device, SIM and operator identifiers for a Context and an o00O0O config. The identifier
 * getters forward to NullableLazyValue loaders, whose create() calls a load method or asks the
 * DeviceIdentifierProvider that o0OOO0o.OooO0Oo returns for the string form of config.OooO().
 * Several loads first pass a gate: either config is non-null with OoooO00() false, or
 * PhonePermissions.hasReadPhoneStatePermission is true. When the gate fails they return null or an
 * empty result without querying. The country and operator getters read config.OooOooO() directly,
 * with no loader or gate.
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

/**
 * Static entry points for device identifiers. Most getters go through a NullableLazyValue loader whose
 * create() casts its params by position, so each get() call must pass its arguments in exactly the
 * order that create() reads them.
 */
public class DeviceInfoProvider2 {

    private static final NullableLazyValue<String> deviceIdLoader = new NullableLazyValue<String>() {
        @Override
        protected String create(Object... params) {
            // Reads params as (context, config), the order in which getDeviceId passes them.
            return loadDeviceId((Context) params[0], (o00O0O) params[1]);
        }
    };
    private static final NullableLazyValue<String[]> multiIdLoader = new NullableLazyValue<String[]>() {
        @Override
        protected String[] create(Object... params) {
            return loadMultiIds((Context) params[0], (o00O0O) params[1]);
        }
    };
    private static final NullableLazyValue<JSONArray> idArrayLoader = new NullableLazyValue<JSONArray>() {
        @Override
        protected JSONArray create(Object... params) {
            return DeviceInfoProvider2.getAllIds((Context) params[0], (o00O0O) params[1]);
        }
    };
    private static final NullableLazyValue<String> androidIdLoader = new NullableLazyValue<String>() {
        @Override
        protected String create(Object... params) {
            return DeviceInfoProvider2.getAndroidId((Context) params[0], (o00O0O) params[1]);
        }
    };

    private static final NullableLazyValue<String> oaidLoader = new NullableLazyValue<String>() {
        @Override
        protected String create(Object... params) {
            // On Android Q or later with a target SDK of at least Q, the result is an empty string
            // with no provider lookup, while a missing provider yields null.
            if (RomUtils2.isAndroidQOrLater() && RomUtils2.isTargetSdkAtLeastQ((Context) params[0])) {
                return "";
            }
            // params[1] is the provider key string and params[2] is the config, matching the
            // argument order of getOaid.
            DeviceIdentifierProvider provider = o0OOO0o.OooO0Oo((String) params[1]);
            return provider != null ? provider.getDeviceId2((Context)params[0], (o00O0O)params[2]) : null;
        }
    };

    private static final NullableLazyValue<JSONArray> simInfoLoader = new NullableLazyValue<JSONArray>() {
        @Override
        protected JSONArray create(Object... params) {
            // A missing provider gives an empty array rather than null; the config that getSimInfo
            // passes as params[2] is not read here.
            DeviceIdentifierProvider provider = o0OOO0o.OooO0Oo((String) params[1]);
            if (provider == null) {
                return new JSONArray();
            }
            return provider.getSimInfos((Context)params[0]);
        }
    };
    private static final NullableLazyValue<String> mediaIdLoader = new NullableLazyValue<String>() {
        @Override
        protected String create(Object... params) {
            // This loader takes the config alone as params[0]; a null config yields an empty
            // string.
            final o00O0O config = (o00O0O) params[0];
            if (config != null) {
                return config.OooOooO().getMediaId();
            }
            return "";
        }
    };

    public static JSONArray getIdArray(Context context, o00O0O config) {
        // The loader's create() delegates to getAllIds with the same two arguments.
        return idArrayLoader.get(context, config);
    }

    // An empty id yields an empty object
    private static JSONObject buildIdJson(String id, int slot, String type) throws JSONException {
        JSONObject object = new JSONObject();
        // Example: id "abc", slot 1 and type "meid" give
        // {"id":"abc","slot_index":1,"type":"meid"}.
        if (!TextUtils.isEmpty(id)) {
            object.put("id", id);
            object.put("slot_index", slot);
            object.put("type", type);
        }
        return object;
    }

    public static String getCountryCode(o00O0O config) {
        // config must be non-null; the same holds for the other getters that read
        // config.OooOooO().
        return config.OooOooO().getCountry();
    }

    @SuppressLint({"HardwareIds"})
    private static String loadDeviceId(Context context, o00O0O config) {
        if (context == null) {
            return null;
        }
        // A null config can pass through the permission check, but then no provider is looked up
        // and the result is null. The value returned is the provider's getAndroidId result.
        if ((config != null && !config.OoooO00()) || PhonePermissions.hasReadPhoneStatePermission(context)) {
            DeviceIdentifierProvider provider = config != null ? o0OOO0o.OooO0Oo(String.valueOf(config.OooO())) : null;
            return provider != null ? provider.getAndroidId(context, config) : null;
        }
        return null;
    }

    public static JSONArray getSimInfo(Context context, o00O0O config) {
        // The provider key is computed here, before the loader runs, so config must be non-null.
        return simInfoLoader.get(context, String.valueOf(config.OooO()), config);
    }

    public static String getDeviceId(Context context, o00O0O config) {
        return deviceIdLoader.get(context, config);
    }

    @SuppressLint({"HardwareIds"})
    public static String getOaid(Context context, o00O0O config) {
        return oaidLoader.get(context, String.valueOf(config.OooO()), config);
    }

    public static String getMediaId2(o00O0O config) {
        return mediaIdLoader.get(config);
    }

    @NonNull
    public static JSONArray getAllIds(Context context, o00O0O config) {
        JSONArray devices = new JSONArray();
        // Uses the same gate as loadDeviceId; when the gate fails, a new empty array is returned.
        if ((config != null && !config.OoooO00()) || PhonePermissions.hasReadPhoneStatePermission(context)) {
            try {
                String id;
                String value;
                // On API 26 and later, four lookups run in this order: meid slot 0, meid slot 1,
                // imei slot 0, imei slot 1. Each runs in its own try, so a failure in one still
                // lets the rest run. A failed lookup adds nothing, while a null id still adds an
                // empty object.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        DeviceIdentifierProvider provider = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                        if (provider != null) {
                            id = provider.getMeid(context, 0, config);
                        } else {
                            id = null;
                        }
                        devices.put(buildIdJson(id, 0, "meid"));
                    } catch (Exception e) {
                        // A SecurityException is logged with a fixed message; any other exception
                        // only has its stack trace printed.
                        if (!(e instanceof SecurityException)) {
                            e.printStackTrace();
                        } else {
                            InstallLogFacade.error("读取imei没有权限");
                        }
                    }
                    try {
                        DeviceIdentifierProvider provider2 = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                        if (provider2 != null) {
                            value = provider2.getMeid(context, 1, config);
                        } else {
                            value = null;
                        }
                        devices.put(buildIdJson(value, 1, "meid"));
                    } catch (Exception e) {
                        if (!(e instanceof SecurityException)) {
                            e.printStackTrace();
                        } else {
                            InstallLogFacade.error("读取imei没有权限");
                        }
                    }
                    try {
                        DeviceIdentifierProvider provider3 = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                        if (provider3 != null) {
                            value = provider3.getImei(context, 0, config);
                        } else {
                            value = null;
                        }
                        devices.put(buildIdJson(value, 0, "imei"));
                    } catch (Exception e) {
                        if (!(e instanceof SecurityException)) {
                            e.printStackTrace();
                        } else {
                            InstallLogFacade.error("读取imei没有权限");
                        }
                    }
                    try {
                        DeviceIdentifierProvider provider4 = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                        if (provider4 != null) {
                            value = provider4.getImei(context, 1, config);
                        } else {
                            value = null;
                        }
                        devices.put(buildIdJson(value, 1, "imei"));
                    } catch (Exception e) {
                        if (!(e instanceof SecurityException)) {
                            e.printStackTrace();
                        } else {
                            InstallLogFacade.error("读取imei没有权限");
                        }
                    }
                } else {
                    // Below API 26, the ICC ids of both slots are tagged "unknown" and share the
                    // outer try, so an exception on slot 0 also skips slot 1.
                    DeviceIdentifierProvider provider5 = o0OOO0o.OooO0Oo(String.valueOf(config.OooO()));
                    if (provider5 != null) {
                        id = provider5.getIccId(context, 0);
                    } else {
                        id = null;
                    }
                    devices.put(buildIdJson(id, 0, "unknown"));
                    if (provider5 != null) {
                        id = provider5.getIccId(context, 1);
                    } else {
                        id = null;
                    }
                    devices.put(buildIdJson(id, 1, "unknown"));
                }
            } catch (Throwable t) {
                // Catches anything thrown outside the per-lookup tries; the entries added before
                // the failure are still returned.
                if (t instanceof SecurityException) {
                    InstallLogFacade.error("读取imei没有权限");
                } else {
                    t.printStackTrace();
                }
            }
            return devices;
        }
        return new JSONArray();
    }

    public static String getNetworkOperator3(o00O0O config) {
        return config.OooOooO().getNetworkOperator();
    }

    public static String getNetworkOperatorName2(o00O0O config) {
        return config.OooOooO().getNetworkOperatorName();
    }

    @SuppressLint({"HardwareIds", "MissingPermission", "NewApi"})
    public static String getAndroidId(Context context, o00O0O config) {
        if (context == null) {
            return null;
        }
        // Returns null early only when the device API level and the app's target SDK are both 26
        // or higher and the gate fails. On older API levels or targets, the provider is asked
        // without the gate. The value returned is the provider's getUdid result.
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26 && ((config == null || config.OoooO00()) && !PhonePermissions.hasReadPhoneStatePermission(context))) {
            return null;
        }
        DeviceIdentifierProvider provider = config != null ? o0OOO0o.OooO0Oo(String.valueOf(config.OooO())) : null;
        return provider != null ? provider.getUdid(context, config) : null;
    }

    public static String getAndroidIdIfEnabled(Context context, o00O0O config) {
        // When OoooOOO() is false, the loader is skipped and null is returned; config must be
        // non-null.
        if (config.OoooOOO()) {
            return androidIdLoader.get(context, config);
        }
        return null;
    }

    public static String getSimCountryIso2(o00O0O config) {
        return config.OooOooO().getSimCountryIso();
    }

    public static String[] getMultiIds(Context context, o00O0O config) {
        return multiIdLoader.get(context, config);
    }

    @SuppressLint({"HardwareIds"})
    public static String[] loadMultiIds(Context context, o00O0O config) {
        // Android R and later always get an empty array, before any permission check.
        if (context == null || RomUtils2.isAndroidROrLater()) {
            return new String[0];
        }
        // This condition is the negation of the gate used by loadDeviceId and getAllIds.
        if ((config == null || config.OoooO00()) && !PhonePermissions.hasReadPhoneStatePermission(context)) {
            return new String[0];
        }
        DeviceIdentifierProvider provider = config != null ? o0OOO0o.OooO0Oo(String.valueOf(config.OooO())) : null;
        if (provider != null) {
            // A null array from the provider becomes an empty one, so loadMultiIds never returns
            // null.
            String[] imeis = provider.getImeis(context, config);
            if (imeis != null) {
                return imeis;
            }
        }
        return new String[0];
    }
}
