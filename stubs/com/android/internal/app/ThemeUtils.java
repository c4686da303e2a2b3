// Stand-in for the vendor OS's com.android.internal.app.ThemeUtils (framework theming helper, not
// in android-all): the UI context is the given context itself.
package com.android.internal.app;

import android.content.Context;

public class ThemeUtils {
    public static Context createUiContext(Context context) {
        return context;
    }
}
