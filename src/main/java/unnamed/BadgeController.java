/*
 * Contract for a badge feature: register it with a Context and Handler, switch it on or off, query
 * its state, and check whether a given package is installed, which may throw
 * NameNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

public interface BadgeController {
    void register(Context cxt, Handler handler);
    void setEnabled(Context cxt,boolean enabled);
    boolean isEnabled();
    boolean isInstalled(Context context, String targetPackage) throws PackageManager.NameNotFoundException;
}
