/*
 * Handles the contact option of the phone menu: with READ_CONTACTS held it starts the view- or
 * add-contact intent the lookup prepared, then closes the menu.
 */
package com.mitara.notes;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final ContactMenuTask menuTask;

    ContactClickListener(ContactMenuTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onClick(View v) {
        // Without the permission checkContactPermission requests it and the menu stays open; a
        // grant rebuilds the phone menu.
        if (menuTask.owner.checkContactPermission(menuTask.activity)) {
            menuTask.owner.startActivityWithAnim(menuTask.activity, menuTask.intent);
            menuTask.owner.phoneMenu.dismiss();
        }
    }
}
