/*
 * Builds, once at class load, a static lookup table from integer API ids to ServiceConfig entries
 * and gives each entry the interceptor objects it should run. The static initializer first fills
 * actionInvokers with two interceptor instances keyed by string. It then runs initApiHooks, which
 * creates one ServiceConfig per monitored API name and swaps each entry's list of key strings for
 * the matching interceptor instances. Callers then use getInvokers to fetch an API's interceptors
 * by id, getApiHooks for the whole table and getVersion for the table's version string. No code
 * here changes the table after initialization, and an unknown id yields a shared empty array
 * rather than null.
 */
package com.bytedance.helios.statichook.config;

import android.util.Log;

import com.bytedance.timon_monitor_impl.TimonActionInvoker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.InvokeHook;
import unnamed.InvokeInterceptor;
import unnamed.ServiceConfig;

/**
 * This class is used as a dictionary maintains.
 * Dictionary layout: <br/>
 * |---- key: API ID, an integer value <br/>
 * |---- value: {API ID, API name, <br/>
 *                  API related resource id(may be empty), <br/>
 *                  API related resource name(maybe empty), <br/>
 *                  permissions(maybe empty), <br/>
 *                  permission type(anyOf/allOf, maybe empty), <br/>
 *                  data types, <br/>
 *                  monitor class hash code, <br/>
 *                  invoke type (before or/and around)} <br/>
 *
 * In runtime, the app will monitor these sensitive API usage according to this dictionary to make sure there is no misuse.
 * The ActionInvokers are used to intercept the usage of these API
 */
public class ApiHookConfig {
    /**
     * Human-readable text that is only written to the debug log by the constructor; no lookup
     * reads it.
     */
    private static String desc = "This class is used as a dictionary maintains.\n" +
            "Dictionary layout:\n" +
            "    |---- key: API ID, an integer value\n" +
            "    |---- value: {API ID, API name hash code, " +
            "                  API related resource id(may be empty), " +
            "                 API related resource name(maybe empty), " +
            "                  permissions(maybe empty), " +
            "                  permission type(anyOf/allOf, maybe empty), " +
            "                  data types, " +
            "                  monitor class hash code, " +
            "                  invoke type (before or/and around)}\n" +
            "In runtime, ExampleApp will monitor these sensitive API usage according to this dictionary to make sure there is no misuse. " +
            "For example *getDeviceId/getSSID...etc* is not allowed in ExampleApp. And the ActionInvokers are used to intercept the usage of these API";
    /**
     * Starts as an immutable empty map, so a lookup made when initialization has failed returns
     * null instead of throwing. Calling put on this empty map would throw
     * UnsupportedOperationException, so initApiHooks must assign a fresh HashMap before its first
     * put.
     */
    private static Map<Integer, ServiceConfig> apiHooks = Collections.emptyMap();

    /**
     * Maps an invoker key string to the one shared interceptor instance for that key. While it is
     * still the empty map, every get returns null, so it must be filled before initApiHooks
     * resolves keys.
     */
    private static Map<String, InvokeInterceptor> actionInvokers = Collections.emptyMap();
    /**
     * Empty until initApiHooks assigns it. Because that assignment is the first step there, the
     * version can be set even if the table fills only part way.
     */
    private static String version = "";
    /**
     * A zero-length array has no slots to overwrite, so one instance can be returned to every
     * caller that asks for an unknown id, and no array is allocated per miss.
     */
    private static final InvokeInterceptor[] EMPTY_INVOKERS = new InvokeInterceptor[0];

    /**
     * Every member is static, so creating an instance only writes desc to the debug log under the
     * tag "Description"; it does not rebuild or reload the table.
     */
    public ApiHookConfig() {
        Log.d("Description", desc);
    }

    /**
     * Returns the map object itself, not a copy. After a normal load it is a mutable HashMap, so
     * any put or remove by a caller changes what getInvokers sees for every other caller.
     */
    public static Map<Integer, ServiceConfig> getApiHooks() {
        return apiHooks;
    }

    /**
     * Reads the string set at the start of initApiHooks, or the empty string if the static
     * initializer failed before reaching that step.
     */
    public static String getVersion() {
        return version;
    }

