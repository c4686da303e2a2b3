/*
 * Holds a public static default string and an init entry point taking a context and class name.
 */
package unnamed;

import android.content.Context;

public class AppContextConfig  {
    public static String defaultValue = "";

    public static void init(Context context, String className) {
    }
}
