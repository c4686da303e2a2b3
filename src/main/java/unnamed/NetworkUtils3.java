package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Which IP versions the active network offers: "ipv4", "ipv6", "ipv4_ipv6", or "none".
 */
public class NetworkUtils3 {

    public static String getIpAvailableType(Context context) {
        boolean v4 = false;
        boolean v6 = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties props = network == null ? null : cm.getLinkProperties(network);
            if (props != null) {
                for (LinkAddress address : props.getLinkAddresses()) {
                    v4 |= address.getAddress() instanceof Inet4Address;
                    v6 |= address.getAddress() instanceof Inet6Address;
                }
            }
        } catch (Exception ignored) {
        }
        if (v4 && v6) {
            return "ipv4_ipv6";
        }
        return v4 ? "ipv4" : v6 ? "ipv6" : "none";
    }
}
