/*
 * Builds and shows the phone-number menu after the contact lookup started by MyURLSpan. It shares
 * its title builder and intent with that lookup, which may have appended the contact name and
 * turned the add-contact intent into a view-contact one. The three option listeners read the
 * task's fields back through menuTask.
 */
package com.mitara.notes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitara.notes.base.R;

import java.util.ArrayList;

import unnamed.DeviceModelInfo;
import unnamed.ShrinkButtonAdapter;

class ContactMenuTask implements Runnable {
    final Intent intent;
    final StringBuilder titleBuilder;
    final Activity activity;
    final String url;
    final String number;
    final MyURLSpan owner;

    ContactMenuTask(MyURLSpan owner, StringBuilder titleBuilder, Intent intent, final Activity activity, final String url, final String number){
        this.owner = owner;
        this.titleBuilder = titleBuilder;
        this.intent = intent;
        this.activity = activity;
        this.url = url;
        this.number = number;
    }

    /**
     * Dials directly with ACTION_CALL on the given tel URL, such as "tel:5551234", and starts it
     * through the owner so the open animation applies.
     */
    final void callNumber(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
        DeviceModelInfo.isSmartisanLikeDevice();
        owner.startActivityWithAnim(activity, intent);
    }

    @Override
    public void run() {
        owner.querying = false;
        // dismissMenus may have cleared the menu while the lookup ran; then nothing is shown.
        if (owner.phoneMenu == null) {
            return;
        }
        owner.phoneMenu.setTitle(titleBuilder);
        final String contacts_title = "android.intent.action.VIEW".equals(intent.getAction()) ?  owner.context.getString(R.string.dialog_view_contact)
                : owner.context.getString(R.string.dialog_add_contact);
        // Titles and listeners are added in the same order: call, SMS, contact.
        ArrayList<String> optionsTitle = new ArrayList<String>();
        optionsTitle.add(owner.context.getString(R.string.dialog_call));
        optionsTitle.add(owner.context.getString(R.string.dialog_send_message));
        optionsTitle.add(contacts_title);

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new CallClickListener(this));

        // OnClick for Send SMS
        listeners.add(new SmsClickListener(this));

        // OnClick for contacts title
        listeners.add(new ContactClickListener(this));

        ShrinkButtonAdapter adapter = new ShrinkButtonAdapter(owner.context, optionsTitle,
                listeners);
        owner.phoneMenu.setContentAdapter(adapter);
        // The dialog object is reused across taps, so it is shown only when not already visible.
        if (!owner.phoneMenu.isShowing()) {
            owner.phoneMenu.show();
        }
    }
}
