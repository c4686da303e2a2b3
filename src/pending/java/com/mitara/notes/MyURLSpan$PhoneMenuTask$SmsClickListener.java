/*
 * Click handler for the send-message entry: once the span's contact permission check passes, it
 * opens a compose screen addressed to the task's phone number and closes the menu.
 */
package com.mitara.notes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import unnamed.DeviceUtils;

class MyURLSpan$PhoneMenuTask$SmsClickListener implements OnClickListener {

    final MyURLSpan$PhoneMenuTask menuTask;

    MyURLSpan$PhoneMenuTask$SmsClickListener(MyURLSpan$PhoneMenuTask myURLSpan$PhoneMenuTask) {
        this.menuTask = myURLSpan$PhoneMenuTask;
    }

    @Override
    public void onClick(View v) {
        if (this.menuTask.span.ensureContactPermission(this.menuTask.activity)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The number is prefixed with the smsto scheme, so phoneNumber 5551234 gives
            // smsto:5551234 as the ACTION_SENDTO target.
            intent.setData(Uri.parse("smsto:" + this.menuTask.phoneNumber));
            // When isVendorRom is true the intent is pinned to a fixed package rather than letting
            // the system choose a handler.
            if (DeviceUtils.isVendorRom()) {
                intent.setPackage("com.android.mms");
            }
            this.menuTask.span.startActivityWithAnim(this.menuTask.activity, intent);
            this.menuTask.span.phoneMenu.dismiss();
        }
    }
}
