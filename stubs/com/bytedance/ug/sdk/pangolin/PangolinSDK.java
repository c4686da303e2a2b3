// Stand-in for the user-growth SDK's channel lookup (no registry serves it): it knows of no
// install channel, so callers fall back to the channel in the manifest's meta-data.
package com.bytedance.ug.sdk.pangolin;

import android.content.Context;

public class PangolinSDK {
    public static void init(Context context) {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