    /**
     * retrieve the action invokers for the input apiId.
     *
     * @param apiId id
     * @return The target API's assigned invokers, or an empty array if the API is unknown
     */
    public static InvokeInterceptor[] getInvokers(Integer apiId) {
        // A missing id and a null apiId both yield null here, because HashMap and the initial
        // empty map accept a null key on get. Both cases therefore fall through to the empty
        // array.
        ServiceConfig serviceConfig = apiHooks.get(apiId);
        if (serviceConfig != null) {
            // Returns whatever array the resolution loop stored through setModules. For id 101600,
            // which lists two keys, that is a two-element array whose order follows the key order
            // in its config.
            return serviceConfig.getModules();
        }
        // Covers ids with no entry, such as 100402, which is skipped between 100401 and 100403,
        // and every id when initialization failed.
        return EMPTY_INVOKERS;
    }

    static {
        // The JVM runs this block once, under the class-initialization lock. Another thread
        // calling a static method blocks until it finishes, so it cannot observe the table while
        // puts are still happening.
        try {
            // Must run before initApiHooks. If the order were swapped, every key lookup in the
            // resolution loop would hit the empty map, and every module slot would be null.
            initActionInvokers();
            initApiHooks();
        } catch (Throwable e) {
            // Any Throwable is printed and swallowed, so class loading still succeeds. The fields
            // keep whatever state they reached: possibly the empty defaults, or a table filled
            // only up to the failing put.
            e.printStackTrace();
        }
    }

