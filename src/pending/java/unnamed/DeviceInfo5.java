/*
 * Supplies device details: a cached Wi-Fi MAC address, fixed zero IMEI and MEID strings, the
 * locale text and a coarse network type. The MAC address is read once in the constructor through
 * readMacAddress, which routes the WifiInfo call through Ensemble's pre- and post-invoke hooks.
 * When that read fails or returns empty, the address falls back to all zeros.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

public class DeviceInfo5 {
    public static DeviceInfo5 instance = null;
    public String macAddress;


    public DeviceInfo5(Context context) {
        try {
            macAddress = readMacAddress(DeviceInfoFetcher.getWifiInfo(null, context));
        } catch (Exception e) {
            LogUtils2.printThrowable(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "00:00:00:00:00:00";
            }
        }
    }

    /**
     * Built on first call and reused afterwards; the context passed to later calls is ignored.
     */
    public static DeviceInfo5 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo5(context);
        }
        return instance;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getMeid() {
        return "000000000000000";
    }

    public static String getLocale(Context context) {
        String str = "";
        if (context == null) {
            return str;
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return str;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = DeviceInfoFetcher.getNetworkInfo(null, context);
            // Type 0 (mobile) is resolved from the subtype and type 1 (Wi-Fi) gives WIFI; no
            // network info, any other type or any exception gives NONE.
            if (networkInfo == null || networkInfo.getType() != 0) {
                return (networkInfo != null && networkInfo.getType() == 1) ? NetworkType.WIFI : NetworkType.NONE;
            }
            return NetworkType.fromSubtype(networkInfo.getSubtype());
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    // The call goes through the invocation hooks; a value supplied before the call replaces the real one.
    private static String readMacAddress(WifiInfo wifiInfo) {
        Ensemble ensemble = new Ensemble();
        Object[] objArr = new Object[0];
        OptionItem signature = new OptionItem(false, "()Ljava/lang/String;");
        CallResult dispatchPreInvoke = ensemble.dispatchPreInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, objArr, "java.lang.String", signature);
        // When the pre-invoke hook supplies the value, the real getter is skipped, and the
        // post-invoke hook is told so with a null result and false.
        if (dispatchPreInvoke.isFlag()) {
            ensemble.notifyPostInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, objArr, null, signature, false);
            return (String) dispatchPreInvoke.getValue();
        }
        String macAddress2 = wifiInfo.getMacAddress();
        ensemble.notifyPostInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, objArr, macAddress2, signature, true);
        return macAddress2;
    }
}
