/*
 * A monitor-process hook that ignores all its arguments and always returns false.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public final class NetworkMonitorHooks {

    public static boolean onMonitorProcess(NetworkParams.MonitorProcessHook monitorProcessHook, String first, String second) {
        return false;
    }
}
