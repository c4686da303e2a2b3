/*
 * Exposes a static hook-parameter lookup that returns null for every argument combination.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.Map;

public final class NetworkHookUtils {

    public static Map getHookParams(NetworkParams.ApiProcessHook apiProcessHook, String str, boolean flag, int i) {
        return null;
    }
}
