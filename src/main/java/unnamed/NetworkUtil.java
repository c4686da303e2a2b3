package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Network and install rules of the "more apps" list: it is hidden when the app may not use the
 * network (its list comes from the server), and an app is installed through the market when one
 * can show it.
 */
public class NetworkUtil {

    public static boolean shouldHide(Context context) {
        return context.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED;
    }

    private static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean useExternalInstaller(Context context) {
        return marketIntent(context.getPackageName()).resolveActivity(context.getPackageManager()) != null;
    }

    public static void installExternally(Context context, String packageName) {
        try {
            context.startActivity(marketIntent(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
