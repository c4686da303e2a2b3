// Stands for the Meishu ad SDK's entry point (not served by any registry). This stand-in keeps the
// configuration it is given and serves no ads.
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    private static Context context;
    private static MSAdConfig config;

    public static void init(Context appContext, MSAdConfig adConfig) {
        context = appContext.getApplicationContext();
        config = adConfig;
    }

    /** The configuration given to init, or null before init. */
    public static MSAdConfig adConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }
}
