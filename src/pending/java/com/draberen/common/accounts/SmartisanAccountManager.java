/*
 * Treats the first system account of type Constants.ACCOUNT_TYPE as the logged-in user and keeps a
 * static SmartisanAccount copy of its user data. addAccount writes every field as user data, sets
 * up calendar and notes sync, starts an application-supplied pre-add task and tells listeners.
 * removeAccount runs a pre-remove task and then deletes the system account, all on a background
 * thread. The update* methods go through preAccountsUpdate, which writes only changed values,
 * notifies SmartisanAccountChangedListeners and then updates the cached copy. The manager also
 * registers itself with AccountManager, so changes made outside it either reload the cache or
 * clear it with a removal notice.
 */
package com.draberen.common.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.draberen.common.sync.SyncCommonApplication;
import com.draberen.common.sync.util.CommonUtil;
import com.draberen.common.sync.util.Constants;
import com.draberen.common.sync.util.SecurityUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is used to log in and out the MitaRa account.
 */
public class SmartisanAccountManager implements OnAccountsUpdateListener {

    private static final String TAG = "SmartisanAccountManager";

    /**
     * Notes sync authority, used together with CalendarContract.AUTHORITY; getAuthority maps sync
     * type 3 to it.
     */
    private static final String NOTES_AUTHORITY = "com.draberen.notes.notesinfo";

    /**
     * Event codes for the private onAccountsUpdated(Account, int, boolean...) dispatcher.
     */
    private static final int ADD = 0;

    private static final int REMOVE = 1;

    /**
     * Static cache shared by every caller and thread. addAccount sets it, getAccount reloads it,
     * and account removal clears it.
     */
    private static SmartisanAccount sSmartisanAccount;

    private static SmartisanAccountManager sInstance = null;

    private AccountManager mAccountManager;

    private Context mContext;

    /**
     * A copy-on-write list lets listeners register or unregister while notifications are being
     * sent, including from removeAccount's background thread.
     */
    private CopyOnWriteArrayList<SmartisanAccountChangedListener> mUpdateListeners;

    /**
     * Registering with updateImmediately set to true makes AccountManager call onAccountsUpdated
     * right away, which loads the cache if an account already exists; the null handler sends these
     * callbacks to the main thread.
     */
    private SmartisanAccountManager(Context context) {
        mContext = context;
        mAccountManager = AccountManager.get(context);
        mUpdateListeners = new CopyOnWriteArrayList<SmartisanAccountChangedListener>();
        mAccountManager.addOnAccountsUpdatedListener(this, null, true);
    }

