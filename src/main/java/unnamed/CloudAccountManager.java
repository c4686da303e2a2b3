/*
 * Keeps a single process-wide CloudAccount cache that mirrors the first system account of type
 * AccountConfig.PACKAGE_NAME. Each field is stored as AccountManager user data under keys from
 * CloudAccount.getFieldKey, and changes are passed on to registered AccountCallback listeners.
 * Account lookups go through getAccountsByType, where a flagged HeliosHookDispatcher pre-invoke
 * result replaces the real AccountManager call. The singleton registers itself as an
 * accounts-updated listener when it is built, so additions, removals and edits on the system side
 * reload or clear the cache. Creation and removal also run SyncTaskProxy hooks on worker threads,
 * and creation sets up the calendar and notes sync authorities.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one cached CloudAccount in sync with the system account of type
 * AccountConfig.PACKAGE_NAME, and tells registered AccountCallback listeners when that account is
 * added, removed or changes.
 */
public class CloudAccountManager implements OnAccountsUpdateListener {
    private static final String TAG = "SmartisanAccountManager";

    /**
     * Created lazily by getInstance and holds the Context passed on the first call.
     */
    private static CloudAccountManager instance;
    private Context context;
    private AccountManager accountManager;
    /**
     * Static, so every caller in the process shares the cached account. Null means it is not
     * loaded yet or has been removed. loadAccountInfo and createAccount fill it; removeAccount and
     * onAccountsUpdated clear it.
     */
    private static CloudAccount smartisanAccount;
    /**
     * Copy-on-write, so the notify loops can iterate while listeners are added or removed on other
     * threads.
     */
    private CopyOnWriteArrayList<AccountCallback> listeners;
    /**
     * Uid of the last account removed through removeAccount. It is kept after the cache is cleared
     * so callers can still read it.
     */
    private String removedUserId;
    /**
     * Runs the SyncTaskProxy pre-add hook off the calling thread; createAccount starts it after
     * the system account has been added.
     */
    private class SyncTask extends AsyncTask<CloudAccount, String, String> {
        @Override
        protected String doInBackground(CloudAccount... accounts) {
            try {
                // The proxy may return null when there is nothing to run. Otherwise the runnable
                // gets its own thread, and join blocks this background task until that thread
                // ends. Failures are only printed and do not undo the account creation.
                Runnable runnable = SyncTaskProxy.getInstance().preAddAccount(accounts[0]);
                if (runnable != null) {
                    Thread thread = new Thread(runnable);
                    thread.start();
                    thread.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the hook's value when the dispatcher flags the call as handled, and the real
     * AccountManager lookup otherwise. Every account check in the class reaches this through
     * getSmartisanAccount.
     */
    private static Account[] getAccountsByType(AccountManager accountManager, String packageName) {
        HeliosHookDispatcher builder = new HeliosHookDispatcher();
        FlaggedValue callResult = builder.dispatchPreInvoke(102501,
                "android/accounts/AccountManager", "getAccountsByType", accountManager,
                new Object[] { packageName }, "android.accounts.Account[]",
                new OptionItem(false,
                        "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (callResult.isFlag()) {
            return (android.accounts.Account[]) callResult.getValue();
        }
        return accountManager.getAccountsByType(packageName);
    }

    /**
     * Same hook pattern as getAccountsByType: a flagged FlaggedValue replaces the real
     * addAccountExplicitly result.
     */
    private static boolean addAccountExplicitly(AccountManager accountManager, Account account, String password, Bundle userdata) throws Exception {
        HeliosHookDispatcher builder = new HeliosHookDispatcher();
        FlaggedValue callResult = builder.dispatchPreInvoke(102504,
                "android/accounts/AccountManager", "addAccountExplicitly", accountManager,
                new Object[] { account, password, userdata }, "boolean",
                new OptionItem(false,
                        "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
        if (callResult.isFlag()) {
            return (Boolean) callResult.getValue();
        }
        return accountManager.addAccountExplicitly(account, password, userdata);
    }

    /**
     * Maps a sync type to its content authority: 2 is calendar, 3 is notes, and any other type
     * gives null.
     */
    private String getSyncAuthority(int type) {
        switch (type) {
        case 2:
            return "com.android.calendar";
        case 3:
            return "com.draberen.notes.notesinfo";
        default:
            return null;
        }
    }

    /**
     * Registers with updateImmediately set to true, so onAccountsUpdated runs once right after
     * registration with the current accounts. The null handler means callbacks arrive on the main
     * thread.
     */
    private CloudAccountManager(Context context) {
        this.context = context;
        accountManager = AccountManager.get(context);
        listeners = new CopyOnWriteArrayList<AccountCallback>();
        accountManager.addOnAccountsUpdatedListener(this, null, true);
    }

    /**
     * Double-checked lazy creation. Only the Context from the first call is kept; later arguments
     * are ignored.
     */
    public static CloudAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudAccountManager.class) {
                if (instance == null) {
                    instance = new CloudAccountManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Action 0 calls onAccountRemoved and action 1 calls onAccountUpdated with args[0], so action
     * 1 needs at least one boolean. Other actions do nothing. For example, removeAccount passes
     * (account, 1, cleanData), and each listener receives cleanData.
     */
    private void notifyAccountsUpdated(Account account, int action, boolean... args) {
        Log.d(TAG, "onAccountsUpdated");
        for (AccountCallback listener : listeners) {
            switch (action) {
            case 0:
                listener.onAccountRemoved(account);
                break;
            case 1:
                listener.onAccountUpdated(account, args[0]);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Sends a changed user-data field to every listener through onAccountError, with the field
     * number and its new value in place of an error code and message.
     */
    private void broadcastUserData(int field, String data) {
        DebugLog.logDebug(TAG, "onAccountsUpdated and brocast " + CloudAccount.getFieldKey(field));
        for (AccountCallback listener : listeners) {
            listener.onAccountError(field, data);
        }
    }

    /**
     * Synchronized so that concurrent updates do not interleave the read, the write and the cache
     * update. It writes only when the stored value differs; TextUtils.equals treats two nulls as
     * equal, so storing null over a missing key does nothing. The order is system user data, then
     * listeners, then the cached field.
     */
    private synchronized void updateUserData(int field, String data) {
        DebugLog.logDebug(TAG, "preAccountsUpdate " + CloudAccount.getFieldKey(field));
        Account account = getSmartisanAccount();
        if (account == null) {
            return;
        }
        if (!TextUtils.equals(accountManager.getUserData(account, CloudAccount.getFieldKey(field)),
            data)) {
            accountManager.setUserData(account, CloudAccount.getFieldKey(field), data);
            broadcastUserData(field, data);
            smartisanAccount.updateField(field, data);
        }
    }

    /**
     * Rejects a null argument, and rejects the call when a system account of this type already
     * exists. The argument becomes the static cache before reset is called on it. Its fields are
     * then written as user data under the same keys that loadAccountInfo reads back.
     */
    public synchronized void createAccount(CloudAccount smartisanAccount) throws Exception {
        if (smartisanAccount == null) {
            throw new Exception("smartisanAccount is null!!!");
        }
        if (getSmartisanAccount() != null) {
            throw new Exception("smartisan account exists");
        }
        CloudAccountManager.smartisanAccount = smartisanAccount;
        smartisanAccount.reset();
        Account account = smartisanAccount.getAccount();
        Bundle bundle = new Bundle();
        bundle.putString("email_addr",
                smartisanAccount.getEmail());
        bundle.putString("email_verify",
                String.valueOf(smartisanAccount.isEmailVerified()));
        bundle.putString("nickname",
                smartisanAccount.getNickname());
        bundle.putString("token",
                smartisanAccount.getToken());
        bundle.putString("phone_num",
                smartisanAccount.getCellphone());
        bundle.putString("phone_verify",
                String.valueOf(smartisanAccount.isPhoneVerified()));
        bundle.putString("photo_uri",
                smartisanAccount.getPhotoUri());
        bundle.putString("photo_url",
                smartisanAccount.getAvatarUrl());
        bundle.putString("agree", smartisanAccount.getAgree());
        bundle.putString("user_pin_registered",
                String.valueOf(smartisanAccount.isPinRegistered()));
        bundle.putString("user_id", smartisanAccount.getUid());
        // The token is stored twice: once as the account password and once as the "token"
        // user-data entry.
        addAccountExplicitly(accountManager, account, smartisanAccount.getToken(), bundle);
        // Both authorities are marked syncable. Automatic sync is set to the inverse of
        // DebugLog.isSystemSyncEnabled().
        ContentResolver.setIsSyncable(account, "com.android.calendar", 1);
        ContentResolver.setIsSyncable(account, "com.draberen.notes.notesinfo", 1);
        ContentResolver.setSyncAutomatically(account, "com.android.calendar",
                !DebugLog.isSystemSyncEnabled());
        ContentResolver.setSyncAutomatically(account, "com.draberen.notes.notesinfo",
                !DebugLog.isSystemSyncEnabled());
        // The pre-add hook runs asynchronously, so createAccount returns before the hook finishes.
        new SyncTask().execute(smartisanAccount);
        notifyAccountsUpdated(account, 0);
    }
    /**
     * Called with no arguments, it returns a non-null cache as it is. Passing any argument, as
     * onAccountsUpdated does with true, forces a reread from system user data into the existing
     * cache object. Returns null when no system account exists, and leaves the cache untouched in
     * that case.
     */
    public CloudAccount loadAccountInfo(boolean... args) {
        if (smartisanAccount != null && args.length == 0) {
            return smartisanAccount;
        }
        Account account = getSmartisanAccount();
        if (account == null) {
            DebugLog.logDebug(TAG, "getLocalSmartianAccount is null");
            return null;
        }
        if (smartisanAccount == null) {
            smartisanAccount = new CloudAccount();
        }
        smartisanAccount.setUid(accountManager.getUserData(account,
                "user_id"));
        smartisanAccount.setEmail(accountManager.getUserData(account,
                "email_addr"));
        // The verified flags are true only for the exact string "true", so a missing key reads as
        // false.
        smartisanAccount.setEmailVerified(String.valueOf(true)
                .equals(accountManager.getUserData(account,
                        "email_verify")));
        smartisanAccount.setNickname(accountManager.getUserData(account,
                "nickname"));
        smartisanAccount.setToken(accountManager.getUserData(account,
                "token"));
        smartisanAccount.setCellphone(accountManager.getUserData(account,
                "phone_num"));
        smartisanAccount.setPhoneVerified(String.valueOf(true)
                .equals(accountManager.getUserData(account,
                        "phone_verify")));
        smartisanAccount.setAgree(accountManager.getUserData(account,
                "agree"));
        // Pin registration works the other way round: only the exact string "false" gives false,
        // so a missing key reads as true.
        smartisanAccount.setPinRegistered(!(String.valueOf(false)
                .equals(accountManager.getUserData(account,
                        "user_pin_registered"))));
        smartisanAccount.setPhotoUri(accountManager.getUserData(account,
                "photo_uri"));
        smartisanAccount.setAvatarUrl(accountManager.getUserData(account,
                "photo_url"));
        return smartisanAccount;
    }

    public String getRemovedUserId() {
        return removedUserId;
    }

    /**
     * Asks the client from ClientFactory for its login state. This is separate from hasAccount,
     * which only checks that the system account exists.
     */
    public synchronized boolean isLogin2() {
        return ClientFactory.getClient(
                context.getApplicationContext()).isLogin();
    }

    public synchronized boolean hasAccount() {
        return getSmartisanAccount() != null;
    }
    /**
     * Takes the first account of the configured type, or null when the lookup returns null or an
     * empty array.
     */
    private Account getSmartisanAccount() {
        Account[] accounts = getAccountsByType(accountManager, AccountConfig.PACKAGE_NAME);
        if (accounts == null || accounts.length == 0) {
            return null;
        } else {
            return accounts[0];
        }
    }

    /**
     * When system sync is on, reads the auto-sync flag of the type's authority. Otherwise it
     * returns a single app-wide flag from DebugLog, whatever the type. With no system account the
     * answer is false.
     */
    public boolean isSyncEnabled(int type) {
        Account account = getSmartisanAccount();
        if (account == null) {
            return false;
        }
        if (DebugLog.isSystemSyncEnabled()) {
            return ContentResolver.getSyncAutomatically(account, getSyncAuthority(type));
        } else {
            return DebugLog.isSyncEnabled(context);
        }
    }

    /**
     * Code 1225 also sends the password-changed broadcast. Every code is then passed to all
     * listeners with "account_error" as its data.
     */
    public void notifyAccountError(int errorCode) {
        if (1225 == errorCode) {
            Intent intent = new Intent("com.draberen.account.password_is_changed");
            context.sendBroadcast(intent);
        }
        for (AccountCallback listener : listeners) {
            listener.onAccountError(errorCode, "account_error");
        }
    }

    /**
     * Returns at once and does the work on a new thread, in this order: callback.onSuccess, the
     * SyncTaskProxy pre-remove hook (joined so it finishes first), recording removedUserId,
     * clearing the cache, and finally a blocking system removal. Passing any extra args suppresses
     * the listener notice on success.
     */
    public synchronized void removeAccount(final boolean cleanData,
            final IdCallback callback, final Object... args) {
        DebugLog.logDebug(TAG, "removeLocalSmartisanAccount!!!");
        final Account account = getSmartisanAccount();
        if (account == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(callback != null) callback.onSuccess(null);
                    // Kept so the cache can be restored if the system refuses the removal.
                    final CloudAccount removedAccount = smartisanAccount;
                    Runnable runnable = SyncTaskProxy.getInstance().preRemoveAccount(
                            smartisanAccount, cleanData);
                    if (runnable != null) {
                        Thread thread = new Thread(runnable);
                        thread.start();
                        thread.join();
                    }
                    removedUserId = smartisanAccount.getUid();
                    // The cache is cleared before the system removal, so the onAccountsUpdated
                    // call triggered by that removal finds an empty cache and sends no second
                    // notice.
                    smartisanAccount = null;
                    // getResult blocks this worker thread until AccountManager reports whether the
                    // account was removed.
                    boolean result = accountManager.removeAccount(account, null, null)
                            .getResult();
                    if (result) {
                        if(callback != null) callback.onComplete(null);
                        if (args.length == 0) {
                            notifyAccountsUpdated(account, 1, cleanData);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(null);
                        }
                        // removal failed, restore the cached account
                        smartisanAccount = removedAccount;
                    }
                } catch (Exception e) {
                    // Any exception, including one from the hook or from getResult, is only
                    // printed, and the callback gets no further call.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The contains check stops a listener from being registered twice, so each listener gets each
     * notice once.
     */
    public void addListener(AccountCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Mirrors isSyncEnabled. With system sync on, it sets auto-sync for the type's authority;
     * otherwise it sets the single app-wide flag. Without a system account it does nothing.
     */
    public void setSyncEnabled(int type, boolean autoSync) {
        Account account = getSmartisanAccount();
        if (account == null) {
            return;
        }
        if (DebugLog.isSystemSyncEnabled()) {
            ContentResolver.setSyncAutomatically(account, getSyncAuthority(type), autoSync);
        } else {
            DebugLog.setSyncEnabled(context, autoSync);
        }
    }

    public void removeListener(AccountCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Each update method sends a fixed field number to updateUserData: 0 user id, 1 email, 2
     * nickname, 3 email verified, 4 phone verified, 5 phone number, 6 photo uri, 7 token, 8 pin
     * registered. The string setters skip null values before that call.
     */
    public void updateEmailAddress(String emailAddres) {
        if (getSmartisanAccount() == null || emailAddres == null) {
            return;
        }
        updateUserData(1, emailAddres);
    }

    /**
     * Unlike the other string setters, this one does not filter out a null token and passes it on.
     */
    public void updateToken(String token) {
        if (getSmartisanAccount() == null) {
            return;
        }
        updateUserData(7, token);
    }

    public void updateEmailVerified(boolean emailVerified) {
        if (getSmartisanAccount() == null) {
            return;
        }
        updateUserData(3,
                String.valueOf(emailVerified));
    }

    public void updateUserId(final String userId) {
        if (getSmartisanAccount() == null || userId == null) {
            return;
        }
        updateUserData(0, userId);
    }

    public void updateNickname(final String nickname) {
        if (getSmartisanAccount() == null || nickname == null) {
            return;
        }
        updateUserData(2, nickname);
    }

    public void updatePhoneVerified(boolean phoneVerified) {
        if (getSmartisanAccount() == null) {
            return;
        }
        updateUserData(4,
                String.valueOf(phoneVerified));
    }

    public void updatePhoneNumber(final String phoneNumber) {
        if (getSmartisanAccount() == null || phoneNumber == null) {
            return;
        }
        updateUserData(5, phoneNumber);
    }

    /**
     * Empty photo uris are ignored as well as null ones.
     */
    public void updatePhotoUri(final String photoUri) {
        DebugLog.logDebug(TAG, "updateTicket " + photoUri);
        if (getSmartisanAccount() == null || TextUtils.isEmpty(photoUri)) {
            return;
        }
        updateUserData(6, photoUri);
    }

    public void updatePinRegistered(boolean pinRegistered) {
        if (getSmartisanAccount() == null) {
            return;
        }
        updateUserData(8,
                String.valueOf(pinRegistered));
    }

    /**
     * Runs on every system account change and once at registration. If the account of this type is
     * gone while a cache exists, listeners get onAccountUpdated with false and the cache is
     * cleared. If the account exists, the cache is reloaded once for each matching entry in the
     * list.
     */
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        NoteLog.logInfo("onAccountsUpdated system account manager called");
        if (getSmartisanAccount() == null) {
            NoteLog.logInfo("onAccountsUpdated removed!!");
            if (smartisanAccount != null) {
                notifyAccountsUpdated(smartisanAccount.getAccount(), 1, false);
                smartisanAccount = null;
            }
        } else {
            for (Account a : accounts) {
                if (a.type.equals(AccountConfig.PACKAGE_NAME)) {
                    loadAccountInfo(true);
                }
            }
        }
    }
}
