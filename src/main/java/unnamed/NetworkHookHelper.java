/*
 * Decides whether a monitor hook should handle a request to a host. As written it returns false
 * for every argument combination.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public final class NetworkHookHelper {

    public static boolean shouldHandle(NetworkParams.MonitorProcessHook monitorProcessHook,
                                       String regexForTest, String host) {
        return false;
    }
}
