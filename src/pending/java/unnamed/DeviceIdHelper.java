/*
 * Returns a label from a LabelProvider that LabelProviderFactory builds once on first use.
 * getDeviceId rejects a null context or a call from the main thread, then queries the provider,
 * returning null if there is no provider or it throws.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class DeviceIdHelper {
    public static LabelProvider deviceIdService;
    public static boolean initialized;

    public static synchronized String getDeviceId(Context context) {
        String str = null;
        if (context == null) {
            throw new RuntimeException("Context is null");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // Threads without a Looper get null from myLooper, so they pass this check.
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            ensureInitialized(context);
            if (deviceIdService != null) {
                try {
                    str = deviceIdService.getLabel(context);
                } catch (Exception e) {
                }
            }
            return str;
        }
    }

    public static void ensureInitialized(Context context) {
        // initialized is set even when create returns null, so a missing provider is never rebuilt
        // and later calls return null.
        if (deviceIdService == null && !initialized) {
            synchronized (DeviceIdHelper.class) {
                if (deviceIdService == null && !initialized) {
                    deviceIdService = LabelProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
