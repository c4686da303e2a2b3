/*
 * Queries the list of AppLogInstance objects: it finds one by app id, tests instances against a
 * filter, tells whether an AppInfo3 is the current app, and sends event names to each instance.
 */
package unnamed;

import android.text.TextUtils;

public class AppRegistry {
    public interface AppFilter {
        boolean matches(AppLogInstance instance);
    }

    public static boolean anyMatch(AppFilter filter) {
        for (AppLogInstance inst : AppLogInstance.getInstances()) {
            // Stops at the first match; an empty list yields false.
            if (filter.matches(inst)) {
                return true;
            }
        }
        return false;
    }

    public static AppLogInstance getAppById(final String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        for (AppLogInstance inst : AppLogInstance.getInstances()) {
            if (appId.equals(inst.getAppId())) {
                return inst;
            }
        }
        return null;
    }

    public static AppFilter ACTIVE_FILTER = new AppFilter() {
        @Override
        public boolean matches(AppLogInstance inst) {
            // Matches instances that have a config whose getHeader returns true.
            return inst.getConfig() != null && inst.getConfig().getHeader();
        }
    };

    public static boolean hasAppId(final String appId) {
        return (!TextUtils.isEmpty(appId)) && anyMatch(new AppFilter() {
            @Override
            public boolean matches(AppLogInstance inst) {
                return appId.equals(inst.getAppId());
            }
        });
    }

    public static boolean isCurrentApp(AppInfo3 appInfo) {
        // Compares by reference, not with equals.
        return AppLogEntryPoint.getCurrentApp() == appInfo;
    }

    // 非当前应用时在 key 后追加 "_" + appId，避免不同实例之间冲突
    public static String appendAppIdSuffix(AppInfo3 app, String key) {
        // For key "uuid" and an app id "1234" that is not current, the result is "uuid_1234".
        return isCurrentApp(app) ? key : key + "_" + app.getAppId();
    }

    public static void broadcastArgs(String[] args) {
        for (AppLogInstance inst : AppLogInstance.getInstances()) {
            // Each instance gets its own copy of the array, so changes made by one do not reach
            // the others.
            inst.addEventNames(args.clone());
        }
    }
}
