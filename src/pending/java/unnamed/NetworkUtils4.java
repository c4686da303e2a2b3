/*
 * Network diagnostics built on the Android connectivity, telephony and traffic-stats services.
 * They cover connection checks, a coarse network type name, gateway and DNS addresses of networks
 * matching the active one's type, a local IPv4 address, host resolution, an HTTP probe recorded
 * into a JSON object, and upload and download speeds. The speed methods share static counters and
 * timestamps, so each reading measures traffic since the previous call of the same method.
 * Interface enumeration goes through HeliosHookDispatcher, which may return its own enumeration
 * instead of the real one. Most failures are caught and turned into a default such as false, an
 * empty list, none or MOBILE.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils4 {
    /**
     * Last received total in kilobytes and the wall-clock time of that reading, kept between
     * getDownloadSpeed calls; both start at zero.
     */
    private static long lastRxBytes;
    private static long lastRxTime;
    /**
     * Same pair for getUploadSpeed, holding transmitted kilobytes.
     */
    private static long lastTxBytes;
    private static long lastTxTime;

    /**
     * Coarse connection kinds; nativeInt carries a fixed integer per kind, read through getValue.
     */
    enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);
        
        final int nativeInt;

        private NetworkType(int defaultValue) {
            this.nativeInt = defaultValue;
        }

        public int getValue() {
            return this.nativeInt;
        }
    }

    private static long getTotalRxKb(int uid) {
        // Device-wide total received bytes, truncated to whole kilobytes by integer division.
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    private static Enumeration getNetworkInterfaces() throws SocketException {
        // The dispatcher is asked first and may supply the enumeration; only otherwise are the
        // real interfaces listed.
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(100016, "java/net/NetworkInterface", "getNetworkInterfaces", NetworkInterface.class, new Object[0], "java.util.Enumeration", new OptionItem(false, "()Ljava/util/Enumeration;"));
        if (result.isFlag()) {
            return (Enumeration) result.getValue();
        }
        return NetworkInterface.getNetworkInterfaces();
    }

    public static String getDownloadSpeed(Context context) {
        long totalRxBytes = getTotalRxKb(context.getApplicationInfo().uid);
        if (totalRxBytes == -1) {
            return "UNSUPPORTED";
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Kilobytes gained times 1000 over elapsed milliseconds gives KB/s, so 500 KB more after
        // 2000 ms yields 250; Math.max keeps the divisor at least 1 when two calls share a
        // millisecond.
        long speed = ((totalRxBytes - lastRxBytes) * 1000) / Math.max(1L, currentTimeMillis - lastRxTime);
        // On the first call the stored values are zero, so the whole counter is divided by the
        // time since the epoch and the result is near zero.
        lastRxTime = currentTimeMillis;
        lastRxBytes = totalRxBytes;
        return String.valueOf(speed) + " KB/s";
    }

    public static List<String> getGatewayAddresses(Context context) {
        List<String> list = new ArrayList();
        try {
            if (context == null) {
                return list;
            }
            // Collects gateways of every network whose type equals the active network's type; with
            // no active network the first comparison throws inside the try and the list stays
            // empty.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            for (Network network : connectivityManager.getAllNetworks()) {
                if (connectivityManager.getNetworkInfo(network).getType() == activeNetworkInfo.getType()) {
                    Iterator it = connectivityManager.getLinkProperties(network).getRoutes().iterator();
                    while (it.hasNext()) {
                        InetAddress gateway = ((RouteInfo) it.next()).getGateway();
                        // Routes without a gateway are skipped.
                        if (gateway != null) {
                            list.add(gateway.getHostAddress());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getDnsAddresses(Context context) {
        List<String> list = new ArrayList();
        try {
            if (context == null) {
                return list;
            }
            // Same matching rule as getGatewayAddresses, listing each DNS server; an exception
            // mid-loop keeps what was already added.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            for (Network network : connectivityManager.getAllNetworks()) {
                if (connectivityManager.getNetworkInfo(network).getType() == activeNetworkInfo.getType()) {
                    Iterator it = connectivityManager.getLinkProperties(network).getDnsServers().iterator();
                    while (it.hasNext()) {
                        list.add(((InetAddress) it.next()).getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String networkTypeName(NetworkType networkType) {
        String str = "";
        try {
            // NONE and any unmatched kind map to an empty string.
            switch (networkType) {
                case WIFI:
                    return "wifi";
                case MOBILE_2G:
                    return "2g";
                case MOBILE_3G:
                    return "3g";
                case MOBILE_4G:
                    return "4g";
                case MOBILE:
                    return "mobile";
                default:
                    return str;
            }
        } catch (Exception e) {
            return str;
        }
    }

    public static String getLocalIpAddress() {
        String str = "none";
        try {
            Enumeration networkInterfaces = getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                String name = networkInterface.getName();
                // Only interfaces named eth0 or wlan0, compared case-insensitively, are
                // considered; null names are skipped.
                if (!(name == null || (!TextUtils.equals(name.toLowerCase(), "eth0") && !TextUtils.equals(name.toLowerCase(), "wlan0")))) {
                    Enumeration inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                        // Each later non-loopback IPv4 address overwrites the previous one, so the
                        // last match wins; none is returned when nothing matches.
                        if ((inetAddress instanceof Inet4Address) && !inetAddress.isLoopbackAddress()) {
                            str = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getNetworkTypeName(Context context) {
        return networkTypeName(detectNetworkType(context));
    }

    private static NetworkType detectNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // No active network, or one that is not available, gives NONE.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                // Type 1 is reported as WIFI, type 0 is refined below by the telephony network
                // type, and any other type counts as MOBILE.
                if (1 == type) {
                    return NetworkType.WIFI;
                }
                if (type == 0) {
                    // Telephony codes are grouped into 2G, 3G and 4G buckets; codes outside these
                    // lists fall back to plain MOBILE.
                    switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return NetworkType.MOBILE_2G;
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
                        default:
                            return NetworkType.MOBILE;
                    }
                }
                return NetworkType.MOBILE;
            }
            return NetworkType.NONE;
        } catch (Throwable th) {
            return NetworkType.MOBILE;
        }
    }

    private static long getTotalTxKb(int uid) {
        return TrafficStats.getTotalTxBytes() / 1024;
    }

    public static String getUploadSpeed(Context context) {
        long totalTxBytes = getTotalTxKb(context.getApplicationInfo().uid);
        if (totalTxBytes == -1) {
            return "UNSUPPORTED";
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Same KB/s formula and first-call behavior as getDownloadSpeed, using the transmit
        // counters.
        long speed = ((totalTxBytes - lastTxBytes) * 1000) / Math.max(1L, currentTimeMillis - lastTxTime);
        lastTxTime = currentTimeMillis;
        lastTxBytes = totalTxBytes;
        return String.valueOf(speed) + " KB/s";
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean z = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and reports connected; any exception gives
            // false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<String> resolveHost(String host) {
        List<String> list = new ArrayList();
        try {
            // Every address the resolver returns is listed in order; an unknown host gives an
            // empty list.
            InetAddress[] allByName = InetAddress.getAllByName(host);
            if (allByName != null && allByName.length > 0) {
                for (InetAddress hostAddress : allByName) {
                    list.add(hostAddress.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isWifiConnected(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Requires an active, available network of Wi-Fi type; a null context throws inside
            // the try and returns false.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean probeUrl(String url, JSONObject result) {
        HttpURLConnection conn = null;
        JSONObject jsonObj = new JSONObject();
        try {
            // GET with 30-second read and connect timeouts and caching off.
            conn = HttpConnector.openConnection(url);
            conn.setRequestMethod("GET");

            /*set connect time*/
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Charset", StringUtils.UTF_8);
            int responseCode = conn.getResponseCode();
            jsonObj.put("statusCode", responseCode);
            jsonObj.put("header", JsonUtils2.toJsonObject(conn.getHeaderFields()));
            // The url key in result receives an object with statusCode and the response headers
            // for any status, not only 200.
            result.put(url, jsonObj);
            // Only HTTP 200 returns true; other codes fall through to false after being recorded.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // On failure the url key holds the exception message instead of an object.
                result.put(url, e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (conn != null) {
                // The connection is closed on every path, including after the early return of
                // true.
                conn.disconnect();
            }
        }
        return false;
    }
}
