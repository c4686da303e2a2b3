/*
 * Builds one parenthesized, semicolon-joined string that describes the app, device, network and
 * security state, through buildInfoString on a lazily created singleton. Static helpers supply the
 * fields. Wi-Fi SSID and BSSID are read through a hook dispatcher that may substitute a value.
 * Virtual IMSI and IMEI values are generated once and cached in the "virtualImeiAndImsi"
 * preferences, and location and flag are fixed placeholders. userAgent is computed on the first
 * build and then reused, and extraInfo keeps the last SecurityContext value even when a later call
 * passes null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.m.u.OooO00o;

import java.util.Random;

public class MspInfoBuilder {
    public static volatile MspInfoBuilder instance = null;
    public String userAgent;
    public String extraInfo;
    public String sdkType = "sdk-and-lite";

    public MspInfoBuilder() {
        String mRegion = AlipayRegionConfig.getRegion();
        // Outside the China region, an underscore and the region name are appended to sdkType.
        if (!AlipayRegionConfig.isChinaRegion()) {
            this.sdkType = this.sdkType + "_" + mRegion;
        }

    }

    private static String getSsid(WifiInfo wifiInfo) {
        HookParam hookParam = new HeliosHookDispatcher().dispatchPreInvoke(101000, "android/net/wifi/WifiInfo", "getSSID", wifiInfo, new Object[0], "java.lang.String", new OptionItem(false, "()Ljava/lang/String;"));
        String ssid;
        // When the dispatcher reports a hooked call, its value replaces the real getSSID result.
        if (hookParam.isHooked()) {
            ssid = (String) hookParam.getValue();
        } else {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    public static String getBssidSafe(JsBridge bridgeContext, Context context, boolean disableNative) {
        try {
            WifiInfo cacheWifiInfo;
            // The WifiInfo lookup runs only when disableNative is false; a null WifiInfo falls
            // through to "00", and so does any throwable once it has been recorded.
            if (!disableNative && (cacheWifiInfo = SecurityInfoUtil.getWifiInfo(bridgeContext, context)) != null) {
                return getBssid(cacheWifiInfo);
            }
        } catch (Throwable t) {
            StatisticRecorder.recordException(bridgeContext, "biz", "lacking_per_2", t);
        }

        return "00";
    }

    public static String getTextScale(Context context) {
        // Creates a throwaway TextView only to read its default text size in pixels for this
        // context.
        return Float.toString(new TextView(context).getTextSize());
    }

    public static synchronized void saveTriDesKey(String triDesKey) {
        // Empty or null keys are ignored; otherwise the key is stored under "trideskey" and also
        // set on CryptoConfig.triDesKey.
        if (!TextUtils.isEmpty(triDesKey)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkContext.getInstance().getContext());
            sharedPreferences.edit().putString("trideskey", triDesKey).apply();
            CryptoConfig.triDesKey = triDesKey;
        }

    }

    public static String getSsidSafe(JsBridge bridgeContext, Context context, boolean disableNative) {
        try {
            WifiInfo cacheWifiInfo;
            if (!disableNative && (cacheWifiInfo = SecurityInfoUtil.getWifiInfo(bridgeContext, context)) != null) {
                return getSsid(cacheWifiInfo);
            }
        } catch (Throwable t) {
            StatisticRecorder.recordException(bridgeContext, "biz", "lacking_per_1", t);
        }

        // The SSID fallback is "-1", while the BSSID fallback is "00".
        return "-1";
    }

    public static synchronized MspInfoBuilder getInstance() {
        if (instance == null) {
            instance = new MspInfoBuilder();
        }

        return instance;
    }

    /**
     * Returns "(package;versionCode)", for example "(com.example.app;42)", or "" when the context
     * is null or the lookup fails.
     */
    public static String getAppVersionInfo(Context mCxt) {
        String version = "";
        if (mCxt != null) {
            try {
                String packageName = mCxt.getPackageName();
                PackageInfo packInfo = mCxt.getPackageManager().getPackageInfo(packageName, 0);
                version = "(" + packageName + ";" + packInfo.versionCode + ")";
            } catch (Exception ignored) {
            }
        }

        return version;
    }

    public static String generateRandomId() {
        // Hex milliseconds followed by a four-digit number from 1000 to 9999; for example, 255 ms
        // and 4821 give "ff4821".
        return Long.toHexString(System.currentTimeMillis()) + (new Random().nextInt(9000) + 1000);
    }

    private static String getBssid(WifiInfo wifiInfo) {
        HookParam hookParam = new HeliosHookDispatcher().dispatchPreInvoke(101100, "android/net/wifi/WifiInfo", "getBSSID", wifiInfo, new Object[0], "java.lang.String", new OptionItem(false, "()Ljava/lang/String;"));
        String bssid;
        if (hookParam.isHooked()) {
            bssid = (String) hookParam.getValue();
        } else {
            bssid = wifiInfo.getBSSID();
        }
        return bssid;
    }

    public static String getLocation() {
        return "-1;-1";
    }

    public static String getDefaultFlag() {
        return "1";
    }

    public static String getVirtualImsi() {
        Context mContext = SdkContext.getInstance().getContext();
        SharedPreferences sp = mContext.getSharedPreferences("virtualImeiAndImsi", 0);
        String virtualImsi = sp.getString("virtual_imsi", null);
        if (TextUtils.isEmpty(virtualImsi)) {
            // With no security token, the value comes from utdid or a random id; with a token, it
            // comes from PhoneInfo's IMSI.
            if (TextUtils.isEmpty(SecurityContext.getInstance(mContext).getToken())) {
                String utdid = SdkContext.getInstance().getUtdid();
                // Needs at least 18 characters; substring(3, 18) keeps the 15 characters at
                // indexes 3 to 17.
                if (!TextUtils.isEmpty(utdid) && utdid.length() >= 18) {
                    virtualImsi = utdid.substring(3, 18);
                } else {
                    virtualImsi = generateRandomId();
                }
            } else {
                virtualImsi = PhoneInfo.getInstance(mContext).getImsi();
            }

            // Stored once it is generated, so later calls return the same value while the
            // preference holds it.
            sp.edit().putString("virtual_imsi", virtualImsi).apply();
        }

        return virtualImsi;
    }

    public static String getVirtualImei() {
        Context mContext = SdkContext.getInstance().getContext();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("virtualImeiAndImsi", 0);
        String imei = sharedPreferences.getString("virtual_imei", null);
        if (TextUtils.isEmpty(imei)) {
            if (TextUtils.isEmpty(SecurityContext.getInstance(mContext).getToken())) {
                imei = generateRandomId();
            } else {
                imei = PhoneInfo.getInstance(mContext).getImei();
            }

            sharedPreferences.edit().putString("virtual_imei", imei).apply();
        }

        return imei;
    }

    public String buildInfoString(JsBridge bridgeContext, SecurityContext securityCtx, boolean disableNative) {
        Context bgContext = SdkContext.getInstance().getContext();
        PhoneInfo phoneInfo = PhoneInfo.getInstance(bgContext);
        if (TextUtils.isEmpty(this.userAgent)) {
            // Computed only while userAgent is empty; it opens a parenthesis that is closed at the
            // end of this method.
            this.userAgent = "Msp/" + "15.8.10" + " (" + OooO00o.OoooO() + ";" + OooO00o.OoooO00() + ";" + OooO00o.Oooo0(bgContext) + ";" + OooO00o.OoooO0O(bgContext) + ";" + OooO00o.OoooOO0(bgContext) + ";" + getTextScale(bgContext);
        }

        String dyIdVal = PhoneInfo.getDeviceIdProvider(bgContext).getDeviceId();
        String channel = OooO00o.OooOoo(bgContext);
        String flag = getDefaultFlag();
        String imsi = phoneInfo.getImsi();
        String imei = phoneInfo.getImei();
        String vImsi = getVirtualImsi();
        String vImei = getVirtualImei();
        if (securityCtx != null) {
            this.extraInfo = securityCtx.getExtraInfo();
        }

        // Semicolons become spaces because ';' separates the fields of the result.
        String manufacturer = Build.MANUFACTURER.replace(";", " ");
        String model = Build.MODEL.replace(";", " ");
        boolean isReadSimSerial = SdkContext.shouldReadSimSerial();
        String carrier = phoneInfo.getCarrier();
        String ssid = getSsidSafe(bridgeContext, bgContext, disableNative);
        String bssid = getBssidSafe(bridgeContext, bgContext, disableNative);
        StringBuilder infoStrBld = new StringBuilder();
        // Seventeen fields follow in fixed order, though userAgent itself contains semicolons;
        // extraInfo is appended as "null" if it was never set.
        infoStrBld.append(this.userAgent).append(";").append(dyIdVal).append(";").append(channel).append(";").append(flag).append(";").append(imsi).append(";").append(imei).append(";").append(this.extraInfo).append(";").append(manufacturer).append(";").append(model).append(";").append(isReadSimSerial).append(";").append(carrier).append(";").append(getLocation()).append(";").append(this.sdkType).append(";").append(vImsi).append(";").append(vImei).append(";").append(ssid).append(";").append(bssid);
        // The security block is added after ";;;" only when securityCtx is non-null and the built
        // text is non-empty.
        if (securityCtx != null) {
            String triDesKey = SecurityInfoUtil.getDeviceKey(bridgeContext, bgContext);
            String securityInfo = SecurityInfoUtil.buildSecurityInfo(bridgeContext, bgContext, SecurityContext.getInstance(bgContext).getToken(), triDesKey);
            if (!TextUtils.isEmpty(securityInfo)) {
                infoStrBld.append(";;;").append(securityInfo);
            }
        }

        infoStrBld.append(")");
        return infoStrBld.toString();
    }
}
