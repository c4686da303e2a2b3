/*
 * Returns the MonitorService from ConfigFactory, or null when no context is given.
 */
package unnamed;

import android.content.Context;

public class ConfigProvider4 {

    public static MonitorService getConfig(Context context) {
        if (context == null) return null;
        return ConfigFactory.getService(context);
    }

}
