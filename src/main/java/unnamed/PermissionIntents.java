/*
 * Builds an Intent that opens a permission or app-settings screen suited to the device's brand.
 * buildSelf compares Build.BRAND case-insensitively and hands off to a per-brand builder; unknown
 * brands, and OPPO, Samsung and Honor, get the standard application-details settings screen for
 * this package. The MIUI builder reads the MIUI version by running getprop, and the vivo builder
 * looks up a launcher activity. Both calls go through a HeliosHookDispatcher pre-invoke step that
 * can supply the result instead of the real call. Several builders can return null, so callers
 * must check the result before starting it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PermissionIntents{


    /**
     * Opens the system app-details screen for this package by passing a "package:" URI built from
     * the context's package name.
     */
    public static Intent getAppDetailsIntent(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        return i;
    }

    /**
     * Possible null results: Xiaomi or Redmi when the MIUI version is not V6 to V9, Smartisan when
     * this package's info cannot be read, and vivo when the target package or its launcher
     * activity is missing.
     */
    public static Intent buildSelf(Context context) {
        String brand = Build.BRAND;
        if ("smartisan".equalsIgnoreCase(brand)) {
            return buildSmartisanIntent(context);
        } else if ("redmi".equalsIgnoreCase(brand) || "xiaomi".equalsIgnoreCase(brand)) {
            return buildMiuiPermissionIntent(context);
        } else if ("meizu".equalsIgnoreCase(brand)) {
            return buildMeizuIntent(context);
        } else if ("huawei".equalsIgnoreCase(brand)) {
            return buildHuaweiIntent();
        } else if ("oppo".equalsIgnoreCase(brand)) {
            return getAppDetailsIntent(context);
        } else if ("vivo".equalsIgnoreCase(brand)) {
            return buildVivoIntent(context);
        } else if ("samsung".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand)) {
            return getAppDetailsIntent(context);
        } else if ("sony".equalsIgnoreCase(brand)) {
            return buildSonyIntent();
        } else if ("lg".equalsIgnoreCase(brand)) {
            return buildLgIntent();
        }
        return getAppDetailsIntent(context);
    }

    private static Intent buildMiuiPermissionIntent(Context context) {
        // The version is the first line of getprop output; it is null if the command fails or
        // prints nothing.
        String miuiVersionName = getMiuiVersionName();
        Intent intent = new Intent();
        // The string literal is on the left, so a null version does not throw. For example, "V7"
        // opens AppPermissionsEditorActivity, "V9" opens PermissionsEditorActivity, and "V10" or
        // null returns null.
        if ("V6".equals(miuiVersionName) || "V7".equals(miuiVersionName)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            return intent;
        } else if (!"V8".equals(miuiVersionName) && !"V9".equals(miuiVersionName)) {
            return null;
        } else {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            return intent;
        }
    }

    private static Intent buildSmartisanIntent(Context context) {
        // Build.VERSION_CODES.P is API 28; at or above it the NATIVE_PACKAGE_DETAIL action is used
        // instead of PACKAGE_DETAIL.
        boolean isNewOS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(isNewOS ? "com.mitara.security.action.NATIVE_PACKAGE_DETAIL" : "com.mitara.security.action.PACKAGE_DETAIL");
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            // The whole PackageInfo of this app goes in the "detail" extra, so the screen it opens
            // gets the package info itself, not just its name.
            intent.putExtra("detail", pkgInfo);
            intent.putExtra("from_security_center", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If this app's own package info cannot be read, no intent is returned at all.
            intent = null;
        }
        return intent;
    }

    private static Intent buildVivoIntent(Context context) {
        return buildLaunchIntent(context, "com.bairenkeji.icaller");
    }

    private static Intent buildLaunchIntent(Context context, String packageName) {
        PackageInfo pkgInfo = null;
        try {
            // A missing package only logs the stack trace; pkgInfo stays null and the method
            // returns null below.
            pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkgInfo == null) {
            return null;
        }

        // Asks only for MAIN/LAUNCHER activities inside the found package, so the result is that
        // app's launcher entry point.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pkgInfo.packageName);
        List<ResolveInfo> resInfos = queryActivities(context.getPackageManager(), resolveIntent, 0);

        // Only the first resolved launcher activity is considered
        Intent intent = null;
        for (ResolveInfo reInfo : resInfos) {
            // A null entry ends the search with intent still null; an empty list also gives null.
            if (reInfo == null) {
                break;
            }
            String pkgName = reInfo.activityInfo.packageName;
            String className = reInfo.activityInfo.name;
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            intent.setComponent(cn);
            break;
        }
        return intent;
    }

    private static Intent buildSonyIntent() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
        return intent;
    }

    private static Intent buildLgIntent() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
        return intent;
    }

    private static Intent buildMeizuIntent(Context context) {
        // Unlike the Sony, LG and Huawei intents this one carries no FLAG_ACTIVITY_NEW_TASK; it
        // names this app through the "packageName" extra.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }

    private static Intent buildHuaweiIntent() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        return intent;
    }

    private static Process execProcess(Runtime runtime, String command) throws IOException {
        // The dispatcher sees the call first; when the returned FlaggedValue has its flag set, its
        // value is returned as the Process and the command is not run.
        FlaggedValue preTaker = new HeliosHookDispatcher().dispatchPreInvoke(102900, "java/lang/Runtime", "exec", runtime, new Object[]{command}, "java.lang.Process", new OptionItem(false, "(Ljava/lang/String;)Ljava/lang/Process;"));
        if (preTaker.isFlag()) {
            return (Process) preTaker.getValue();
        }
        return runtime.exec(command);
    }

    private static List queryActivities(PackageManager pm, Intent intent, int flags) {
        // Same pre-invoke pattern as execProcess: a flagged result replaces the real
        // queryIntentActivities call.
        FlaggedValue preTaker = new HeliosHookDispatcher().dispatchPreInvoke(101311, "android/content/pm/PackageManager", "queryIntentActivities", pm, new Object[]{intent, Integer.valueOf(flags)}, "java.util.List", new OptionItem(false, "(Landroid/content/Intent;I)Ljava/util/List;"));
        if (preTaker.isFlag()) {
            return (List) preTaker.getValue();
        }
        return pm.queryIntentActivities(intent, flags);
    }

    private static String getMiuiVersionName() {
        BufferedReader bufferedReader = null;
        try {
            Process process = execProcess(Runtime.getRuntime(), "getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String versionName = bufferedReader.readLine();
            bufferedReader.close();
            return versionName;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the reader when the read fails partway; on success it was
            // already closed just above.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
