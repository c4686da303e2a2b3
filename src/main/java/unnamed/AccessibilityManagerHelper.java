/*
 * Gets an AccessibilityManager by calling its static getInstance(Context) through reflection; any
 * reflection or invocation failure is swallowed and null is returned.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityManagerHelper {
    public static AccessibilityManager getManager(Context acc) {
        AccessibilityManager manager = null;
        try {
            Class cls = AccessibilityManager.class;
            manager = (AccessibilityManager) cls.getMethod("getInstance", Context.class).invoke(null, acc);
        } catch (Exception e) {
        }
        return manager;
    }
}
