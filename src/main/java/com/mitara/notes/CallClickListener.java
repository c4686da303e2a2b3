/*
 * Handles the Call option of the phone menu: asks the hosting PermissionCheckActivity for
 * CALL_PHONE, passing CallPermissionCallback to act on the answer.
 */
package com.mitara.notes;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final ContactMenuTask menuTask;

    CallClickListener(ContactMenuTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onClick(View v) {
        ((PermissionCheckActivity)menuTask.activity)
                .checkRequestPermission("android.permission.CALL_PHONE", -1, false,
                        new CallPermissionCallback(this));
        // The menu closes at once, without waiting for the permission answer.
        menuTask.owner.phoneMenu.dismiss();
    }
}
