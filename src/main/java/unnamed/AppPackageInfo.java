/*
 * Looks up an installed package's display label, version name and ApplicationInfo through the
 * PackageManager. When the manager is absent or the package is not found, the label and version
 * fall back to "unknown" and the info lookup falls back to null. getAppLabel builds on
 * getApplicationInfo, so the methods share one lookup path and keep no state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppPackageInfo {

    public static String getAppLabel(Context context, String packageName) {
        String appLabel = "unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
                // Any exception while reading the label is caught below, which leaves the result
                // at "unknown".
                appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appLabel;
    }

    /**
     * 获得softwareVersion
     * @return string
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "unknown";
        PackageInfo info;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager == null){
                return versionName;
            }
            // Flags 0 asks for no extra data. An uninstalled package throws NameNotFoundException,
            // caught below, so "unknown" is returned; a package with no versionName yields null
            // instead.
            info = manager.getPackageInfo(packageName, 0);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        PackageInfo info;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager == null){
                return null;
            }
            // Returns null on a null manager, a missing package or a null PackageInfo, so callers
            // such as getAppLabel must cope with null.
            info = manager.getPackageInfo(packageName, 0);
            if (info != null) {
                return info.applicationInfo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
