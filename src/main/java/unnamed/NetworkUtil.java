package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;

/**
 * Rules of the "more apps" list: it is hidden on the vendor's own devices, whose system already
 * ships those apps (the settings hub hides it there too), and an app is installed through the
 * market when one can show it.
 */
public class NetworkUtil {

    public static boolean shouldHide(Context context) {
        String maker = Build.MANUFACTURER;
        return "smartisan".equalsIgnoreCase(maker) || "deltainno".equalsIgnoreCase(maker);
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