    /**
     * get the instance of the SmartisanAccountManager
     * 
     * @param context
     * @return instance of the SmartisanAccountManager
     */
    public static SmartisanAccountManager getInstance(Context context) {
        // Double-checked creation: only the context from the first call is kept, and later
        // contexts are ignored.
        if (sInstance == null) {
            synchronized (SmartisanAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new SmartisanAccountManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the first account of the type, or null if there is none; any further accounts of the
     * type are ignored.
     */
    private Account _getAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(Constants.ACCOUNT_TYPE);
        return (accounts.length == 0) ? null : accounts[0];
    }

    /**
     * get SmartisanAccount on local
     * 
     * @return SmartisanAccount Object if there is local SmartisanAccount,else return null
     */
    public SmartisanAccount getAccount(boolean... isRefresh) {
        // Reloads from AccountManager when nothing is cached or when any argument is passed,
        // whatever its value, so getAccount(false) also reloads. If no system account exists, it
        // returns null but leaves the cache as it is.
        Account ainfo;
        SmartisanAccount sa = sSmartisanAccount;
        if ((sSmartisanAccount == null) || isRefresh.length != 0) {
            ainfo = _getAccount();
            if (ainfo == null) {
                CommonUtil.log(TAG, "getLocalSmartianAccount is null");
                sa = null;
            } else {
                // Reuses the cached object so that DataChanedListeners already registered on it
                // receive the notifications fired by the setters below.
                if (sSmartisanAccount == null) {
                    sSmartisanAccount = new SmartisanAccount();
                }
                sSmartisanAccount.setId(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_UID));
                sSmartisanAccount.setEmail(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_EMAIL));
                // A verification flag is true only when the stored text is exactly "true"; a
                // missing value gives false.
                sSmartisanAccount.setEmailVerify("true".equals(mAccountManager.getUserData(ainfo,
                        SmartisanAccount.KEY_EMAIL_VERIFY)));
                sSmartisanAccount.setNickname(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_NICK));
                sSmartisanAccount.setTicket(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_TICKET));
                sSmartisanAccount.setPhone(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_PHONE));
                sSmartisanAccount.setPhoneVerify("true".equals(mAccountManager.getUserData(ainfo,
                        SmartisanAccount.KEY_PHONE_VERIFY)));
                sSmartisanAccount.setAgree(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_AGREE));
                // Defaults to true: only the stored text "false" gives false, so a missing value
                // counts as registered.
                sSmartisanAccount.setUserPinRegistered(!"false".equals(mAccountManager.getUserData(
                        ainfo, SmartisanAccount.KEY_USER_PIN_REGISTER)));
                sSmartisanAccount.setPhotoMd5(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_PHOTO));
                sSmartisanAccount.setPhotoURL(mAccountManager.getUserData(ainfo, SmartisanAccount.KEY_PHOTO_URL));
                sa = sSmartisanAccount;
            }
        }
        return sa;
    }

    /**
     * @return true if logged in MitaRa Account
     */
    public synchronized boolean isLogin() {
        return _getAccount() != null;
    }

    /**
     * add MitaRa account
     * 
     * @param smartisanAccount
     * @throws Exception
     */
    public synchronized void addAccount(SmartisanAccount smartisanAccount) throws Exception {
        // Preconditions: the argument must not be null and no account of the type may exist yet;
        // otherwise it throws Exception.
        if (smartisanAccount == null) {
            throw new Exception("smartisanAccount is null!!!");
        }
        Account ainfo = _getAccount();
        if (ainfo != null) {
            throw new Exception("smartisan account exists");
        }
        // The cache is set before the system write, so getAccount returns this instance without
        // reloading.
        sSmartisanAccount = smartisanAccount;
        smartisanAccount.log();
        // The system account is named by the email, so the email must be set before this call.
        ainfo = smartisanAccount.getAccount();

        // Every field is stored as string user data, with booleans written as "true" or "false" to
        // match how getAccount reads them back; the ticket also serves as the password in
        // addAccountExplicitly.
        Bundle userInfo = new Bundle();
        userInfo.putString(SmartisanAccount.KEY_EMAIL, smartisanAccount.getEmail());
        userInfo.putString(SmartisanAccount.KEY_EMAIL_VERIFY, String.valueOf(smartisanAccount.isEmailVerify()));
        userInfo.putString(SmartisanAccount.KEY_NICK, smartisanAccount.getNickname());
        userInfo.putString(SmartisanAccount.KEY_TICKET, smartisanAccount.getTicket());
        userInfo.putString(SmartisanAccount.KEY_PHONE, smartisanAccount.getPhone());
        userInfo.putString(SmartisanAccount.KEY_PHONE_VERIFY, String.valueOf(smartisanAccount.isPhoneVerify()));
        userInfo.putString(SmartisanAccount.KEY_PHOTO, smartisanAccount.getPhotoMd5());
        userInfo.putString(SmartisanAccount.KEY_PHOTO_URL, smartisanAccount.getPhotoURL());
        userInfo.putString(SmartisanAccount.KEY_AGREE, smartisanAccount.getAgree());
        userInfo.putString(SmartisanAccount.KEY_USER_PIN_REGISTER,
                String.valueOf(smartisanAccount.isUserPinRegistered()));
        userInfo.putString(SmartisanAccount.KEY_UID, smartisanAccount.getId());
        mAccountManager.addAccountExplicitly(ainfo, smartisanAccount.getTicket(), userInfo);

        // Both authorities are made syncable. Automatic sync is switched on only when
        // CommonUtil.isSystemSupportSyncable() is false; otherwise it starts off and setSyncEnable
        // controls it.
        ContentResolver.setIsSyncable(
                ainfo, CalendarContract.AUTHORITY, 1);
        ContentResolver.setIsSyncable(
                ainfo, NOTES_AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(
                ainfo, CalendarContract.AUTHORITY, !CommonUtil.isSystemSupportSyncable());
        ContentResolver.setSyncAutomatically(
                ainfo, NOTES_AUTHORITY, !CommonUtil.isSystemSupportSyncable());

        // execute returns at once, so listeners get onAddAccount on the caller's thread without
        // waiting for the pre-add task to finish.
        new InitAddAccount().execute(smartisanAccount);
        onAccountsUpdated(ainfo, ADD, new boolean[0]);
    }

    /**
     * enable sync config
     * 
     * @param enable
     */
    public void setSyncEnable(int type, boolean enable) {
        // With system sync support, turns automatic sync on or off for the authority of the given
        // type. Without it, saves a single task-sync flag and ignores the type. Does nothing when
        // there is no account.
        Account a = _getAccount();
        if (a != null) {
            if (CommonUtil.isSystemSupportSyncable()) {
                ContentResolver.setSyncAutomatically(a, getAuthority(type), enable);
            } else {
                CommonUtil.saveTaskSyncEnabed(mContext, enable);
            }
        }
    }

    /**
     * check weather the sync config is enabled or not
     * 
     * @return {@code true} if it's enabled,return {@code false} oterwise.
     */
    public boolean isSyncEnable(int type) {
        // Reads the setting the same way setSyncEnable writes it, and returns false when there is
        // no account.
        Account a = _getAccount();
        boolean enable = false;
        if (a != null) {
            if (CommonUtil.isSystemSupportSyncable()) {
                enable = ContentResolver.getSyncAutomatically(a, getAuthority(type));
            } else {
                enable = CommonUtil.isTaskSyncEnabled(mContext);
            }
        }
        return enable;
    }

    /**
     * Type 2 gives the calendar authority and type 3 the notes authority; any other type gives
     * null.
     */
    private String getAuthority(int type) {
        String auth = null;
        switch (type) {
            case 2:
                auth = CalendarContract.AUTHORITY;
                break;
            case 3:
                auth = NOTES_AUTHORITY;
                break;
            default:
                break;
        }
        return auth;
    }
    
    /**
     * Ignores a null or empty token, while the other update methods accept an empty string; the
     * log line is written before that check.
     */
    public void updateTicket(String token){
        CommonUtil.log(TAG, "updateTicket " + SecurityUtil.getStoreAccessValue(token));
        if ((_getAccount() != null) && (!TextUtils.isEmpty(token))) {
            preAccountsUpdate(SmartisanAccount.ID_TICKET, token);
        }
    }

    public void updatePhone(String phone) {
        if ((_getAccount() != null) && (phone != null)) {
            preAccountsUpdate(SmartisanAccount.ID_PHONE, phone);
        }
    }

    public void updateNick(String nick) {
        if ((_getAccount() != null) && (nick != null)) {
            preAccountsUpdate(SmartisanAccount.ID_NICK, nick);
        }
    }

    public void updateEmail(String email) {
        if ((_getAccount() != null) && (email != null)) {
            preAccountsUpdate(SmartisanAccount.ID_EMAIL, email);
        }
    }

    public void updatePhoto(String md5) {
        if ((_getAccount() != null) && (md5 != null)) {
            preAccountsUpdate(SmartisanAccount.ID_PHOTO, md5);
        }
    }

    /**
     * The flag is stored as "true" or "false", so preAccountsUpdate skips it when the stored text
     * is already the same.
     */
    public void updatePhoneVerify(boolean isPhoneVerify) {
        if (_getAccount() != null) {
            preAccountsUpdate(SmartisanAccount.ID_PHONE_VERIFY, String.valueOf(isPhoneVerify));
        }
    }

    public void updateEmailVerify(boolean isMailVerify) {
        if (_getAccount() != null) {
            preAccountsUpdate(SmartisanAccount.ID_EMAIL_VERIFY, String.valueOf(isMailVerify));
        }
    }

    /**
     * Passes the value through unchecked, so null is written as well.
     */
    public void updateAgree(String isAgree) {
        if (_getAccount() != null) {
            preAccountsUpdate(SmartisanAccount.ID_AGREE, isAgree);
        }
    }

    public void updateUserPinRegistered(boolean isUserPinRegistered) {
        if (_getAccount() != null) {
            preAccountsUpdate(SmartisanAccount.ID_USER_PIN_REGISTERED, String.valueOf(isUserPinRegistered));
        }
    }

    /**
     * Runs the application's pre-add task on its own thread and joins it, so the AsyncTask worker
     * waits until the task ends. A null task means nothing runs, and any exception is printed and
     * swallowed.
     */
    private class InitAddAccount extends AsyncTask<SmartisanAccount, String, String> {

        @Override
        protected String doInBackground(SmartisanAccount... params) {
            try {
                Runnable task = SyncCommonApplication.getInstance().getPreAddAccountInvokeRunnable(
                        params[0]);
                if (task != null) {
                    Thread thread = new Thread(task);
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
     * remove the MitaRa account
     * 
     * @param clearServer
     * @param listener
     * @param notify
     */
    public synchronized void removeAccount(final boolean clearServer, final OptionListener listener, final Object... notify) {
        // Does nothing when no account exists. Otherwise it returns at once, and a new thread
        // calls onStart, runs and joins the pre-remove task, clears the cache, removes the system
        // account and waits for the result. Passing any value in notify stops the REMOVE notice
        // from being sent.
        CommonUtil.log(TAG, "removeLocalSmartisanAccount!!!");
        final SmartisanAccountManager self = this;
        final Account ai = _getAccount();
        if (ai != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            listener.onStart(null);
                        }
                        SmartisanAccount sa = sSmartisanAccount;
                        Runnable r = SyncCommonApplication.getInstance()
                                .getPreRemoveAccountInvokeRunnable(sa, clearServer);
                        if (r != null) {
                            Thread t = new Thread(r);
                            t.start();
                            t.join();
                        }
                        // The cache is cleared before removal, so when the system callback
                        // onAccountsUpdated(Account[]) finds the account gone it sees a null cache
                        // and sends no second REMOVE notice.
                        sSmartisanAccount = null;
                        AccountManagerFuture<Boolean> f = mAccountManager.removeAccount(ai, null,
                                null);
                        // getResult blocks this thread until removal finishes. If it throws, the
                        // exception is only printed, and the listener gets neither onSuccess nor
                        // onError.
                        if (f.getResult()) {
                            if (listener != null) {
                                listener.onSuccess(null);
                            }
                            if (notify.length == 0) {
                                self.onAccountsUpdated(ai, REMOVE, clearServer);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(null);
                            }
                            // On failure the cached account that was saved before clearing is put
                            // back.
                            sSmartisanAccount = sa;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }).start();
        }
    }

    /**
     * Register a SmartisanAccountChangedListener object.
     * 
     * @param listener
     */
    public void registerAccountsUpdateListener(SmartisanAccountChangedListener listener) {
        // Adds the listener only if it is not already in the list, so each one is notified once
        // per event.
        if (!mUpdateListeners.contains(listener)) {
            mUpdateListeners.add(listener);
        }
    }

    /**
     * UnRegister a SmartisanAccountChangedListener object
     * 
     * @param listener
     */
    public void unRegisterAccountsUpdateListener(SmartisanAccountChangedListener listener) {
        if (mUpdateListeners.contains(listener)) {
            mUpdateListeners.remove(listener);
        }
    }

    /**
     * ADD leads to onAddAccount. REMOVE leads to onRemoveAccount with options[0] as its boolean
     * argument, so REMOVE callers must pass at least one boolean.
     */
    private void onAccountsUpdated(Account account, int type, boolean... options) {
        for (SmartisanAccountChangedListener l : mUpdateListeners) {
            switch (type) {
                case ADD:
                    l.onAddAccount(account);
                    break;
                case REMOVE:
                    l.onRemoveAccount(account, options[0]);
                default:
                    break;
            }
        }
    }

    /**
     * 根据错误码来更新帐号信息
     * 
     * @param errorCode
     */
    public void updateAccountByCode(int errorCode) {
        // Every error code, not only this one, is then passed to all listeners through
        // onUpdateAccount(errorCode, "account_error"), the same callback that carries field IDs.
        if (errorCode == 1225) { // 密码修改的时候广播通知smartisan os
            Intent intent = new Intent("com.draberen.account.password_is_changed");
            mContext.sendBroadcast(intent);
        }
        // 更新状态
        for (SmartisanAccountChangedListener l : mUpdateListeners) {
            l.onUpdateAccount(errorCode, "account_error");
        }
    }

    /**
     * Compares the stored value under getKey(key) with the new one (two nulls count as equal) and
     * writes only when they differ; for example, a second updatePhone("123") does nothing.
     * Listeners are notified before the cache is updated, so at that point the cached object still
     * holds the old value.
     */
    private synchronized void preAccountsUpdate(int key, String value) {
        CommonUtil.log(TAG, "preAccountsUpdate " + SmartisanAccount.getKey(key));
        Account a = _getAccount();
        if (a != null) {
            String old = mAccountManager.getUserData(a, SmartisanAccount.getKey(key));
            if (!TextUtils.equals(old, value)) {
                mAccountManager.setUserData(a, SmartisanAccount.getKey(key), value);
                onAccountsUpdated(key, value);
                if (sSmartisanAccount != null) {
                    sSmartisanAccount.update(key, value);
                }
            }
        }
    }

    /**
     * Sends a field change to every SmartisanAccountChangedListener, using the field ID and its
     * new value.
     */
    private void onAccountsUpdated(int key, String value) {
        CommonUtil.log(TAG, "onAccountsUpdated and brocast " + SmartisanAccount.getKey(key));
        for (SmartisanAccountChangedListener l : mUpdateListeners) {
            l.onUpdateAccount(key, value);
        }
    }

    /**
     * Called by AccountManager after accounts of any type change, and once at registration. If
     * this type's account is gone and a cache exists, it sends REMOVE with false and drops the
     * cache. Otherwise it reloads the cache once for each account of this type in the array.
     */
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        CommonUtil.log("onAccountsUpdated", "system account manager called");
        if (_getAccount() == null) {
            CommonUtil.log("onAccountsUpdated", "removed!!");
            if (sSmartisanAccount != null) {
                onAccountsUpdated(sSmartisanAccount.getAccount(), REMOVE, false);
                sSmartisanAccount = null;
            }
        } else {
            for (Account account : accounts) {
                if (account.type.equals(Constants.ACCOUNT_TYPE)) {
                    getAccount(true);
                }
            }
        }
    }
}