    /**
     * Each put creates a ServiceConfig whose first argument repeats the map key. Once all entries
     * exist, the trailing loop turns each entry's key strings into interceptor objects. Calling
     * the method again would rebuild every entry from scratch, because the configs are created
     * here.
     */
    private static void initApiHooks() {
        // Set before any entry is built, so a failure later in this method still leaves the
        // version assigned.
        version = "20230207";
        // There are 135 distinct ids below. HashMap rounds the capacity 135 up to a table of 256
        // with a resize threshold of 256 × 0.75 = 192, so all 135 puts fit without rehashing.
        // Adding more than 57 entries would trigger one resize.
        apiHooks = new HashMap<>(135);
        
        //Location
        apiHooks.put(100000, new ServiceConfig(100000, "android.location.LocationManager.getLastKnownLocation", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        // Arguments in order: id (kept equal to the map key), fully qualified API name, resource
        // id and resource name (empty here), required permissions, permission type 0, data-type
        // tags, invoker key strings, and the invoke mode "before" or "around".
        apiHooks.put(100001, new ServiceConfig(100001, "android.location.LocationManager.requestLocationUpdates", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100002, new ServiceConfig(100002, "android.location.LocationManager.requestSingleUpdate", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        // Ids are grouped by data type, not by declaring class: this WebChromeClient callback sits
        // in the 1000xx location range next to the LocationManager methods.
        apiHooks.put(100003, new ServiceConfig(100003, "android.webkit.WebChromeClient.onGeolocationPermissionsShowPrompt", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100004, new ServiceConfig(100004, "android.location.LocationManager.getCurrentLocation", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100005, new ServiceConfig(100005, "android.location.LocationManager.addGpsStatusListener", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100006, new ServiceConfig(100006, "android.location.LocationManager.addNmeaListener", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100007, new ServiceConfig(100007, "android.location.LocationManager.addProximityAlert", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100008, new ServiceConfig(100008, "android.location.LocationManager.registerAntennaInfoListener", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100009, new ServiceConfig(100009, "android.location.LocationManager.registerGnssMeasurementsCallback", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100010, new ServiceConfig(100010, "android.location.LocationManager.registerGnssNavigationMessageCallback", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100011, new ServiceConfig(100011, "android.location.LocationManager.registerGnssStatusCallback", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        // Nested classes are named with '$' as in Java binary names, so this string only matches a
        // name written in that same form.
        apiHooks.put(100012, new ServiceConfig(100012, "android.webkit.GeolocationPermissions$Callback.invoke", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));

        //Camera
        apiHooks.put(100100, new ServiceConfig(100100, "android.hardware.Camera.open", "", "",
                new String[]{}, 0, new String[]{"video"}, new String[]{"-6589579158015428227"}, "around"));
        // Camera open and release are both registered as "around", while every location entry
        // above uses "before".
        apiHooks.put(100101, new ServiceConfig(100101, "android.hardware.Camera.release", "", "",
                new String[]{}, 0, new String[]{"video"}, new String[]{"-6589579158015428227"}, "around"));
        //Camera2
        apiHooks.put(100200, new ServiceConfig(100200, "android.hardware.camera2.CameraDevice$StateCallback.onOpened", "", "",
                new String[]{}, 0, new String[]{"video"}, new String[]{"-6589579158015428227"}, "before"));
        // The two camera2 entries differ in mode: onOpened is "before" and close is "around",
        // although both carry the "video" tag.
        apiHooks.put(100201, new ServiceConfig(100201, "android.hardware.camera2.CameraDevice.close", "", "",
                new String[]{}, 0, new String[]{"video"}, new String[]{"-6589579158015428227"}, "around"));

        //AudioRecord
        apiHooks.put(100400, new ServiceConfig(100400, "android.media.AudioRecord.startRecording", "", "",
                new String[]{}, 0, new String[]{"audio"}, new String[]{"-6589579158015428227"}, "around"));
        apiHooks.put(100401, new ServiceConfig(100401, "android.media.AudioRecord.stop", "", "",
                new String[]{}, 0, new String[]{"audio"}, new String[]{"-6589579158015428227"}, "around"));
        // There is no entry for 100402, so the three AudioRecord ids are not contiguous, and
        // getInvokers(100402) returns the shared empty array.
        apiHooks.put(100403, new ServiceConfig(100403, "android.media.AudioRecord.release", "", "",
                new String[]{}, 0, new String[]{"audio"}, new String[]{"-6589579158015428227"}, "around"));

        //MediaRecorder
        apiHooks.put(100500, new ServiceConfig(100500, "android.media.MediaRecorder.prepare", "", "",
                new String[]{}, 0, new String[]{"audio", "video"}, new String[]{"-6589579158015428227"}, "around"));
        // The data-type array can hold several tags; each MediaRecorder entry carries both "audio"
        // and "video".
        apiHooks.put(100501, new ServiceConfig(100501, "android.media.MediaRecorder.release", "", "",
                new String[]{}, 0, new String[]{"audio", "video"}, new String[]{"-6589579158015428227"}, "around"));
        apiHooks.put(100502, new ServiceConfig(100502, "android.media.MediaRecorder.start", "", "",
                new String[]{}, 0, new String[]{"audio", "video"}, new String[]{"-6589579158015428227"}, "around"));
        apiHooks.put(100503, new ServiceConfig(100503, "android.media.MediaRecorder.stop", "", "",
                new String[]{}, 0, new String[]{"audio", "video"}, new String[]{"-6589579158015428227"}, "around"));
        //Motion
        apiHooks.put(100702, new ServiceConfig(100702, "android.hardware.SensorManager.getSensorList", "", "",
                new String[]{}, 0, new String[]{"motion"}, new String[]{"-6589579158015428227"}, "before"));
        // Sensor lookups 100702 and 100703 share the "motion" tag with registerListener, which is
        // added much later as 100700; a group's ids do not have to appear together in the put
        // order.
        apiHooks.put(100703, new ServiceConfig(100703, "android.hardware.SensorManager.getDefaultSensor", "", "",
                new String[]{}, 0, new String[]{"motion"}, new String[]{"-6589579158015428227"}, "before"));

        //Cell location
        apiHooks.put(100900, new ServiceConfig(100900, "android.telephony.TelephonyManager.getCellLocation", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        // The CDMA and GSM cell-location getters below each get their own id in the same 1009xx
        // block, although they read different classes.
        apiHooks.put(100901, new ServiceConfig(100901, "android.telephony.cdma.CdmaCellLocation.getBaseStationId", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100902, new ServiceConfig(100902, "android.telephony.cdma.CdmaCellLocation.getBaseStationLatitude", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100903, new ServiceConfig(100903, "android.telephony.cdma.CdmaCellLocation.getBaseStationLongitude", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100904, new ServiceConfig(100904, "android.telephony.cdma.CdmaCellLocation.getSystemId", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100905, new ServiceConfig(100905, "android.telephony.cdma.CdmaCellLocation.getNetworkId", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100906, new ServiceConfig(100906, "android.telephony.gsm.GsmCellLocation.getCid", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100907, new ServiceConfig(100907, "android.telephony.gsm.GsmCellLocation.getLac", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100908, new ServiceConfig(100908, "android.telephony.gsm.GsmCellLocation.getPsc", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        // The cell-info calls on TelephonyManager and the PhoneStateListener callbacks continue
        // the same 1009xx numbering, up to 100912.
        apiHooks.put(100909, new ServiceConfig(100909, "android.telephony.TelephonyManager.getAllCellInfo", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100910, new ServiceConfig(100910, "android.telephony.TelephonyManager.requestCellInfoUpdate", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100911, new ServiceConfig(100911, "android.telephony.PhoneStateListener.onCellLocationChanged", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(100912, new ServiceConfig(100912, "android.telephony.PhoneStateListener.onCellInfoChanged", "", "",
                new String[]{}, 0, new String[]{"location"}, new String[]{"-6589579158015428227"}, "before"));
        //Wifi
        apiHooks.put(101000, new ServiceConfig(101000, "android.net.wifi.WifiInfo.getSSID", "", "",
                new String[]{}, 0, new String[]{"location", "wifi", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // getConfiguredNetworks carries the two tags "location" and "wifi", while getSSID and
        // getBSSID also carry "device_info".
        apiHooks.put(101001, new ServiceConfig(101001, "android.net.wifi.WifiManager.getConfiguredNetworks", "", "",
                new String[]{}, 0, new String[]{"location", "wifi"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101100, new ServiceConfig(101100, "android.net.wifi.WifiInfo.getBSSID", "", "",
                new String[]{}, 0, new String[]{"location", "wifi", "device_info"}, new String[]{"-6589579158015428227"}, "before"));

        //Build
        apiHooks.put(101200, new ServiceConfig(101200, "android.os.Build.getSerial", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{"-6589579158015428227"}, "before"));

        //Application
        apiHooks.put(101300, new ServiceConfig(101300, "android.app.ActivityManager.getRecentTasks", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        // The application entries below run from 101300 to 101311 without gaps, twelve ids in all.
        apiHooks.put(101301, new ServiceConfig(101301, "android.app.ActivityManager.getRunningTasks", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101302, new ServiceConfig(101302, "android.app.ActivityManager.getRunningServices", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101303, new ServiceConfig(101303, "android.app.ActivityManager.getRunningAppProcesses", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101304, new ServiceConfig(101304, "android.content.pm.PackageManager.getInstalledApplications", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101305, new ServiceConfig(101305, "android.content.pm.PackageManager.getInstalledApplicationsAsUser", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101306, new ServiceConfig(101306, "android.view.accessibility.AccessibilityManager.getInstalledAccessibilityServiceList", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        // The data-type array is empty here. The entry is still stored, and its invoker key still
        // resolves normally in the final loop.
        apiHooks.put(101307, new ServiceConfig(101307, "android.view.accessibility.AccessibilityManager.getEnabledAccessibilityServiceList", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101308, new ServiceConfig(101308, "android.content.pm.PackageManager.getInstalledPackagesAsUser", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101309, new ServiceConfig(101309, "android.content.pm.PackageManager.getInstalledPackages", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));

        apiHooks.put(101310, new ServiceConfig(101310, "android.content.pm.PackageManager.getPackagesForUid", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));
        // queryIntentActivities is tagged "application" like the package listing calls, and it
        // uses the same single invoker key.
        apiHooks.put(101311, new ServiceConfig(101311, "android.content.pm.PackageManager.queryIntentActivities", "", "",
                new String[]{}, 0, new String[]{"application"}, new String[]{"-6589579158015428227"}, "before"));


        //TelephonyManager
        apiHooks.put(101400, new ServiceConfig(101400, "android.telephony.TelephonyManager.getSimSerialNumber", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));

        // Ids 101400 and 101500 each hold a single entry, so their blocks contain nothing but this
        // one id.
        apiHooks.put(101500, new ServiceConfig(101500, "android.telephony.SubscriptionInfo.getIccId", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // Two key strings are listed, so after resolution this entry's modules array has length 2:
        // the invoker stored under the first key in initActionInvokers, then the InvokeHook
        // instance.
        apiHooks.put(101600, new ServiceConfig(101600, "android.telephony.TelephonyManager.getDeviceId", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));
        apiHooks.put(101601, new ServiceConfig(101601, "android.telephony.TelephonyManager.getImei", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));
        // Unlike its neighbors 101600 and 101601, getMeid lists only the first key and uses
        // "before", so it resolves to a one-element array.
        apiHooks.put(101602, new ServiceConfig(101602, "android.telephony.TelephonyManager.getMeid", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));

        //WifiInfo
        apiHooks.put(101700, new ServiceConfig(101700, "android.net.wifi.WifiInfo.getMacAddress", "", "",
                new String[]{}, 0, new String[]{"location", "wifi", "device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));

        //NetworkInterface
        apiHooks.put(101701, new ServiceConfig(101701, "java.net.NetworkInterface.getHardwareAddress", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));

        // The id 240004 lies far outside the surrounding ranges. Since this is a HashMap, where an
        // entry is placed in the code has no effect on lookup or on iteration order.
        apiHooks.put(240004, new ServiceConfig(240004, "android.content.ContentResolver.query", "", "",
                new String[]{}, 0, new String[]{"album", "calendar", "contact"}, new String[]{"-6589579158015428227"}, "before"));
        //ClipboardManager
        apiHooks.put(101800, new ServiceConfig(101800, "android.content.ClipboardManager.clearPrimaryClip", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        // The clipboard entries from 101800 to 101809 cover both reads and writes; all are
        // "before" with the single "clipboard" tag.
        apiHooks.put(101801, new ServiceConfig(101801, "android.content.ClipboardManager.addPrimaryClipChangedListener", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101802, new ServiceConfig(101802, "android.content.ClipboardManager.removePrimaryClipChangedListener", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101803, new ServiceConfig(101803, "android.content.ClipboardManager.getPrimaryClip", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101804, new ServiceConfig(101804, "android.content.ClipboardManager.getText", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101805, new ServiceConfig(101805, "android.content.ClipboardManager.hasPrimaryClip", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101806, new ServiceConfig(101806, "android.content.ClipboardManager.hasText", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101807, new ServiceConfig(101807, "android.content.ClipboardManager.setPrimaryClip", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(101808, new ServiceConfig(101808, "android.content.ClipboardManager.setText", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        // Entry ten of the clipboard block; all ten share the same tag, key and mode.
        apiHooks.put(101809, new ServiceConfig(101809, "android.content.ClipboardManager.getPrimaryClipDescription", "", "",
                new String[]{}, 0, new String[]{"clipboard"}, new String[]{"-6589579158015428227"}, "before"));
        //TelephonyManager
        apiHooks.put(101900, new ServiceConfig(101900, "android.telephony.TelephonyManager.getSubscriberId", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // The telephony entries continue in the 1019xx–1020xx range with the "network" and
        // "device_info" tags.
        apiHooks.put(102000, new ServiceConfig(102000, "android.telephony.TelephonyManager.getLine1Number", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102001, new ServiceConfig(102001, "android.telephony.TelephonyManager.getVoiceMailNumber", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // This name refers to a static field rather than a method. The table stores it like any
        // other name string and makes no distinction.
        apiHooks.put(102002, new ServiceConfig(102002, "android.os.Build.SERIAL", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // Settings$System and Settings$Secure getString both list two keys and run "around", so
        // each resolves to two interceptors.
        apiHooks.put(102003, new ServiceConfig(102003, "android.provider.Settings$System.getString", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));
        apiHooks.put(102004, new ServiceConfig(102004, "android.provider.Settings$Secure.getString", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{"-6589579158015428227", "-5107019182865140624"}, "around"));
        apiHooks.put(102005, new ServiceConfig(102005, "android.telephony.SubscriptionManager.getActiveSubscriptionInfo", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // getActiveSubscriptionInfoCount carries only the "network" tag, while the subscription
        // list and lookup entries also carry "device_info".
        apiHooks.put(102006, new ServiceConfig(102006, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoCount", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102007, new ServiceConfig(102007, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{"-6589579158015428227"}, "before"));

        apiHooks.put(102008, new ServiceConfig(102008, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoList", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102009, new ServiceConfig(102009, "android.telephony.SubscriptionManager.getOpportunisticSubscriptions", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102010, new ServiceConfig(102010, "android.telephony.SubscriptionManager.getSubscriptionsInGroup", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // isActiveSubscriptionId also carries only "network"; which tags an entry gets is set per
        // entry, not per class.
        apiHooks.put(102011, new ServiceConfig(102011, "android.telephony.SubscriptionManager.isActiveSubscriptionId", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102012, new ServiceConfig(102012, "android.telecom.TelecomManager.getLine1Number", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));
        // 102013 is skipped, so looking up that id returns the empty array.
        apiHooks.put(102014, new ServiceConfig(102014, "android.telephony.TelephonyManager.getSubscriptionId", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{"-6589579158015428227"}, "before"));

        //projection
        apiHooks.put(102100, new ServiceConfig(102100, "android.media.projection.MediaProjectionManager.createScreenCaptureIntent", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{"-6589579158015428227"}, "before"));
        // The screen-capture entries from 102100 to 102102 share the "screen_record" tag, and
        // three more are added later as 102103 to 102105.
        apiHooks.put(102101, new ServiceConfig(102101, "android.media.projection.MediaProjectionManager.getMediaProjection", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102102, new ServiceConfig(102102, "android.media.projection.MediaProjection.stop", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{"-6589579158015428227"}, "before"));

        //WifiManager
        apiHooks.put(102300, new ServiceConfig(102300, "android.net.wifi.WifiManager.getScanResults", "", "",
                new String[]{}, 0, new String[]{"wifi", "location"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102301, new ServiceConfig(102301, "android.net.wifi.WifiManager.getConnectionInfo", "", "",
                new String[]{}, 0, new String[]{"wifi", "location"}, new String[]{"-6589579158015428227"}, "before"));
        // startScan carries only "wifi", while getScanResults and getConnectionInfo also carry
        // "location".
        apiHooks.put(102302, new ServiceConfig(102302, "android.net.wifi.WifiManager.startScan", "", "",
                new String[]{}, 0, new String[]{"wifi"}, new String[]{"-6589579158015428227"}, "before"));

        //AccountManager
        apiHooks.put(102500, new ServiceConfig(102500, "android.accounts.AccountManager.getAccounts", "", "",
                new String[]{}, 0, new String[]{"account"}, new String[]{"-6589579158015428227"}, "before"));
        // The account entries from 102500 to 102502 read accounts. The additions at 102503 and
        // 102504 later in the method reuse the same tag.
        apiHooks.put(102501, new ServiceConfig(102501, "android.accounts.AccountManager.getAccountsByType", "", "",
                new String[]{}, 0, new String[]{"account"}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102502, new ServiceConfig(102502, "android.accounts.AccountManager.getAccountsByTypeAndFeatures", "", "",
                new String[]{}, 0, new String[]{"account"}, new String[]{"-6589579158015428227"}, "before"));

        //Activity
        apiHooks.put(102600, new ServiceConfig(102600, "android.app.Activity.requestPermissions", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));

        //Fragment
        apiHooks.put(102601, new ServiceConfig(102601, "android.app.Fragment.requestPermissions", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));

        //WebView
        apiHooks.put(102604, new ServiceConfig(102604, "android.webkit.WebChromeClient.onPermissionRequest", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));
        // grant and deny on a WebView permission request are separate ids, one after the other.
        apiHooks.put(102605, new ServiceConfig(102605, "android.webkit.PermissionRequest.grant", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));
        apiHooks.put(102606, new ServiceConfig(102606, "android.webkit.PermissionRequest.deny", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));
        //reflection
        apiHooks.put(110000, new ServiceConfig(110000, "java.lang.reflect.Method.invoke", "", "",
                new String[]{}, 0, new String[]{}, new String[]{"-6589579158015428227"}, "before"));
        // This is the only entry with a non-empty permissions array. Its permission type is still
        // 0, the same as every other entry.
        apiHooks.put(100206, new ServiceConfig(100206, "android.hardware.camera2.CameraManager.openCamera", "", "",
                new String[]{"android.permission.CAMERA"}, 0, new String[]{"video"}, new String[]{
                "-6589579158015428227"}, "around"));

        // From here down, entries wrap the key array across lines; the argument order and meaning
        // are the same as above.
        apiHooks.put(100014, new ServiceConfig(100014, "android.bluetooth.BluetoothDevice.getAddress", "", "",
                new String[]{}, 0, new String[]{"device_info", "bluetooth"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100015, new ServiceConfig(100015, "android.bluetooth.BluetoothAdapter.getAddress", "", "",
                new String[]{}, 0, new String[]{"device_info", "bluetooth"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100016, new ServiceConfig(100016, "java.net.NetworkInterface.getNetworkInterfaces", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100017, new ServiceConfig(100017, "android.bluetooth.BluetoothAdapter.getBondedDevices", "", "",
                new String[]{}, 0, new String[]{"bluetooth"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100018, new ServiceConfig(100018, "android.bluetooth.BluetoothAdapter.startDiscovery", "", "",
                new String[]{}, 0, new String[]{"bluetooth"}, new String[]{
                "-6589579158015428227"}, "before"));
        // The Exif and MediaMetadataRetriever readers from 100019 to 100023 carry the tags "exif"
        // and "location".
        apiHooks.put(100019, new ServiceConfig(100019, "android.media.ExifInterface.getLatLong", "", "",
                new String[]{}, 0, new String[]{"exif", "location"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100020, new ServiceConfig(100020, "android.media.ExifInterface.getAttribute", "", "",
                new String[]{}, 0, new String[]{"exif", "location"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100021, new ServiceConfig(100021, "android.media.ExifInterface.getAttributeDouble", "", "",
                new String[]{}, 0, new String[]{"exif", "location"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100022, new ServiceConfig(100022, "android.media.ExifInterface.getAttributeInt", "", "",
                new String[]{}, 0, new String[]{"exif", "location"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(100023, new ServiceConfig(100023, "android.media.MediaMetadataRetriever.extractMetadata", "", "",
                new String[]{}, 0, new String[]{"exif", "location"}, new String[]{
                "-6589579158015428227"}, "before"));

        // 100700 completes the sensor group begun at 100702; 100701 is not registered.
        apiHooks.put(100700, new ServiceConfig(100700, "android.hardware.SensorManager.registerListener", "", "",
                new String[]{}, 0, new String[]{"motion"}, new String[]{
                "-6589579158015428227"}, "before"));


        // TelephonyManager.listen carries only the "network" tag, unlike the cell-location
        // callbacks in the same 1009xx range.
        apiHooks.put(100913, new ServiceConfig(100913, "android.telephony.TelephonyManager.listen", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));

        apiHooks.put(102015, new ServiceConfig(102015, "android.telephony.TelephonyManager.getDeviceSoftwareVersion", "", "",
                new String[]{}, 0, new String[]{"network", "device_info"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102016, new ServiceConfig(102016, "android.telephony.CellIdentityLte.getTac", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102017, new ServiceConfig(102017, "android.telephony.TelephonyManager.getEsn", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));
        // getSimOperator is the only one of the country and operator getters with both keys and
        // "around"; the two ISO getters below use one key and "before".
        apiHooks.put(102021, new ServiceConfig(102021, "android.telephony.TelephonyManager.getSimOperator", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227", "-5107019182865140624"}, "around"));
        apiHooks.put(102022, new ServiceConfig(102022, "android.telephony.TelephonyManager.getNetworkCountryIso", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102023, new ServiceConfig(102023, "android.telephony.TelephonyManager.getSimCountryIso", "", "",
                new String[]{}, 0, new String[]{"network"}, new String[]{
                "-6589579158015428227"}, "before"));
        // VirtualDisplay.release, PixelCopy.request and UiAutomation.takeScreenShot extend the
        // screen-recording range to 102105.
        apiHooks.put(102103, new ServiceConfig(102103, "android.hardware.display.VirtualDisplay.release", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102104, new ServiceConfig(102104, "android.view.PixelCopy.request", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102105, new ServiceConfig(102105, "android.app.UiAutomation.takeScreenShot", "", "",
                new String[]{}, 0, new String[]{"screen_record"}, new String[]{
                "-6589579158015428227"}, "before"));
        // addAccount and addAccountExplicitly write accounts rather than read them, and they share
        // the "account" tag with the read entries.
        apiHooks.put(102503, new ServiceConfig(102503, "android.accounts.AccountManager.addAccount", "", "",
                new String[]{}, 0, new String[]{"account"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102504, new ServiceConfig(102504, "android.accounts.AccountManager.addAccountExplicitly", "", "",
                new String[]{}, 0, new String[]{"account"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(102800, new ServiceConfig(102800, "android.provider.Browser.getAllBookmarks", "", "",
                new String[]{}, 0, new String[]{"bookmark"}, new String[]{
                "-6589579158015428227"}, "before"));
        // Runtime.exec has an empty data-type array, like the reflection entry, and is recorded
        // under its own id block 1029xx.
        apiHooks.put(102900, new ServiceConfig(102900, "java.lang.Runtime.exec", "", "",
                new String[]{}, 0, new String[]{}, new String[]{
                "-6589579158015428227"}, "before"));
        // The 9100xx ids hold advertising-id APIs from libraries outside the platform packages;
        // all three are tagged "device_info".
        apiHooks.put(910001, new ServiceConfig(910001, "com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(910002, new ServiceConfig(910002, "androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{
                "-6589579158015428227"}, "before"));
        apiHooks.put(910003, new ServiceConfig(910003, "androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable", "", "",
                new String[]{}, 0, new String[]{"device_info"}, new String[]{
                "-6589579158015428227"}, "before"));
        // getOAID is registered with an empty data-type array and only the first key.
        apiHooks.put(101603, new ServiceConfig(101603, "com.android.id.impl.IdProviderImpl.getOAID", "", "",
                new String[]{}, 0, new String[]{}, new String[]{
                "-6589579158015428227"}, "before"));
        // These last two entries list only the second key, so each modules array holds just the
        // InvokeHook instance and not the invoker stored under the first key.
        apiHooks.put(10000008, new ServiceConfig(10000008, "com.bytedance.bdinstall.oaid.Oaid.getOaidId", "", "",
                new String[]{}, 0, new String[]{}, new String[]{
                "-5107019182865140624"}, "around"));
        apiHooks.put(10000009, new ServiceConfig(10000009, "com.ss.android.deviceregister.base.Oaid.getOaidId", "", "",
                new String[]{}, 0, new String[]{}, new String[]{
                "-5107019182865140624"}, "around"));
        // resolve each config's invoker keys into the registered invoker instances
        for (ServiceConfig serviceConfig : apiHooks.values()) {
            // Runs only after every put, so each ServiceConfig, including ones added later in the
            // method, gets its interceptors resolved.
            String[] strings = serviceConfig.getWhitelist();
            // The array length matches the key count. For id 102021 with two keys, the result is a
            // two-slot array filled in key order.
            InvokeInterceptor[] invokeInterceptors = new InvokeInterceptor[strings.length];
            for (int i = 0; i < strings.length; i++) {
                // A key with no entry in actionInvokers leaves null in that slot; the array is not
                // shortened.
                invokeInterceptors[i] = actionInvokers.get(strings[i]);
            }
            // From here on, getInvokers returns this exact array for the id.
            serviceConfig.setModules(invokeInterceptors);
            // Clears the key strings once they are resolved, so the interceptor array becomes the
            // only invoker data on the entry. Anything that needs the raw keys must read them
            // before this step.
            serviceConfig.setWhitelist(null);
        }
    }

    /**
     * Fills the key-to-interceptor map that initApiHooks reads. It must run first, and the static
     * initializer calls it first.
     */
    private static void initActionInvokers() {
        // Only two interceptor instances exist, and each one is shared by every config whose key
        // list names its key.
        actionInvokers = new HashMap<>(2);
        // The key listed by almost every entry. Its single invoker instance is reused across all
        // those entries.
        actionInvokers.put("-6589579158015428227", new TimonActionInvoker());
        // The key listed by the "around" entries for device identifiers and by the final two
        // entries. Its single InvokeHook instance is shared the same way.
        actionInvokers.put("-5107019182865140624", new InvokeHook());
    }
}
