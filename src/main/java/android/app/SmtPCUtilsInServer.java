/*
 * Caches the SmtPCManagerInternal found in LocalServices, fetching it lazily under the class lock;
 * PRODUCT_OCEAN compares Build.DEVICE case-insensitively once at class load.
 */
package android.app;

import android.os.Build;

import com.android.server.LocalServices;

public final class SmtPCUtilsInServer {

        private static SmtPCManagerInternal sManagerInternal;

        public static final boolean PRODUCT_OCEAN = Build.DEVICE.equalsIgnoreCase("ocean");

        public static SmtPCManagerInternal getSmtPCManagerInternal() {
            synchronized (SmtPCUtilsInServer.class) {
                // A null lookup leaves the field null, so later calls try again.
                if (sManagerInternal == null) {
                    sManagerInternal = LocalServices.getService(SmtPCManagerInternal.class);
                }
                return sManagerInternal;
            }
        }
}
