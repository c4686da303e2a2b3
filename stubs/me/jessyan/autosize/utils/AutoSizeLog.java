// Stands for the screen-adaptation library's logger: warnings go to android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public class AutoSizeLog {
    public static void w(String message) {
        Log.w("AndroidAutoSize", message);
    }
}
