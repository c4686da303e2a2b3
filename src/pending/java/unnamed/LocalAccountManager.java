/*
 * Manages the device account of type ApiConfig2.ACCOUNT_TYPE in the Android AccountManager and
 * mirrors its user data in a static AccountInfo cache. bindAccount creates the account with its
 * fields stored as user data, marks the calendar and notes authorities syncable and starts a bind
 * task from TaskFactory. removeLocalAccount runs a remove task and then deletes the system account
 * on a worker thread. The setters write one field each through updateUserData, which also updates
 * the cache and tells listeners. Account lookups and creation go through HeliosHookDispatcher
 * first, and the instance registers itself for system account updates so the cache is refreshed or
 * cleared when accounts change.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocalAccountManager implements OnAccountsUpdateListener {
    /**
     * Lazily created singleton; use getInstance.
     */
    private static LocalAccountManager instance;
    private Context context;
    private AccountManager accountManager;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so the notify loops still work while
     * listeners are added or removed from other threads.
     */
    private CopyOnWriteArrayList<AccountChangeListener> listeners;
    /**
     * Static cache of the bound account's data; set by bindAccount and getAccountInfo, cleared on
     * removal.
     */
    private static AccountInfo currentAccountInfo;
    /**
     * User id of the account most recently removed by removeLocalAccount; null until the first
     * removal.
     */
    private String lastUserId;

    /**
     * HeliosHookDispatcher is asked first. When it intercepts the call, its result is returned and
     * the real AccountManager lookup is skipped.
     */
    private static Account[] findAccounts(AccountManager manager, String type) {
        // The OptionItem carries the JVM descriptor of getAccountsByType, so the dispatcher can
        // match the intercepted call.
        FlaggedValue result = new HeliosHookDispatcher()
            .dispatchPreInvoke(102501, "android/accounts/AccountManager", "getAccountsByType", manager, new Object[]{type}, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        // A hooked value may be null, which is why getLocalAccount checks for null as well as an
        // empty array.
        return result.isFlag() ? (Account[]) result.getValue() : manager.getAccountsByType(type);
    }

    /**
     * Registering with updateImmediately set to true makes the system call onAccountsUpdated at
     * once with the current accounts; a null handler delivers callbacks on the main thread.
     */
    private LocalAccountManager(Context context) {
        this.context = context;
        this.accountManager = AccountManager.get(context);
        this.listeners = new CopyOnWriteArrayList();
        accountManager.addOnAccountsUpdatedListener(this, null, true);

    }

    /**
     * Returns the first account of the type, or null; every presence check in this class goes
     * through here.
     */
    private Account getLocalAccount() {
        Account[] accounts = findAccounts(accountManager, ApiConfig2.ACCOUNT_TYPE);
        return (accounts == null || accounts.length == 0) ? null : accounts[0];
    }

    /**
     * Same interception pattern as findAccounts; a hooked result is unboxed from the returned
     * Boolean.
     */
    private static boolean addAccountExplicitly(AccountManager manager, Account account, String token, Bundle bundle) throws Exception {
        FlaggedValue result = new HeliosHookDispatcher()
            .dispatchPreInvoke(102504, "android/accounts/AccountManager", "addAccountExplicitly", manager, new Object[]{account, token, bundle}, "boolean", new OptionItem(false, "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
        return result.isFlag() ? (Boolean) result.getValue() : manager.addAccountExplicitly(account, token, bundle);
    }

    /**
     * Double-checked creation: only the first caller's context is kept, later contexts are
     * ignored.
     */
    public static LocalAccountManager getInstance(Context context){
        if (instance == null){
            synchronized (LocalAccountManager.class){
                if (instance == null){
                    instance = new LocalAccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Flag 0 calls onAccountAdded; flag 1 calls onAccountRemoved with remove[0], so callers
     * passing 1 must pass at least one boolean or an ArrayIndexOutOfBoundsException follows. Any
     * other flag does nothing.
     */
    private void notifyListeners(Account account, int flag, boolean... remove){
        Log.d("SmartisanAccountManager", "onAccountsUpdated");
        for (AccountChangeListener listener:listeners){
            switch (flag){
                case 0:
                    listener.onAccountAdded(account);
                    break;
                case 1:
                    listener.onAccountRemoved(account, remove[0]);
                default:
                    break;
            }
        }
    }

    /**
     * Sends the numeric key and new value to each listener; AccountInfo.getKey only names the key
     * in the log.
     */
    private void broadcastUpdate(int key, String value){
        SyncUtils.log("SmartisanAccountManager", "onAccountsUpdated and brocast " + AccountInfo.getKey(key));
        for (AccountChangeListener listener:listeners){
            listener.onAccountChanged(key, value);
        }
    }

    /**
     * 更新account数据
     */
    private synchronized void updateUserData(int key, String value){
        SyncUtils.log("SmartisanAccountManager", "preAccountsUpdate " + AccountInfo.getKey(key));

        Account localAccount = getLocalAccount();
        if (localAccount == null){
            return;
        }

        // The int key is turned into the user-data name by AccountInfo.getKey, the same name used
        // for writing below.
        String userData = accountManager.getUserData(localAccount, AccountInfo.getKey(key));

        // Only a changed value is written, broadcast and copied into the cache, so setting the
        // same value twice notifies listeners once.
        if (!TextUtils.equals(userData, value)){
            accountManager.setUserData(localAccount, AccountInfo.getKey(key), value);
            broadcastUpdate(key, value);

            currentAccountInfo.setValue(key, value);
        }
    }

    /**
     * Fails when the argument is null or an account of this type already exists, so only one
     * account is bound at a time.
     */
    public synchronized  void bindAccount(AccountInfo smartisanAccount) throws Exception{
        if (smartisanAccount == null){
            throw new Exception("smartisanAccount is null!!!");
        }

        Account localAccount = getLocalAccount();
        if (localAccount != null){
            throw  new Exception("smartisan account exists");
        }

        // The argument becomes the cache, and prepare() is called on it before its Account and
        // fields are read below.
        currentAccountInfo = smartisanAccount;
        currentAccountInfo.prepare();
        Account smartisanAccountNew = smartisanAccount.getAccount();
        // Every field is stored as a string; booleans go through String.valueOf, and
        // getAccountInfo reads them back by comparing with "true" or "false", so these keys must
        // match the ones read there.
        Bundle bundle = new Bundle();
        bundle.putString("email_addr", smartisanAccount.getEmail());
        bundle.putString("email_verify", String.valueOf(smartisanAccount.isEmailVerified()));
        bundle.putString("nickname", smartisanAccount.getNickname());
        bundle.putString("token", smartisanAccount.getToken());
        bundle.putString("phone_num", smartisanAccount.getPhone());
        bundle.putString("phone_verify", String.valueOf(smartisanAccount.isPhoneVerified()));
        bundle.putString("photo_uri", smartisanAccount.getPhotoUri());
        bundle.putString("photo_url", smartisanAccount.getPhotoUrl());
        bundle.putString("agree", smartisanAccount.getAgree());
        bundle.putString("user_pin_registered", String.valueOf(smartisanAccount.isUserPinRegistered()));
        bundle.putString("user_id", smartisanAccount.getUserId());

        // add account to local account manager
        addAccountExplicitly(accountManager, smartisanAccountNew, smartisanAccount.getToken(), bundle);
        // 将 isSyncable 变量初始化为 1
        ContentResolver.setIsSyncable(smartisanAccountNew, "com.android.calendar", 1);
        ContentResolver.setIsSyncable(smartisanAccountNew, "com.draberen.notes.notesinfo", 1);

        // Automatic sync is turned on only when SyncUtils.isSystemSync() is false; when it is
        // true, the flag is set to false.
        ContentResolver.setSyncAutomatically(smartisanAccountNew, "com.android.calendar", !SyncUtils.isSystemSync());
        ContentResolver.setSyncAutomatically(smartisanAccountNew, "com.draberen.notes.notesinfo", !SyncUtils.isSystemSync());

        // The bind task runs in the background; listeners hear of the new account right away,
        // without waiting for it.
        new AccountSyncTask().execute(smartisanAccount);
        notifyListeners(smartisanAccountNew, 0);
    }

    /**
     * doInBackground runs the TaskFactory bind task on an extra thread and joins it, so the
     * AsyncTask ends only when that task does; a null task does nothing and exceptions are only
     * printed.
     */
    private class AccountSyncTask extends AsyncTask<AccountInfo, String, String>{

        @Override
        protected String doInBackground(AccountInfo... accountInfos) {
            try {
                Runnable accountSyncTask2 = TaskFactory.getInstance().createBindTask(accountInfos[0]);
                if(accountSyncTask2 != null){
                    Thread thread = new Thread(accountSyncTask2);
                    thread.start();
                    thread.join();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * With no argument the cache is returned if set; passing any boolean, even false, forces a
     * reload from the stored user data. With no account, null is returned and the cache is left as
     * it was. The existing object is refilled rather than replaced, so code holding it sees the
     * new values.
     */
    public AccountInfo getAccountInfo(boolean... update) {
        if (currentAccountInfo != null && update.length == 0){
            return currentAccountInfo;
        }

        Account localSmartianAccount = getLocalAccount();

        // 未登录时 localSmartianAccount = null
        if (localSmartianAccount == null) {
            SyncUtils.log("SmartisanAccountManager", "getLocalSmartianAccount is null");
            return null;
        }

        if (currentAccountInfo == null){
            currentAccountInfo = new AccountInfo();
        }

        currentAccountInfo.setUserId(accountManager.getUserData(localSmartianAccount, "user_id"));
        currentAccountInfo.setEmail(accountManager.getUserData(localSmartianAccount, "email_addr"));
        currentAccountInfo.setEmailVerified("true".equals(accountManager.getUserData(localSmartianAccount, "email_verify")));
        currentAccountInfo.setNickname(accountManager.getUserData(localSmartianAccount, "nickname"));
        currentAccountInfo.setToken(accountManager.getUserData(localSmartianAccount, "token"));
        currentAccountInfo.setPhone(accountManager.getUserData(localSmartianAccount, "phone_num"));
        currentAccountInfo.setPhoneVerified("true".equals(accountManager.getUserData(localSmartianAccount, "phone_verify")));
        currentAccountInfo.setAgree(accountManager.getUserData(localSmartianAccount, "agree"));
        // Missing or any non-"false" value reads as registered, while the two verify flags need
        // exactly "true" to be set.
        currentAccountInfo.setUserPinRegistered(!"false".equals(accountManager.getUserData(localSmartianAccount, "user_pin_registered")));
        currentAccountInfo.setPhotoUri(accountManager.getUserData(localSmartianAccount, "photo_uri"));
        currentAccountInfo.setPhotoUrl(accountManager.getUserData(localSmartianAccount, "photo_url"));

        return currentAccountInfo;
    }

    /**
     * Set only in removeLocalAccount, just before the cache is cleared.
     */
    public String getLastUserId(){
        return lastUserId;
    }

    /**
     * Answered by AccountServices, not by the local account lookup that hasAccount uses.
     */
    public synchronized boolean isLogin2() {
        return AccountServices.get(context.getApplicationContext()).isLogin();
    }

    public synchronized boolean hasAccount(){
        return getLocalAccount() != null;
    }

    /**
     * Under system sync the per-authority flag is read, with the key mapped by getSyncAuthority;
     * otherwise one app-wide flag from SyncUtils answers for every key. No account gives false.
     */
    public boolean isSyncEnabled(int key) {
        Account account = getLocalAccount();
        if (account == null) {
            return false;
        }
        boolean sync;
        if (SyncUtils.isSystemSync()) {
            sync = ContentResolver.getSyncAutomatically(account, getSyncAuthority(key));
        } else {
            sync = SyncUtils.isSyncEnabled(context);
        }
        return sync;
    }

    /**
     * Key 2 maps to the calendar authority and 3 to the notes authority; any other key gives null.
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
     * Code 1225 also sends the password_is_changed broadcast; every code, 1225 included, goes to
     * listeners through onAccountChanged with the fixed value "account_error".
     */
    public void notifyAccountError(int errorCode) {
        if (errorCode == 1225) {
            Intent intent = new Intent(
                    "com.draberen.account.password_is_changed");
            context.sendBroadcast(intent);
        }
        for (AccountChangeListener listener : listeners) {
            listener.onAccountChanged(errorCode, "account_error");
        }
    }

    /**
     * Returns at once, without calling the callback, when no account exists; otherwise all work
     * runs on a new thread and this method returns before removal finishes. params is only checked
     * for emptiness: passing any value suppresses the listener notification.
     */
    public synchronized void removeLocalAccount(final boolean removeUser, AccountCallback callback,
                                                Object... params){
        SyncUtils.log("SmartisanAccountManager", "removeLocalSmartisanAccount!!!");

        final Account account = getLocalAccount();
        if (account == null){
            return;
        }

        final AccountCallback callback1 = callback;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (callback1 != null) {
                        callback1.onStart(null);
                    }

                    // Saved so the cache can be put back if the system refuses the removal.
                    AccountInfo oldAccountInfo = currentAccountInfo;

                    Runnable rn = TaskFactory.getInstance().createRemoveTask(oldAccountInfo, removeUser);
                    if (rn != null){
                        Thread t = new Thread(rn);
                        t.start();
                        t.join();
                    }

                    // The remove task has finished here because of the join, so it still saw the
                    // cache; the user id is kept before clearing it.
                    lastUserId = currentAccountInfo.getUserId();
                    currentAccountInfo = null;

                    // getResult blocks this worker thread until the system has finished removing
                    // the account.
                    AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
                    if (((Boolean) future.getResult()).booleanValue()) {
                        if (callback1 != null) {
                            callback1.onSuccess(null);
                        }

                        // Because the cache was already cleared, the onAccountsUpdated callback
                        // for this removal finds no cache and does not announce it a second time.
                        if (params.length == 0) {
                            notifyListeners(account, 1, removeUser);
                        }
                    } else {
                        if (callback1 != null) {
                            callback1.onError(null);
                        }
                        // The cache is restored so a later removal or read still sees the
                        // account's data.
                        currentAccountInfo = oldAccountInfo;
                    }
                }catch (Exception e){
                    // Exceptions from the tasks or getResult are only printed, and the callback
                    // may then get neither onSuccess nor onError.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Adding a listener that is already present does nothing.
     */
    public void addListener(AccountChangeListener changeListener){
        if (!listeners.contains(changeListener)){
            listeners.add(changeListener);
        }
    }

    /**
     * Mirrors isSyncEnabled: the per-authority flag under system sync, otherwise the single
     * app-wide flag for any key.
     */
    public void setSyncEnabled(int key, boolean enabled) {
        Account account = getLocalAccount();
        if (account == null) {
            return;
        }
        if (SyncUtils.isSystemSync()) {
            ContentResolver.setSyncAutomatically(account, getSyncAuthority(key), enabled);
        } else {
            SyncUtils.setSyncEnabled(context, enabled);
        }
    }

    /**
     * Removing a listener that is absent does nothing.
     */
    public void removeListener(AccountChangeListener changeListener){
        if (listeners.contains(changeListener)){
            listeners.remove(changeListener);
        }
    }

    /**
     * Each setter does nothing when no account exists; the int passed to updateUserData picks the
     * AccountInfo key, e.g. 1 for email. Null is rejected for email but passed through for the
     * agreement.
     */
    public void setEmail(String value) {
        if (getLocalAccount() == null || value == null) return;
        updateUserData(1, value);
    }

    public void setAgreement(String value) {
        if (getLocalAccount() == null) return;
        updateUserData(7, value);
    }

    public void setEmailVerified(boolean verified) {
        if (getLocalAccount() == null) return;
        updateUserData(3, String.valueOf(verified));
    }

    public void setUserId(String userId) {
        if (getLocalAccount() == null || userId == null) return;
        updateUserData(0, userId);
    }

    public void setNickname(String nickname) {
        if (getLocalAccount() == null || nickname == null) return;
        updateUserData(2, nickname);
    }

    public void setPhoneVerified(boolean verified) {
        if (getLocalAccount() == null) return;
        updateUserData(4, String.valueOf(verified));
    }

    public void setPhone(String phone) {
        if (getLocalAccount() == null || phone == null) return;
        updateUserData(5, phone);
    }

    public void setToken(String token) {
        SyncUtils.log("SmartisanAccountManager", "updateTicket");
        // Empty tokens are ignored as well as null ones.
        if (getLocalAccount() == null || TextUtils.isEmpty(token)) {
            return;
        }
        updateUserData(6, token);
    }

    public void setUserPinRegistered(boolean registered) {
        if (getLocalAccount() == null) return;
        updateUserData(8, String.valueOf(registered));
    }

    /**
     * Called by the system whenever device accounts change and once right after registration.
     */
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        NotesTraceLog.info("onAccountsUpdated system account manager called");
        Account localAccount = getLocalAccount();
        if (localAccount == null) {
            // account is removed
            NotesTraceLog.info("onAccountsUpdated removed!!");
            // Listeners hear of an external removal once, with removeUser reported as false;
            // clearing the cache afterwards makes later callbacks with no account do nothing.
            if (currentAccountInfo != null) {
                notifyListeners(currentAccountInfo.getAccount(), 1, false);
                currentAccountInfo = null;
            }

        } else {
            // One reload runs per matching account in the array, and each reload reads the first
            // account of the type.
            for (Account account : accounts) {
                if (account.type.equals(ApiConfig2.ACCOUNT_TYPE)) {
                    // 重新读取账户数据
                    getAccountInfo(true);
                }
            }
        }
    }
}
