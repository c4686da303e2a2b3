/*
 * Provides one shared instance, created through a holder class, whose public untyped map stores
 * values under any key.
 */
package unnamed;

import java.util.HashMap;

public final class AppState4 {
    public HashMap values = new HashMap();

    public static synchronized AppState4 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final AppState4 INSTANCE = new AppState4();
    }
}
