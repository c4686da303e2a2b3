// Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served by any registry): the
// screen size in pixels and the design size in dp (360 x 640) that screens are scaled to; the
// scale follows the width.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeConfig {
    private static AutoSizeConfig instance;

    private AutoSizeConfig() {
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            instance = new AutoSizeConfig();
        }
        return instance;
    }

    public boolean isBaseOnWidth() {
        return true;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getDesignWidthInDp() {
        return 360;
    }

    public int getDesignHeightInDp() {
        return 640;
    }
}
