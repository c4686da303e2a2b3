/*
 * Asks the platform's network security policy whether cleartext traffic to a hostname is allowed;
 * requires API level 24.
 */
package unnamed;

import android.security.NetworkSecurityPolicy;

import androidx.annotation.RequiresApi;

@RequiresApi(24)
public final class NetworkPolicyUtils {

    public static boolean isCleartextPermitted(String hostname) {
        NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
        return policy.isCleartextTrafficPermitted(hostname);
    }
}
