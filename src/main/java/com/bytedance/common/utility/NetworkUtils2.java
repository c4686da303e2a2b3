/*
 * Reports the device's network state: a coarse NetworkType taken from ConnectivityManager and
 * TelephonyManager, a name string for it, connectivity checks, the Wi-Fi MAC address, and URL
 * query building. Type detection has two paths: detectNetworkType by default, and
 * detectNetworkTypeFromInfo when forceSimFallback is set. The second path consults a lazily
 * created NetworkStateMonitor that is shared with getDeviceInfo, getNetworkSubtype and
 * isNrAvailable. A static cache is seeded by ensureInitialized and re-detected by
 * refreshCachedType once it is older than cacheTimeoutMillis. That cache backs
 * getCachedNetworkType and isNetworkAvailable, and also getNetworkType2 when preferLiveNetworkType
 * is set. Calls to the MAC, Wi-Fi info and interface APIs go through HeliosHookDispatcher, which
 * may supply the result instead of the real call.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.NetworkStateMonitor;
import unnamed.OptionItem;
import unnamed.StringUtilsCompat;

public final class NetworkUtils2 {
    /**
     * Created on first use from whichever context is passed first, then reused by getDeviceInfo,
     * getNetworkSubtype and isNrAvailable.
     */
    private static NetworkStateMonitor deviceInfo = null;
    /**
     * Set after the connectivity receiver is registered, so later calls to
     * registerConnectivityReceiver return early.
     */
    private static boolean receiverRegistered = false;
    // 蜂窝、WiFi状态缓存
    private static NetworkType cachedNetworkType = NetworkType.UNKNOWN;
    // 缓存更新时间（缓存超过时间后主动获取最新的网络类型）
    private static long lastUpdateMillis = 0L;
    // 为 true 时返回带缓存的网络类型
    private static volatile boolean preferLiveNetworkType = false;
    // 缓存超时时间
    private static volatile long cacheTimeoutMillis = 2000L;

    /**
     * When true, detectNetworkType hands off to detectNetworkTypeFromInfo instead of reading
     * ConnectivityManager itself.
     */
    public static boolean forceSimFallback = false;

    public static String getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new NetworkStateMonitor(context);
        }
        return deviceInfo.getNetworkTypeName();
    }

    private static void refreshCachedType(Context context) {
        // lastUpdateMillis starts at 0, so the first call always re-detects. With the 2000 ms
        // timeout, a cache stamped at 10000 is reused at 11500 and re-detected at 12001, because
        // the check is strictly greater than.
        if ((System.currentTimeMillis() - lastUpdateMillis) > cacheTimeoutMillis) {
            cachedNetworkType = NetworkUtils2.detectNetworkType(context);
            lastUpdateMillis = System.currentTimeMillis();
        }
    }

    private static void ensureInitialized(Context context) {
        registerConnectivityReceiver(context);
        // Only seeds the cache while it still holds UNKNOWN, and leaves lastUpdateMillis alone, so
        // a following refreshCachedType call may detect again straight away.
        if (cachedNetworkType == NetworkType.UNKNOWN) {
            cachedNetworkType = NetworkUtils2.detectNetworkType(context);
        }
    }

    private static String getMacFromWifiInfo(WifiInfo wifiInfo) {
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] args = new Object[0];
        OptionItem option = new OptionItem(false, "()Ljava/lang/String;");
        // The dispatcher is asked first. When the returned value is flagged, that value is
        // returned and the real getMacAddress is never called; otherwise the real call runs.
        // notifyPostInvoke is told which case happened through its last argument, and in the real
        // case it also receives the result.
        FlaggedValue value = dispatcher.dispatchPreInvoke(
                101700,
                "android/net/wifi/WifiInfo",
                "getMacAddress",
                wifiInfo,
                args,
                "java.lang.String",
                option);
        if (value.isFlag()) {
            dispatcher.notifyPostInvoke(
                    101700,
                    "android/net/wifi/WifiInfo",
                    "getMacAddress",
                    wifiInfo,
                    args,
                    null,
                    option,
                    false);
            return (String) value.getValue();
        } else {
            String realValue = wifiInfo.getMacAddress();
            dispatcher.notifyPostInvoke(
                    101700,
                    "android/net/wifi/WifiInfo",
                    "getMacAddress",
                    wifiInfo,
                    args,
                    realValue,
                    option,
                    true);
            return realValue;
        }
    }

    private static WifiInfo getWifiConnectionInfo(WifiManager wifiManager) {
        FlaggedValue value = new HeliosHookDispatcher().dispatchPreInvoke(
                102301,
                "android/net/wifi/WifiManager",
                "getConnectionInfo",
                wifiManager,
                new Object[0],
                "android.net.wifi.WifiInfo",
                new OptionItem(false, "()Landroid/net/wifi/WifiInfo;"));
        // Unlike the MAC and hardware-address wrappers, this one sends no post-invoke
        // notification.
        if (value.isFlag()) {
            return (WifiInfo) value.getValue();
        } else {
            return wifiManager.getConnectionInfo();
        }
    }

    private static Enumeration getNetworkInterfaces() throws SocketException {
        FlaggedValue value = new HeliosHookDispatcher().dispatchPreInvoke(
                100016,
                "java/net/NetworkInterface",
                "getNetworkInterfaces",
                NetworkInterface.class,
                new Object[0],
                "java.util.Enumeration",
                new OptionItem(false, "()Ljava/util/Enumeration;"));
        // A flagged result replaces the static NetworkInterface call entirely.
        if (value.isFlag()) {
            return (Enumeration) value.getValue();
        } else {
            return NetworkInterface.getNetworkInterfaces();
        }
    }

    private static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Object[] args = new Object[0];
        OptionItem option = new OptionItem(false, "()[B");
        FlaggedValue value = dispatcher.dispatchPreInvoke(
                101701,
                "java/net/NetworkInterface",
                "getHardwareAddress",
                networkInterface,
                args,
                "byte[]",
                option);
        // Same pre/post pattern as getMacFromWifiInfo. If the flagged value is null,
        // getWlanMacAddress skips that interface as if it had no address.
        if (value.isFlag()) {
            dispatcher.notifyPostInvoke(
                    101701,
                    "java/net/NetworkInterface",
                    "getHardwareAddress",
                    networkInterface,
                    args,
                    null,
                    option,
                    false);
            return (byte[]) value.getValue();
        } else {
            byte[] realValue = networkInterface.getHardwareAddress();
            dispatcher.notifyPostInvoke(
                    101701,
                    "java/net/NetworkInterface",
                    "getHardwareAddress",
                    networkInterface,
                    args,
                    realValue,
                    option,
                    true);
            return realValue;
        }
    }

    private static String urlEncode(String s, String s1) {
        try {
            // A null charset name falls back to ISO-8859-1. An unsupported name surfaces as an
            // unchecked IllegalArgumentException.
            return URLEncoder.encode(s, s1 == null ? "ISO-8859-1" : s1);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in list order. For example, [(a, "x y"), (b,
     * null)] with a null encoding gives "a=x+y&b=": the null value becomes empty but keeps its
     * '='. An empty list gives an empty string.
     */
    public static String buildQuery(List<Pair<String, String>> parameters, String encoding) {
        StringBuilder queryString = new StringBuilder();

        for (Pair<String, String> param : parameters) {
            String keyEncoded = urlEncode(param.first, encoding);
            String value = param.second;
            String valueEncoded = value != null ? urlEncode(value, encoding) : "";

            if (queryString.length() > 0) {
                queryString.append("&");
            }

            queryString.append(keyEncoded).append("=").append(valueEncoded);
        }

        return queryString.toString();
    }

    public static String getMacAddress(Context context) {
        try {
            String macAddress;
            // On Android M and later the interface scan runs first. The WifiManager path is used
            // only when the scan gives null or empty, or on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 获取 wlan 模式下mac 地址
                macAddress = getWlanMacAddress(context);
                if (!StringUtilsCompat.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
            // 上面未获取到有效 mac 地址或版本低于M时
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = getWifiConnectionInfo(wifiManager);
            return wifiInfo != null ? getMacFromWifiInfo(wifiInfo) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static String getWlanMacAddress(Context context) {
        try {
            Enumeration networkInterfaceEnumeration = getNetworkInterfaces();

            // Formats the hardware address of every interface that has a non-empty one, but
            // returns only the one whose interface is named wlan0.
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaceEnumeration.nextElement();
                byte[] mac = getHardwareAddress(networkInterface);
                if (mac != null && mac.length != 0) {
                    StringBuilder builder = new StringBuilder();
                    byte[] bytes = mac;
                    int length = mac.length;

                    for (int i = 0; i < length; ++i) {
                        byte b = bytes[i];
                        // Formatter treats a negative Byte as unsigned, so each byte becomes two
                        // uppercase hex digits and a colon; for example, {0x02, (byte)0xAB} builds
                        // "02:AB:".
                        builder.append(String.format("%02X:", b));
                    }

                    if (builder.length() > 0) {
                        // Drops the trailing colon, so "02:AB:" becomes "02:AB".
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    String result = builder.toString();
                    String netName = networkInterface.getName();
                    if (netName.equals("wlan0")) {
                        return result;
                    }
                }
            }
        } catch (SocketException e) {
        }

        // Reached when no wlan0 interface has an address, or when listing the interfaces throws
        // SocketException.
        return null;
    }

    // ----- 以下为与网络类型相关的逻辑 -----

    /**
     * 网络类型
     */
    public static enum NetworkType {
        UNKNOWN(-1),
        NONE(0),
        MOBILE(1),    // 一般代表2G/2.5G
        MOBILE_2G(2), // 2G
        MOBILE_3G(3), // 3G
        WIFI(4),      // WIFI

        MOBILE_4G(5), // 4G

        MOBILE_5G(6), // 5G

        WIFI_24GHZ(7), // 2.4G-Hz WIFI
        WIFI_5GHZ(8), // 5-GHz WIFI

        MOBILE_3G_H(9),

        MOBILE_3G_HP(10);

        /**
         * Numeric code for each type; in this class it is exposed only through getValue.
         */
        final int nativeInt;

        NetworkType(int value) {
            this.nativeInt = value;
        }

        public int getValue() {
            return this.nativeInt;
        }

        /**
         * 返回是否为 2G。若网络类型未知或者没有网络，返回false。
         *
         * @return true 当前使用 2G 流量网络
         */
        public boolean is2G() {
            return this == MOBILE || this == MOBILE_2G;
        }

        /**
         * 返回是否为 3G 或以上。若网络类型未知则返回 false。
         *
         * @return true 当前使用 3G 高速流量网络
         */
        public boolean is3GOrHigher() {
            return this == MOBILE_3G || this == MOBILE_3G_H || this == MOBILE_3G_HP
                    || this == MOBILE_4G || this == MOBILE_5G;
        }

        public boolean is4GOrHigher() {
            // True only for MOBILE_4G and MOBILE_5G. The 3G variants are excluded here even though
            // is3GOrHigher includes them.
            return this == MOBILE_4G || this == MOBILE_5G;
        }

        /**
         * 是否有可用的网络连接
         *
         * @return true 当前是已连接的状态
         */
        public boolean isAvailable() {
            // Every value except UNKNOWN and NONE counts as available, including each Wi-Fi and
            // mobile variant.
            return this != UNKNOWN && this != NONE;
        }

        /**
         * 是否为 WIFI 网络
         *
         * @return true 当前使用的是 WIFI 网络
         */
        public boolean isWifi() {
            // Only the plain WIFI value matches; WIFI_24GHZ and WIFI_5GHZ return false.
            return this == WIFI;
        }
    }

    /**
     * 内容编码
     */
    public static enum ContentEncoding {
        NONE(0),
        GZIP(1),
        DEFLATER(2);

        /**
         * Stored for each constant but not read anywhere in this class.
         */
        final int nativeInt;

        ContentEncoding(int value) {
            this.nativeInt = value;
        }
    }

    public static String getNetworkTypeName(Context context) {
        NetworkType type = getNetworkType2(context);
        return networkTypeToString(type);
    }

    public static NetworkType getNetworkType2(Context context) {
        // With preferLiveNetworkType set, the possibly cached value is returned, and the receiver
        // is registered on first use. Otherwise every call detects afresh.
        if (preferLiveNetworkType) {
            return getCachedNetworkType(context);
        }
        return detectNetworkType(context);
    }

    public static String networkTypeToString(NetworkType networkType) {
        // Types without their own branch, which are UNKNOWN and NONE, map to the empty string, and
        // so does a null argument.
        return networkType == NetworkType.WIFI ? "wifi" :
                (networkType == NetworkType.WIFI_24GHZ ? "wifi24ghz" :
                        (networkType == NetworkType.WIFI_5GHZ ? "wifi5ghz" :
                                (networkType == NetworkType.MOBILE_2G ? "2g" :
                                        (networkType == NetworkType.MOBILE_3G ? "3g" :
                                                (networkType == NetworkType.MOBILE_3G_H ? "3gh" :
                                                        (networkType == NetworkType.MOBILE_3G_HP ? "3ghp" :
                                                                (networkType == NetworkType.MOBILE_4G ? "4g" :
                                                                        (networkType == NetworkType.MOBILE_5G ? "5g" :
                                                                                (networkType == NetworkType.MOBILE ? "mobile" : "")))))))));
    }
    /**
     * 获取蜂窝、WiFi网络状态。
     * 先读取缓存，若缓存过期则进行探测并返回。
     *
     * @return 网络类型。
     */
    public static NetworkType getCachedNetworkType(Context context) {
        // Registration and seeding come before the staleness check, so a first call both installs
        // the receiver and returns a freshly detected value.
        ensureInitialized(context);
        refreshCachedType(context);
        return cachedNetworkType;
    }

    private static NetworkType detectNetworkType(Context context) {
        // The fallback path also tells 2G subtypes apart and can upgrade certain codes to 5G,
        // which the default path below does not.
        if (forceSimFallback) {
            return detectNetworkTypeFromInfo(context);
        }
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                // 当前网络不可用
                return NetworkType.NONE;
            }
            int connMgrTypeInt = networkInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == connMgrTypeInt) {

                return NetworkType.WIFI;

            } else if (connMgrTypeInt == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int type = telephonyManager.getNetworkType();
                // Only listed TelephonyManager codes are told apart: the nine codes below give
                // MOBILE_3G, 13 gives MOBILE_4G and 20 gives MOBILE_5G. Every other code,
                // including the ones the fallback path treats as 2G, gives the generic MOBILE.
                switch(type) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return NetworkType.MOBILE_3G;
                    case 13:
                        return NetworkType.MOBILE_4G;
                    case 20:
                        return NetworkType.MOBILE_5G;
                    default:
                        return NetworkType.MOBILE;
                }
            } else {
                // Any active connection that is neither Wi-Fi nor mobile is also reported as
                // MOBILE. This path never produces the WIFI_24GHZ or WIFI_5GHZ values.
                return NetworkType.MOBILE;
            }
        } catch (Throwable tr) {
            // 出异常时当作 MOBILE 处理
            return NetworkType.MOBILE;
        }
    }

    /**
     * Returns the monitor's subtype code, which detectNetworkTypeFromInfo runs through the same
     * switch it uses for TelephonyManager codes.
     */
    public static int getNetworkSubtype(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new NetworkStateMonitor(context);
        }
        return deviceInfo.getNetworkState();
    }

    private static NetworkType detectNetworkTypeFromInfo(Context context) {
        try {
            String networkType = getDeviceInfo(context); // "MOBILE" or "WIFI" or others
            // When the monitor reports one of the three invalid states, the type is re-derived
            // from ConnectivityManager, and the subtype below then comes from TelephonyManager
            // instead of the monitor.
            boolean valid = isValidDeviceState(networkType);
            if (!valid) {
                ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = connMan.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isAvailable()) {
                    int netType = activeInfo.getType();
                    // Raw values 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Any
                    // other type leaves the invalid state string in place, and the checks below
                    // turn it into NONE.
                    if (1 == netType) {
                        networkType = "WIFI";
                    } else if (netType == 0) {
                        networkType = "MOBILE";
                    }
                } else {
                    return NetworkType.NONE;
                }
            }

            if ("WIFI".equals(networkType)) {
                return NetworkType.WIFI;
            } else if ("MOBILE".equals(networkType)) {
                int type = valid ? getNetworkSubtype(context) : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                switch (type) {
                    case 1: // 2.5G - GPRS
                    case 2: // 2.75G - EDGE
                    case 4: // 2G - CDMA
                    case 7: // 1xRTT
                    case 11: // iDen
                    case 16: // GSM
                        return NetworkType.MOBILE_2G;
                    case 3: // UMTS
                    case 5: // EVDO_0
                    case 6: // EVDO_A
                    case 8: // HSDPA
                    case 9: // HSUPA
                    case 10: // HSPA
                    case 12: // EVDO_B
                    case 14:
                    case 15:
                    case 17:
                        return NetworkType.MOBILE_3G;
                    case 13: // LTE
                    case 18:
                    case 19:
                        // These codes count as 5G only when the monitor reports NR as available.
                        // For example, code 13 with isNrAvailable true gives MOBILE_5G; otherwise
                        // it gives MOBILE_4G.
                        return isNrAvailable(context) ? NetworkType.MOBILE_5G : NetworkType.MOBILE_4G;
                    case 20: // NR
                        return NetworkType.MOBILE_5G;
                    default:
                        // Unlisted subtype codes give UNKNOWN on this path, whereas
                        // detectNetworkType gives MOBILE for them.
                        return NetworkType.UNKNOWN;
                }
            } else {
                return NetworkType.NONE;
            }
        } catch (Throwable t) {
            // Failures give NONE on this path but MOBILE on the default path.
            return NetworkType.NONE;
        }
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkType type = getNetworkType2(context);
        // True only for MOBILE and MOBILE_2G, so 3G and faster, Wi-Fi, NONE and UNKNOWN all give
        // false. On the default detection path only MOBILE can match, since that path never
        // returns MOBILE_2G.
        return type == NetworkType.MOBILE || type == NetworkType.MOBILE_2G;
    }

    public static boolean isWifiAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Requires the active network to be Wi-Fi and available, which is not the same as
            // connected. Any exception leaves the result false.
            if (networkInfo != null
                    && networkInfo.isAvailable()
                    && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Uses isConnected rather than isAvailable, so its answer can differ from
            // isWifiAvailable and from the cached checks.
            if (info != null && info.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isNrAvailable(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new NetworkStateMonitor(context);
        }
        // Fully handed to the shared monitor, which is built from the first context any of the
        // monitor-backed methods received.
        return deviceInfo.isNetworkAvailable();
    }

    /**
     * 是否有可用的网络连接
     *
     * @return true 当前是已连接的状态
     */
    public static boolean isNetworkAvailable(Context context) {
        // Always reads through the cache, whatever preferLiveNetworkType says, so the answer can
        // trail a real change by up to cacheTimeoutMillis.
        ensureInitialized(context);
        refreshCachedType(context);
        return cachedNetworkType.isAvailable();
    }

    private static boolean isValidDeviceState(String deviceInfo) {
        // Any other string, including null, counts as a valid state.
        return !"NOT_REGISTERED".equals(deviceInfo)
                && !"NOT_SUPPORTED".equals(deviceInfo)
                && !"DISCONNECTED".equals(deviceInfo);
    }

    /**
     * 设置当前的网络类型状态
     */
    static void setCachedNetworkType(NetworkType type) {
        // Overwrites the cached type without updating lastUpdateMillis, so the next
        // refreshCachedType replaces it once the timeout has passed since the last detection.
        cachedNetworkType = type;
    }

    private static void registerConnectivityReceiver(Context context) {
        // A null context returns without setting the flag, so a later call with a real context
        // still registers.
        if (receiverRegistered || context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registering on the application context makes the registration outlive any activity
        // context passed in. The flag is set only after registerReceiver returns without throwing.
        context.getApplicationContext().registerReceiver(new NetworkConnectChangeReceiver(), intentFilter);
        receiverRegistered = true;
    }
}
