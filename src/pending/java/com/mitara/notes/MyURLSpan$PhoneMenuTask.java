/*
 * Fills and shows the span's phone-number menu, and holds the data that its three entry listeners
 * share. run clears the span's querying flag, sets the title from the builder, and installs an
 * adapter that pairs the call, send-message and contact labels with listeners in that same order,
 * so title i matches listener i. Each listener keeps a reference to this task and reads its fields
 * and the span's menu when clicked.
 */
package com.mitara.notes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View.OnClickListener;

import com.mitara.notes.base.R;

import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.MenuContentAdapter;

class MyURLSpan$PhoneMenuTask implements Runnable {

    final StringBuilder builder;
    final Intent intent;
    final Activity activity;
    final String url;
    final String phoneNumber;
    final MyURLSpan span;

    /**
     * Attention: Ensure call has already have permission before call this
     */
    final void startCall(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
        DeviceUtils.isVendorRom();
        this.span.startActivityWithAnim(activity, intent);
    }

    @Override
    public void run() {
        // The flag is cleared before the null check, so it resets even when there is no menu to
        // fill.
        this.span.querying = false;
        if (this.span.phoneMenu != null) {
            this.span.phoneMenu.setTitle(this.builder);
            // The third label follows the intent's action: VIEW gives the view-contact text, and
            // any other action gives the add-contact text.
            String dsp = "android.intent.action.VIEW".equals(this.intent.getAction()) ? this.span.context.getString(R.string.dialog_view_contact) : this.span.context.getString(R.string.dialog_add_contact);
            ArrayList<String> menuTitle = new ArrayList();
            menuTitle.add(this.span.context.getString(R.string.dialog_call));
            menuTitle.add(this.span.context.getString(R.string.dialog_send_message));
            menuTitle.add(dsp);
            ArrayList<OnClickListener> listeners = new ArrayList();
            listeners.add(new MyURLSpan$PhoneMenuTask$CallClickListener(this));
            listeners.add(new MyURLSpan$PhoneMenuTask$SmsClickListener(this));
            listeners.add(new MyURLSpan$PhoneMenuTask$AddContactClickListener(this));
            this.span.phoneMenu.setAdapter(new MenuContentAdapter(this.span.context, menuTitle, listeners));
            // show is skipped when the menu is already visible, so a repeated run only refreshes
            // the title and entries.
            if (!this.span.phoneMenu.isShowing()) {
                this.span.phoneMenu.show();
            }
        }
    }

    MyURLSpan$PhoneMenuTask(MyURLSpan span, StringBuilder sb, Intent intent, Activity activity, String url, String phoneNumber) {
        this.span = span;
        this.builder = sb;
        this.intent = intent;
        this.activity = activity;
        this.url = url;
        this.phoneNumber = phoneNumber;
    }
}
