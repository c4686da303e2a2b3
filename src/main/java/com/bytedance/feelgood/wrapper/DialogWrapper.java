package com.bytedance.feelgood.wrapper;

import android.app.Dialog;
import android.content.Context;

/**
 * The survey SDK's dialog base: a themed Dialog whose survey page may say whether the survey ended
 * in a way that lets the dialog close (setDismissEnabled).
 */
public class DialogWrapper extends Dialog {
    public DialogWrapper(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDismissEnabled(boolean enabled) {
    }
}
