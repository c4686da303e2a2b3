// Stands for the screen-adaptation library's entry point. Plain: no density is changed, so there
// is nothing to cancel.
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSize {
    public static void cancelAdapt(Activity activity) {
    }
}
