/*
 * Implements the login contract on top of AccountTicketStore. requestAccountTicket asks an
 * external content provider for a ticket, decrypts it and stores it. startLogin launches an
 * external accounts activity. getSystemAccount takes the first device account of one type, and
 * isAccountChanged compares that account's name with the stored account id. Account lookups go
 * through a hook dispatcher that can supply the result in place of AccountManager.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

public class AccountLoginHelper extends AccountTicketStore implements LoginManager {
    /**
     * If HeliosHookDispatcher intercepts the call, its result replaces the real AccountManager
     * lookup.
     */
    private static Account[] getAccountsByType(AccountManager accountManager, String str) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(102501, "android/accounts/AccountManager", "getAccountsByType", accountManager, new Object[]{str}, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        return (result.isFlag() ? (Account[]) result.getValue() : accountManager.getAccountsByType(str));
    }

    @Override
    public void requestAccountTicket(Context context) {
        Uri parse = Uri.parse("content://com.mitara.cloudsync.accountcenter");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("pkg", context.getPackageName());
            // When the call returns null, str stays null and nothing is stored.
            Bundle call = contentResolver.call(parse, "request_account_ticket", (String) null, bundle);
            String str = null;
            if (call != null) {
                String str2 = "cloudsync_ticket";
                str = call.getString(str2, (String) null);
            }
            // Only a non-empty ticket is decrypted and saved; any exception thrown in this block
            // is printed and swallowed.
            if (!TextUtils.isEmpty(str)) {
                String decryptWithFixedKey = decryptWithFixedKey(str);
                saveAccountTicket(decryptWithFixedKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.mitara.cloudsync", "com.mitara.accounts.AccountsActivity");
        String str = "smartisan_origin_app_tag";
        intent.putExtra(str, "register_login");
        String str2 = "anim_resource_id";
        intent.putExtra(str2, new int[]{0, 1});
        // Request code 1 identifies this launch when the result comes back to the activity.
        activity.startActivityForResult(intent, 1);
        // This runs right after the launch, so the transition applies to that activity start.
        activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    @Override
    public boolean isAccountChanged() {
        Account account = getSystemAccount();
        // Having no device account of this type counts as a change.
        if (account == null) {
            return true;
        }
        return !TextUtils.equals(account.name, getAccountId());
    }

    @Override
    public String getAccountName() {
        // This throws NullPointerException when no account of the type exists, because
        // getSystemAccount then returns null.
        return getSystemAccount().name;
    }

    @Override
    public Account getSystemAccount() {
        Account[] accountsByType = getAccountsByType((AccountManager) NotesApplication.getAppContext().getSystemService(Context.ACCOUNT_SERVICE), "com.draberen");
        // When there are several accounts, only the first one returned is used.
        if (accountsByType.length == 0) {
            return null;
        }
        return accountsByType[0];
    }
}
