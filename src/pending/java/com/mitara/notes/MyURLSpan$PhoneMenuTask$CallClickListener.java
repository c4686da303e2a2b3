/*
 * Click handler for the call entry: it asks the hosting activity for CALL_PHONE and leaves the
 * call itself to a callback, so the call starts only after the permission result arrives.
 */
package com.mitara.notes;

import android.Manifest;
import android.view.View;
import android.view.View.OnClickListener;

class MyURLSpan$PhoneMenuTask$CallClickListener implements OnClickListener {
    final MyURLSpan$PhoneMenuTask menuTask;

    MyURLSpan$PhoneMenuTask$CallClickListener(MyURLSpan$PhoneMenuTask phoneMenuTask) {
        this.menuTask = phoneMenuTask;
    }

    /**
     * The task's activity must be a PermissionCheckActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((PermissionCheckActivity) this.menuTask.activity).checkRequestPermission(Manifest.permission.CALL_PHONE, -1, false, new MyURLSpan$PhoneMenuTask$CallClickListener$CallPermissionCallback(this));
        // Dismissal happens at once, before the permission result and whether or not it is
        // granted.
        this.menuTask.span.phoneMenu.dismiss();
    }
}
