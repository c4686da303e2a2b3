/*
 * Click handler for the contact entry of the phone menu: it starts the intent prepared by the task
 * and closes the menu, but only after the span's contact permission check passes.
 */
package com.mitara.notes;

import android.view.View;
import android.view.View.OnClickListener;

class MyURLSpan$PhoneMenuTask$AddContactClickListener implements OnClickListener {

    final MyURLSpan$PhoneMenuTask menuTask;

    MyURLSpan$PhoneMenuTask$AddContactClickListener(MyURLSpan$PhoneMenuTask myURLSpan$PhoneMenuTask) {
        this.menuTask = myURLSpan$PhoneMenuTask;
    }

    @Override
    public void onClick(View arg0) {
        // When ensureContactPermission returns false nothing is started and the menu stays open.
        if (this.menuTask.span.ensureContactPermission(this.menuTask.activity)) {
            this.menuTask.span.startActivityWithAnim(this.menuTask.activity, this.menuTask.intent);
            this.menuTask.span.phoneMenu.dismiss();
        }
    }
}
