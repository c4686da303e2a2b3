/*
 * Collects hardware and network identifiers for the install flow through providers looked up by
 * brand, with one built-in default. getProvider returns the provider registered for a brand, or
 * the default when there is none. The default reads most values through the DeviceInfoAccessor
 * returned by InstallConfig.getOptions(). It sends a few raw platform calls (Build.SERIAL, the
 * network interface list, reflective Method.invoke) through HeliosHookDispatcher first, and uses
 * the dispatcher's value whenever its result is flagged. Its getAndroidId shares the static
 * imeiCacheFlag and cachedImei, so the underlying device id query runs at most once per process.
 */
package com.bytedance.bdinstall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CachedStringDecoder;
import unnamed.DeviceIdentifierProvider;
import unnamed.DeviceInfoAccessor;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.InstallLogFacade;
import unnamed.OptionItem;
import unnamed.PhonePermissions;

/**
 * id相关的hunter
 */
public class DeviceIdentifiers {

    /**
     * Fallback that getProvider returns for any brand with no registered provider.
     */
    private static DeviceIdentifierProvider DEFAULT_PROVIDER = new DefaultIdentifierProvider();

    /**
     * Built-in provider used when no brand-specific one is registered. Lookups go through the
     * config's DeviceInfoAccessor, or through the hook dispatcher for raw platform calls.
     */
    private static final class DefaultIdentifierProvider implements DeviceIdentifierProvider {
        // 只有在 8.0 及以上且 targetSdkVersion >= 26 时才调用 getSerial，否则回退到 Build.SERIAL
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        public String getUdid(Context context, InstallConfig to) {
            DeviceInfoAccessor deviceInfoAccessor = to.getOptions();
            String serialNo = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                try {
                    serialNo = deviceInfoAccessor.getSerial();
                } catch (Throwable t) {
                    // 没有权限时 getSerial 会抛异常
                }
            }

            // An empty result and the literal "unknown" both count as missing, so a failed or
            // withheld getSerial falls back to the Build serial. The same two values become "" on
            // return: for example, if getSerial throws and Build gives "unknown", the method
            // returns "".
            if (TextUtils.isEmpty(serialNo) || TextUtils.equals(serialNo, "unknown")) {
                serialNo = getBuildSerial();
            }
            return !TextUtils.isEmpty(serialNo) && !TextUtils.equals(serialNo, "unknown") ? serialNo : "";

        }

        @RequiresApi(Build.VERSION_CODES.O)
        @Override
        public String getMeid(Context context, int slotId, InstallConfig to) {
            // Delegates straight to the accessor with the given slot. Nothing is caught here, so
            // any exception reaches the caller.
            return to.getOptions().getMeidByIndex(slotId);
        }


        @RequiresApi(Build.VERSION_CODES.O)
        @Override
        public String getImei(Context context, int slotId, InstallConfig to) {
            return to.getOptions().getImeiByIndex(slotId);
        }


