/*
 * Wraps an existing window callback and, after the wrapped callback has handled a window attribute
 * change, reports the new attributes to an optional listener.
 */
package com.ss.android.common.callback;

import androidx.appcompat.view.WindowCallbackWrapper;
import android.view.Window;
import android.view.WindowManager;

public class ImmersedStatusBarWindowCallback extends WindowCallbackWrapper {

    public interface OnAttributesChangedListener {
        void onAttributesChanged(WindowManager.LayoutParams attrs);
    }

    private OnAttributesChangedListener listener;

    public ImmersedStatusBarWindowCallback(Window.Callback wrapped, OnAttributesChangedListener listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // The wrapped callback sees the change first; with a null listener the notification is
        // simply skipped.
        super.onWindowAttributesChanged(attrs);
        if (listener != null) {
            listener.onAttributesChanged(attrs);
        }
    }

}
