/*
 * Handles the SMS option of the phone menu: once READ_CONTACTS is held it opens a SENDTO intent
 * for "smsto:" plus the menu's number, then closes the menu; without the permission
 * checkContactPermission requests it and the menu stays open.
 */
package com.mitara.notes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.DeviceModelInfo;

class SmsClickListener implements View.OnClickListener {
    final ContactMenuTask menuTask;

    SmsClickListener(ContactMenuTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onClick(View v) {
        if (menuTask.owner.checkContactPermission(menuTask.activity)) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:" + menuTask.number));
            // The messaging package is pinned only where DeviceModelInfo.isSmartisanLikeDevice()
            // holds.
            if (DeviceModelInfo.isSmartisanLikeDevice()) {
                smsIntent.setPackage("com.android.mms");
            }
            menuTask.owner.startActivityWithAnim(menuTask.activity, smsIntent);
            menuTask.owner.phoneMenu.dismiss();
        }
    }
}