        @Override
        public String[] getImeis(Context context, InstallConfig to) {
            DeviceInfoAccessor deviceInfoAccessor = to.getOptions();
            // On API 22+ each entry holds the ICC id of one active subscription, in list order.
            // Below API 22 the result is a one-element array holding the SIM serial number.
            String[] imeis = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        List<SubscriptionInfo> sis = deviceInfoAccessor.getActiveSubscriptionInfoList();
                        // A null or empty subscription list yields an empty array. A
                        // SecurityException leaves imeis null, so callers must handle both null
                        // and length 0.
                        if (sis != null && !sis.isEmpty()) {
                            imeis = new String[sis.size()];
                            for (int i = 0; i < sis.size(); i++) {
                                imeis[i] = deviceInfoAccessor.getIccId(sis.get(i));
                            }
                        } else {
                            imeis = new String[0];
                        }
                    } catch (SecurityException e) {
                        InstallLogFacade.info("getSSN , no permission, ignore");
                    }
                } else {
                    imeis = new String[1];
                    imeis[0] = deviceInfoAccessor.getSimSerialNumber();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return imeis;
        }


        @Override
        public JSONArray getSimInfos(Context ctx) {
            JSONArray simJsonArray = new JSONArray();
            try {
                // listNetworkInterfaces runs once here as a null check and again below, so the
                // dispatcher is consulted twice per call.
                if (listNetworkInterfaces() == null) {
                    return new JSONArray();
                }
                List<NetworkInterface> interfaceList = Collections.list(listNetworkInterfaces());
                for (NetworkInterface intf : interfaceList) {
                    // Only the dummy0 and wlan0 interfaces are reported; all others are skipped.
                    if (!"dummy0".equals(intf.getName()) && !"wlan0".equals(intf.getName())) {
                        continue;
                    }

                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        String ip = addr.getHostAddress();
                        // Addresses without ':' are dropped, so only IPv6 addresses are emitted.
                        if (TextUtils.isEmpty(ip) || ip.indexOf(':') < 0) {
                            continue;
                        }

                        // Text after '%' is the scope suffix and is cut off before uppercasing.
                        // For example, "fe80::1a2b%wlan0" on wlan0 becomes
                        // {"type":"client_anpi","value":"FE80::1A2B"}.
                        int pos = ip.indexOf('%');
                        // dummy0 addresses are tagged client_tun and wlan0 addresses client_anpi.
                        if ("dummy0".equals(intf.getName())) {
                            JSONObject obj = new JSONObject();
                            obj.put("type", "client_tun");
                            if (pos >= 0) {
                                ip = ip.substring(0, pos);
                            }

                            obj.put("value", ip.toUpperCase());
                            simJsonArray.put(obj);
                        } else if ("wlan0".equals(intf.getName()) || "fe80".equalsIgnoreCase(ip.split("::")[0])) {
                            JSONObject obj = new JSONObject();
                            obj.put("type", "client_anpi");
                            if (pos >= 0) {
                                ip = ip.substring(0, pos);
                            }

                            obj.put("value", ip.toUpperCase());
                            simJsonArray.put(obj);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return simJsonArray;
        }

        @SuppressLint("MissingPermission")
        @Override
        public String getDeviceId2(Context context, InstallConfig to) {
            // getWifiInfo returns null unless Wi-Fi is connected and the SSID is non-null; in that
            // case the accessor receives null.
            WifiInfo wifiInfo = getWifiInfo(context, to);
            DeviceInfoAccessor deviceInfoAccessor = to.getOptions();
            // 先尝试拿wifi的
            String macaddress = deviceInfoAccessor.getMacAddress(wifiInfo);
            // 尝试从mac地址列表获取
            if ("02:00:00:00:00:00".equals(macaddress) || TextUtils.isEmpty(macaddress)) {
                try {
                    Enumeration<NetworkInterface> interfaces = deviceInfoAccessor.getNetworkInterfaces();
                    // Only the interface whose name matches getWifiInterfaceName is read, and the
                    // first such interface with a non-empty hardware address wins.
                    String wifiInterfaceName = getWifiInterfaceName();
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface intf = interfaces.nextElement();
                        if (!intf.getName().equals(wifiInterfaceName)) {
                            continue;
                        }
                        byte[] hardwareAddress = deviceInfoAccessor.getHardwareAddress(intf);
                        if (hardwareAddress != null && hardwareAddress.length != 0) {
                            StringBuilder buf = new StringBuilder();
                            byte[] d = hardwareAddress;
                            int len = d.length;

                            // Each byte becomes two uppercase hex digits plus a colon, and %X
                            // prints a byte unsigned. For example, {0x0A, (byte)0xB1} gives
                            // "0A:B1:", and removing the trailing colon leaves "0A:B1".
                            for (int i = 0; i < len; ++i) {
                                byte b = d[i];
                                buf.append(String.format("%02X:", b));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            return buf.toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the scan fails or finds no address, the WifiInfo value is returned unchanged,
            // which may be empty or 02:00:00:00:00:00.
            return macaddress;
        }

        /**
         * Looks up a TelephonyManager method by name, using the parameter types from
         * getParameterTypesOf, and calls it with the slot id as its only argument. A negative slot
         * skips the call and returns null. Any exception is logged and yields null.
         */
        @SuppressLint("MissingPermission")
        @Nullable
        private static Object invokeTelephonyMethod(int slotId, String methodName, Context context) {
            Object object = null;
            try {
                TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                Method method = telephonyManager.getClass().getMethod(methodName, getParameterTypesOf(methodName));

                if (slotId >= 0) {
                    object = invokeReflective(method, telephonyManager, new Object[] {slotId});
                }
            } catch (Exception e) {
                e.printStackTrace();
                InstallLogFacade.error(e.getMessage(), e);
            }
            return object;
        }


        /**
         * Returns the parameter types of the first matching TelephonyManager method found that
         * takes at least one argument. If only no-argument overloads match, the last one's empty
         * array is returned; if no method matches, the result is null.
         */
        private static Class<?>[] getParameterTypesOf(String methodName) {
            Class<?>[] parameterTypes = null;
            try {
                Method[] methods = TelephonyManager.class.getDeclaredMethods();
                for (Method method : methods) {
                    if (methodName.equals(method.getName())) {
                        parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length >= 1) {
                            InstallLogFacade.info("length:" + parameterTypes.length);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                InstallLogFacade.error(e.getMessage(), e);
            }
            return parameterTypes;
        }

        /**
         * Uses the non-empty result of CachedStringDecoder.decode for "wifi.interface" as the
         * interface name. It falls back to "wlan0" when that result is empty or the call throws.
         */
        private static String getWifiInterfaceName() {
            String defaultName = "wlan0";
            try {
                String WIFI_INTERFACE = "wifi.interface";
                String interfaceName = (String) CachedStringDecoder.decode(WIFI_INTERFACE);
                if (!TextUtils.isEmpty(interfaceName)) {
                    return interfaceName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultName;
        }

        /**
         * Calls TelephonyManager.getDeviceId for slot i through reflection and logs the result.
         * Returns null for a negative slot or on any failure.
         */
        @Override
        public String getIccId(Context context, int i) {
            String deviceId = (String) invokeTelephonyMethod(i, "getDeviceId", context);
            InstallLogFacade.info("getDeviceId  deviceId=" + deviceId);
            return deviceId;
        }

        /**
         * Returns accessor.getDeviceId(), queried at most once per process. The first caller
         * holding READ_PHONE_STATE wins the compareAndSet and runs the query; every later call
         * returns cachedImei, even without the permission. A concurrent caller may see null until
         * that first query finishes. If the first query throws, the flag is already set, so all
         * later calls return null.
         */
        @SuppressLint({"HardwareIds", "MissingPermission"})
        @Override
        public String getAndroidId(Context context, InstallConfig to) {
            try {
                if(PhonePermissions.hasReadPhoneStatePermission(context)){
                    if(imeiCacheFlag.compareAndSet(false,true)){
                        DeviceInfoAccessor deviceInfoAccessor = to.getOptions();
                        cachedImei = deviceInfoAccessor.getDeviceId();
                        return cachedImei;
                    }
                }
                if(imeiCacheFlag.get()){
                    // getDeviceId 只查询一次，之后返回内存中的值
                    InstallLogFacade.info("getDefaultImeiOrMeid# get Meid from memory cache： " + cachedImei);
                    return cachedImei;
                }
            } catch (Exception e) {
                InstallLogFacade.debug("no get_phone_state permission,getDeviceId return null");
            }
            return null;
        }


        @SuppressLint({"HardwareIds", "MissingPermission"})
        private static String getBuildSerial() {
            // Asks the hook dispatcher first and uses its value when flagged; otherwise reads
            // Build.SERIAL directly.
            FlaggedValue returnedValue =
                    new HeliosHookDispatcher().dispatchPreInvoke(102002, "android/os/Build", "SERIAL", Build.class, new Object[]{}, "java.lang.String", new OptionItem(false, "Ljava/lang/String;"));
            if (returnedValue.isFlag()) {
                return (String) returnedValue.getValue();
            }
            return Build.SERIAL;
        }

        private static Enumeration listNetworkInterfaces() {
            // Same dispatcher-first pattern for NetworkInterface.getNetworkInterfaces. A failure
            // of the real call is rethrown unchecked through sneakyThrow.
            FlaggedValue returnedValue =
                    new HeliosHookDispatcher().dispatchPreInvoke(100016, "java/net/NetworkInterface", "getNetworkInterfaces", NetworkInterface.class, new Object[]{}, "java.util.Enumeration", new OptionItem(false, "()Ljava/util/Enumeration;"));
            if (returnedValue.isFlag()) {
                return (Enumeration) returnedValue.getValue();
            }
            try {
                return NetworkInterface.getNetworkInterfaces();
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        private static Object invokeReflective(Method method, Object receiver, Object[] args) {
            // A flagged dispatcher result replaces the reflective call. Otherwise Method.invoke
            // runs, and any exception, including InvocationTargetException, is rethrown unchecked.
            FlaggedValue returnedValue =
                    new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (returnedValue.isFlag()) {
                return returnedValue.getValue();
            }
            try {
                return method.invoke(receiver, args);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets a checked Throwable escape. The RuntimeException return type
            // only lets callers write throw sneakyThrow(t); a value is never actually returned.
            throw (T) thrown;
        }
    }

    /**
     * Returns the current WifiInfo only when the Wi-Fi NetworkInfo reports CONNECTED and the SSID
     * is non-null. A null context or any exception, such as a missing Wi-Fi NetworkInfo, yields
     * null.
     */
    private static WifiInfo getWifiInfo(Context context, InstallConfig to) {
        if (context == null) {
            return null;
        }
        try {
            DeviceInfoAccessor deviceInfoAccessor = to.getOptions();
            WifiInfo wifiInfo = deviceInfoAccessor.getConnectionInfo();
            String ssid = deviceInfoAccessor.getSSID(wifiInfo);
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                    && ssid != null) {
                return wifiInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Brand-keyed registry. registerProvider keeps the first provider for a brand and ignores
     * later ones.
     */
    public static final ConcurrentHashMap<String, DeviceIdentifierProvider> providers =
            new ConcurrentHashMap<String, DeviceIdentifierProvider>();

    static void registerProvider(String brand, DeviceIdentifierProvider extension) {
        if (!providers.containsKey(brand)) {
            providers.put(brand,extension);
        }
    }

    public static DeviceIdentifierProvider getProvider(String brand) {
        // Unregistered brands get DEFAULT_PROVIDER. A null brand throws, because ConcurrentHashMap
        // rejects null keys.
        DeviceIdentifierProvider provider = providers.get(brand);
        if(provider == null){
            provider = DEFAULT_PROVIDER;
        }
        return provider;
    }

    /**
     * Shared by the default provider's getAndroidId. The flag records that the one-time device id
     * query has been claimed, and cachedImei holds its result for later calls.
     */
    private static final AtomicBoolean imeiCacheFlag = new AtomicBoolean(false);
    private static volatile String cachedImei = null;

}
