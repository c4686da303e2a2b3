/*
 * Makes a clickable link span for note text that opens web links and shows action menus for phone
 * and mail addresses. A tap on a tel link builds an add-contact intent, looks the number up in the
 * contacts through an AsyncDialog, and lets ContactMenuTask fill and show the shared phoneMenu;
 * its option listeners call back into startActivityWithAnim and checkContactPermission. A mailto
 * tap queries email contacts on the calling thread and shows mailMenu directly. dismissMenus drops
 * both menus so the next tap builds new dialogs.
 */
package com.mitara.notes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.AsyncDialog;

import java.util.ArrayList;

import mitara.app.MenuDialogCompat;

import unnamed.DeviceModelInfo;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.NotesLog;
import unnamed.OptionItem;
import unnamed.PermissionUtils3;
import unnamed.ShrinkButtonAdapter;

public class MyURLSpan extends URLSpan {
    private String url;
    private boolean enabled = true;
    /**
     * Cleared only by the constructor's tel length check; when false, onClick does nothing and
     * updateDrawState drops the link styling.
     */
    private boolean linkable = true;
    private AsyncDialog asyncDialog;
    private MenuDialogCompat mailMenu;
    /**
     * Shared with ContactMenuTask and its listeners, which fill, show and dismiss it; null until
     * the first tel tap and again after dismissMenus.
     */
    MenuDialogCompat phoneMenu;
    /**
     * Set when a phone lookup starts and cleared by ContactMenuTask.run when the menu is built.
     */
    boolean querying = false;
    Context context;
    public MyURLSpan(String url, Context context) {
        super(url);
        this.url = url;
        this.context = context;
        if (url != null) {
            Uri uri = Uri.parse(url);
            // With the four-character "tel:" prefix the test keeps URLs of 11 to 19 characters:
            // "tel:1234567" (11 - 4 = 7) stays linkable, "tel:123456" (length 10) does not.
            String scheme = uri.getScheme();
            // Phone numbers that are too long or too short are shown as plain text
            if ("tel".equals(scheme) && (url.length() >= 20 || url.length() - 4 < 7)) {
                linkable = false;
            }
        }
    }

