/*
 * Reflectively calls registerSdk(int, String) with fixed values on a fresh Npth instance. Any
 * failure is printed and swallowed, and nothing happens while enabled is false.
 */
package unnamed;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.crash.Npth;

public class CrashSdkRegistrar {
    private static volatile boolean enabled = true;

    public static void register() {
        if (!enabled) {
            return;
        }
        try {
            Reflect.on((Npth) Npth.class.newInstance()).call("registerSdk", new Class[]{Integer.TYPE, String.class}, 2616, "4.2.228.8-douyin");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
