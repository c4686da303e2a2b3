/*
 * Holds one process-wide application Context: init stores it once, and getAppContext returns it,
 * or throws IllegalStateException through checkInitialized when init has not run yet.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static volatile Context appContext;

    private AppContextHolder() {

    }

    public static void checkInitialized() {
        if (null == appContext) {
            synchronized (AppContextHolder.class) {
                if (null == appContext) {
                    throw new IllegalStateException("SettingsManager尚未被配置");
                }
            }
        }
    }

    public static Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    /**
     * The first call wins. An Application is kept as it is, and any other Context is replaced by
     * its application context.
     */
    public static synchronized void init(Context context) {
        if (null == appContext) {
            if (context instanceof Application)
                appContext = context;
            else
                appContext = context.getApplicationContext();
        }
    }
}
