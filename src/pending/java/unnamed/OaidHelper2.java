/*
 * Gives callers the device OAID off the main thread. The provider is created once through
 * OaidServiceFactory and each lookup is delegated to it. A null context or a main-thread call
 * throws, and a missing or throwing provider yields null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class OaidHelper2 {
    public static boolean initialized = false;
    public static OaidProvider oaidService = null;

    public static synchronized String getOaid(Context context) {
        if (context != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                initOaidService(context);
                OaidProvider service = oaidService;
                String oaid = null;
                if (service != null) {
                    try {
                        oaid = service.fetchOaid(context);
                    } catch (Exception e) {
                        // a failing provider yields no OAID
                    }
                }
                return oaid;
            }
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        throw new RuntimeException("Context is null");
    }

    public static void initOaidService(Context context) {
        // Double-checked under the class lock; the flag also stops a null result from the factory
        // being retried, so creation is tried at most once.
        if (oaidService == null && !initialized) {
            synchronized (OaidHelper2.class) {
                if (oaidService == null && !initialized) {
                    oaidService = OaidServiceFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
