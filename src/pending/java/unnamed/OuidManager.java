/*
 * Static access to an OUID value, guarded by OuidInitState. The getters throw until init has run.
 */
package unnamed;

import android.content.Context;

// 管理ouid的获取和enable状态。
public class OuidManager {
    /**
     * Returns the verbose flag that init stored, not the enabled flag. It throws RuntimeException
     * before init.
     */
    public static boolean isEnabled() {
        if (!OuidInitState.enabled) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return OuidInitState.verbose;
        }
    }

    public static String getOuid(Context context) {
        if (!OuidInitState.enabled) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            // Queries the provider with the application context and the key "OUID".
            return ((ServiceRegistry4.ServiceFactory) null).provider.getValue(context.getApplicationContext(), "OUID");
        }
    }

    public static void init(Context context) {
        // The verbose flag is read before enabled is set, so if this call throws, the manager
        // stays uninitialised.
        OuidInitState.verbose = ((ServiceRegistry4.ServiceFactory) null).provider.isVerbose(context.getApplicationContext());
        OuidInitState.enabled = true;
    }
}
