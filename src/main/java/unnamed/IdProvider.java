package unnamed;

import android.net.wifi.WifiInfo;
import android.telephony.SubscriptionInfo;

import java.net.NetworkInterface;

/**
 * Supplies the hardware identifiers the event log may collect. The app passes one that hands out
 * none, so the log reads no device identifier itself.
 */
public interface IdProvider {
    String getMacAddress(WifiInfo wifiInfo);

    String getDeviceId();

    byte[] getHardwareAddress(NetworkInterface networkInterface);

    String getSerial();

    String getIccId(SubscriptionInfo subscriptionInfo);

    String getMeidByIndex(int index);

    String getImeiByIndex(int index);
}