    /**
     * Lets the HeliosHookDispatcher answer first: when its result is flagged, that value is
     * returned as the cursor and the resolver is not queried.
     */
    private static Cursor queryResolver(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver,
                new Object[] {uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private static final String telecomPackage = "com.android.server.telecom";
    /**
     * Same dispatcher-first query as queryResolver, used by the email lookups, which close the
     * cursor themselves.
     */
    private static Cursor queryResolverChecked(final ContentResolver resolver, final Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004,
                "android/content/ContentResolver", "query", resolver, new Object[] { uri,
                        projection, selection, selectionArgs, sortOrder },
                "android.database.Cursor",
                new OptionItem(
                        false,
                        "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Wraps the lookup's shared title builder and intent in the ContactMenuTask that later builds
     * the phone menu from them.
     */
    private Runnable createContactTask(final Activity activity, final String url,
            final String number, final StringBuilder builder, final Intent intent) {
        return new ContactMenuTask(this, builder, intent, activity, url, number);
    }

    /**
     * One matched contact: display name and contact id, plus the phone number or the email address
     * that matched, the other left null.
     */
    public static class ContactInfo {
        ContactInfo(String name, String phone, String email, long contactId) {
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.contactId = contactId;
        }

        private String name, phone, email;
        private long contactId;

        public String getName() {
            return name;
        }

        public long getContactId() {
            return contactId;
        }
    }

    /**
     * Returns the first row whose stored number PhoneNumberUtils.compare treats as equal to the
     * given one, or null when the number is empty, READ_CONTACTS is missing or nothing matches.
     * The filter URI narrows the rows and the compare confirms each; the returned phone is the
     * cleaned input, e.g. "555-12 34" becomes "5551234".
     */
    private ContactInfo findContactByPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        if (PermissionUtils3.hasPermission(context, "android.permission.READ_CONTACTS")) {
            // Strip spaces and dashes before matching the number
            phone = phone.replace(" ", "").replace("-", "");
            Cursor c = queryResolver(
                    context.getContentResolver(),
                    Uri.withAppendedPath(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(phone)),
                    new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, null, null,
                    null);
            // The finally block closes the cursor on every path, including the early return of a
            // match.
            try {
                while (c!= null && c.moveToNext()) {
                    if (PhoneNumberUtils.compare(phone, c.getString(1))) {
                        return new ContactInfo(c.getString(2), phone, null, c.getLong(0));
                    }
                }
                return null;
            } finally {
                if (c!= null) {
                    c.close();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns true when READ_CONTACTS is already held. Otherwise it asks for it through the
     * activity and returns false so the caller skips its action; a grant reopens the phone menu
     * for this span's url, rerunning the lookup with contact access.
     */
    final boolean checkContactPermission(final Context context) {
        boolean has = PermissionUtils3.hasPermission(context, "android.permission.READ_CONTACTS");
        if (!has) {
            if (context instanceof Activity) {
                ((PermissionCheckActivity)context).checkRequestPermission("android.permission.READ_CONTACTS", -1, false, new PermissionCheckActivity.PermissionResultCallback() {

                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            showPhoneMenu((Activity)context, url);
                        }
                    }
                });
            }
            return false;
        }
        return true;
    }

    /**
     * Appends every row whose address equals email exactly, first from the email filter in
     * sort_key order and then from the profile data. With optionalName given, rows must also carry
     * that display name and the method returns after the first hit. Failures are logged and
     * dropped, so a failed first pass still lets the profile pass run.
     */
    private void queryEmailContacts(Context ctx, ArrayList<ContactInfo> contacts, String email, String optionalName) {
        if(contacts == null || TextUtils.isEmpty(email)) {
            return;
        }
        boolean singleResponse = optionalName != null;
        String[] PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, };
        Cursor c = null;
        try {
            c = queryResolverChecked(
                    ctx.getContentResolver(),
                    Uri.withAppendedPath(
                            ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                            Uri.encode(email)), PROJECTION, null, null,
                    "sort_key");
            if (c != null) {
                while (c.moveToNext()) {
                    if (!TextUtils.equals(c.getString(1), email)
                            || optionalName != null && !optionalName.equals(c.getString(2))) {
                        continue;
                    }
                    contacts.add(new ContactInfo(c.getString(2), null/* number */, email, c
                            .getLong(0)));
                    if (singleResponse) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        	NotesLog.logVerbose("Fail to query exception:"+ e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        c = null;
        try {
            c = queryResolverChecked(ctx.getContentResolver(),
                    Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                    PROJECTION, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    if (!TextUtils.equals(c.getString(1), email)
                            || optionalName != null && !optionalName.equals(c.getString(2))) {
                        continue;
                    }
                    contacts.add(new ContactInfo(c.getString(2), null/* number */, email, c
                            .getLong(0)));
                    if (singleResponse) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        	NotesLog.logVerbose("Fail to query data exception:"+ e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Marks a lookup as running and hands AsyncDialog the phone lookup and the ContactMenuTask,
     * with the querying_contacts message. Both hold the same builder and intent, so a match for
     * 5551234 reaches the menu as the title "5551234-" followed by the contact's name, plus a view
     * intent for that contact.
     */
    private void queryContactAsync(final Activity activity, final String url, final String number, final StringBuilder builder,
                                   final Intent intent) {
        if (asyncDialog == null) {
            asyncDialog = new AsyncDialog(activity);
        }
        querying = true;
        asyncDialog.runAsync(new Runnable() {
        	
            @Override
            public void run() {
                ContactInfo contact = findContactByPhone(activity.getApplicationContext(), number);
                // With no match the builder keeps just the number and the intent stays
                // add-contact, so ContactMenuTask labels that option as add contact.
                if (contact != null) {
                    builder.append('-').append(contact.getName());
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId());
                    intent.setAction(Intent.ACTION_VIEW).setData(uri);
                    intent.putExtra("com.android.contacts.extra.PHONE_NUMBERS", number);
                }
            }
        }, createContactTask(activity, url, number, builder, intent), R.string.querying_contacts);
    }
    /**
     * The number is the second colon-separated part, e.g. "tel:5551234" gives "5551234"; it seeds
     * both the add-contact intent and the title builder.
     */
    private void showPhoneMenu(Activity activity, String url) {
        if (phoneMenu == null) {
            phoneMenu = new MenuDialogCompat(activity);
        }
        String number = url.split(":")[1];
        Intent intent = NotesUtil.createAddTelContactIntent(number);
        queryContactAsync(activity, url, number, new StringBuilder().append(number), intent);
    }
    
    /**
     * Starts the intent with the pop_up_in enter animation, called right after startActivity so it
     * applies; where DeviceModelInfo.isSmartisanLikeDevice() holds, an animation resource extra is
     * also attached.
     */
    final void startActivityWithAnim( Activity activity ,  Intent intent )
    {
        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{0, 33751041});
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }
    /**
     * Each entry opens its contact with the PHONE_NUMBERS extra set to its phone or, when that is
     * empty, its email. The loop stops once five titles are in, so seven contacts give five
     * buttons. A new dialog is made each call and shown only when show is true.
     */
    private void showContactChoices(final Activity activity, final ArrayList<ContactInfo> contacts, boolean show) {
        ArrayList<String> optionsTitle = new ArrayList<String>();
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        for (int i = 0, len = contacts.size(); i < len; ++i) {
            final ContactInfo ci = contacts.get(i);
            optionsTitle.add(ci.name);
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            ci.getContactId());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                            .putExtra("com.android.contacts.extra.PHONE_NUMBERS", TextUtils.isEmpty(ci.phone)
                                    ? ci.email : ci.phone);
                    NotesUtil.startActivityWithAnimExtra(activity, intent);
                }
            });
            if (optionsTitle.size() >= 5) {
                break;
            }
        }
        ShrinkButtonAdapter adapter = new ShrinkButtonAdapter(activity.getApplicationContext(), optionsTitle,
                listeners);
        MenuDialogCompat contactChoicesDialog = new MenuDialogCompat(activity);
        contactChoicesDialog.setTitle(R.string.dialog_view_contact);
        contactChoicesDialog.setContentAdapter(adapter);
        if (show) {
            contactChoicesDialog.show();
        }
    }

    /**
     * Nulling the menus makes the next tap build fresh dialogs and makes a pending ContactMenuTask
     * show nothing.
     */
    public void dismissMenus() {
        if (mailMenu != null) {
            mailMenu.dismiss();
            mailMenu = null;
        }
        if (phoneMenu != null) {
            phoneMenu.dismiss();
            phoneMenu = null;
        }
    }

    /**
     * The email query runs on the calling thread before the menu is built, and its result picks
     * the second option: add contact when empty, view contact otherwise.
     */
    public void showMailMenu(final Activity activity, final String url) {
        if (mailMenu == null) {
            mailMenu = new MenuDialogCompat(activity);
        }
        String titleString = url.split(":")[1];
        mailMenu.setTitle(titleString);
        ArrayList<String> listStrings = new ArrayList<String>();
        final ArrayList<MyURLSpan.ContactInfo> contacts= new ArrayList<MyURLSpan.ContactInfo>();
        queryEmailContacts(activity.getApplicationContext(), contacts, url.split(":")[1], null);
        listStrings.add(this.context.getResources().getString(R.string.dialog_send_mail));
        listStrings.add(activity.getApplication().getString(contacts.isEmpty() ? R.string.dialog_add_mail_contact:R.string.dialog_view_contact));
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        // Send option: where DeviceModelInfo.isYuLong() holds, a send intent with the rfc822 type
        // and the address in EXTRA_EMAIL; otherwise SENDTO on the mailto url itself.
        listeners.add(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (DeviceModelInfo.isYuLong()) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { url.split(":")[1] });
                } else {
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity
                      .getApplicationContext().getPackageName());
                NotesUtil.startActivityWithAnimExtra(activity, intent);
            }
        });
        // No match starts an add-contact intent, exactly one opens that contact in the contacts
        // app, more than one opens the chooser from showContactChoices.
        listeners.add(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (contacts.isEmpty()) {
                    Intent intent = NotesUtil.createAddEmailContactIntent(url.split(":")[1]);
                    NotesUtil.startActivityWithAnimExtra(activity, intent);
                } else if (contacts.size() == 1) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            contacts.get(0).getContactId());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.android.contacts")
                            .putExtra("com.android.contacts.extra.PHONE_NUMBERS", url.split(":")[1]);
                    NotesUtil.startActivityWithAnimExtra(activity, intent);
                } else {
                    showContactChoices(activity, contacts, true);
                }
            }
        });
        ShrinkButtonAdapter adapter = new ShrinkButtonAdapter(activity.getApplicationContext(), listStrings,
                listeners);
        mailMenu.setContentAdapter(adapter);
        mailMenu.show();
    }

    /**
     * http and any scheme other than tel or mailto, https included, open with ACTION_VIEW tagged
     * with this package as application id; tel and mailto need the view's context to be an
     * Activity.
     */
    @Override
    public void onClick(View widget) {
        if (enabled) {
            String url = this.url;
            if (linkable) {
                Context context = widget.getContext();
                if ("http".equals(Uri.parse(url).getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    context.startActivity(intent);
                } else if ("tel".equals(Uri.parse(url).getScheme())) {
                    showPhoneMenu((Activity)widget.getContext(), url);
                } else if ("mailto".equals(Uri.parse(url).getScheme())) {
                    showMailMenu((Activity)widget.getContext(), url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Unlinkable numbers get no underline and detail_color; others keep the default URLSpan
        // look.
        if (!linkable) {
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.detail_color));
        } else {
            super.updateDrawState(ds);
        }
    }
}
