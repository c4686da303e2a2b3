// Stand-in for the vendor OS's WindowManager.LayoutParams.smPrivateFlags field (private window
// flags only the vendor's window manager reads; android-all's LayoutParams has no such field):
// the flags are kept per LayoutParams here.
package android.view;

import java.util.Map;
import java.util.WeakHashMap;

public class SmtLayoutParamsCompat {
    private static final Map<WindowManager.LayoutParams, Integer> sFlags = new WeakHashMap<>();

    public static synchronized int getSmPrivateFlags(WindowManager.LayoutParams p) {
        Integer flags = sFlags.get(p);
        return flags == null ? 0 : flags;
    }

    public static synchronized void setSmPrivateFlags(WindowManager.LayoutParams p, int flags) {
        sFlags.put(p, flags);
    }
}
