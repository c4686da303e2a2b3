// Stand-in for the AndroidAutoSize library's AutoSizeConfig (me.jessyan.autosize, not served by any
// registry). No adaptation is configured: the design size is the screen's own size in dp, so a
// density computed from it equals the system density.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public boolean isBaseOnWidth() {
        return true;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getDesignWidthInDp() {
        return Math.max(1, Math.round(metrics().widthPixels / metrics().density));
    }

    public int getDesignHeightInDp() {
        return Math.max(1, Math.round(metrics().heightPixels / metrics().density));
    }
}
