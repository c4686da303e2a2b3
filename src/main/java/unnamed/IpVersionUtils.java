package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Which IP versions the active network offers.
 */
public class IpVersionUtils {

    /** 0 none (or unknown), 1 IPv4 only, 2 IPv6 only, 3 both. */
    public static int getIpAvailableType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager != null ? manager.getActiveNetwork() : null;
            LinkProperties properties = network != null ? manager.getLinkProperties(network) : null;
            if (properties == null) {
                return 0;
            }
            int type = 0;
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    type |= 1;
                } else if (address.getAddress() instanceof Inet6Address && !address.getAddress().isLinkLocalAddress()) {
                    type |= 2;
                }
            }
            return type;
        } catch (SecurityException e) {
            return 0;
        }
    }
}
