/*
 * Reads an optional getSmFlags value from an Intent by reflection, defaulting to 0.
 */
package unnamed;

import android.content.Intent;

import java.lang.reflect.Method;

public class IntentFlags {
    public static int getSmFlags(Intent intent) {
        int flags = 0;
        try {
            // Any failure, including an absent method or a null result, leaves 0.
            Method getSmFlags = intent.getClass().getMethod("getSmFlags");
            flags = (Integer) getSmFlags.invoke(intent);
        } catch (Exception e) {
        }
        return flags;
    }
}
