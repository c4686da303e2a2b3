/*
 * Forwards four platform calls that exist only from API level 28; callers must check the device
 * level first, because the class annotation only drives lint checks and adds no runtime guard.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.net.LinkProperties;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

@RequiresApi(28)
public final class ApiCompat {

    /**
     * Returns the 64-bit code, which combines the major version with the older int version code.
     */
    public static long getVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    public static String getPrivateDnsName(LinkProperties linkProperties) {
        return linkProperties.getPrivateDnsServerName();
    }

    public static boolean isPrivateDnsActive(LinkProperties linkProperties) {
        return linkProperties.isPrivateDnsActive();
    }

    public static SignalStrength getSignal(TelephonyManager telephonyManager) {
        return telephonyManager.getSignalStrength();
    }
}
