/*
 * Static holder for one params-building entry point that takes the network library's API process
 * hook, a method name, a post flag and a URL version, returning an untyped map.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.Map;

public final class NetworkParamUtils {
    public static Map buildParams(NetworkParams.ApiProcessHook hook, String method, boolean post,
                                  int urlVersion) {
        return null;
    }
}
