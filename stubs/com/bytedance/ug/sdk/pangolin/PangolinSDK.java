// Stands for the Pangolin user-growth SDK (not served by any registry), which tells the install
// channel. This stand-in knows no channel.
package com.bytedance.ug.sdk.pangolin;

import android.content.Context;

public class PangolinSDK {
    public static void init(Context context) {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
