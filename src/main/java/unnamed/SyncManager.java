/*
 * Lazily created singleton that starts a content sync for the notes authority and reports the
 * outcome to one ApplicationStateListener. requestSync does nothing until setCallback has supplied
 * a listener. Once running, results can arrive on two paths: a broadcast receiver for the
 * cloud-sync result action, and a SyncProgressListener registered with ThreadExecutorManager. Both
 * paths clear the shared syncing flag, tell the callback, and detach themselves after a final
 * event. The account lookup first passes through a hook dispatcher that may supply the account
 * array.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

import com.mitara.notes.NotesApplication;

public class SyncManager {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static SyncManager instance;
    private NotesApplication.ApplicationStateListener callback;
    private String authority;
    /**
     * Acts only on the sync-result action. It unregisters after any such broadcast, even one for
     * another authority, so each registration made by requestSync handles a single result.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.draberen.cloudsync.user_data_sync_result".equals(intent.getAction())) {
                // authority is set in requestSync before the receiver is registered, so it is
                // non-null here.
                if (authority.equals(intent.getStringExtra("authority"))) {
                    // Any status other than "OK", including a missing extra, counts as an error.
                    // The error_code extra, which may be null, is then passed to onMessage.
                    if ("OK".equals(intent.getStringExtra("sync_status"))) {
                        NotesLog.logInfo(" sync done");
                        if (callback != null) {
                            callback.onSucceeded();
                        }
                    } else {
                        NotesLog.logInfo(" sync error");
                        String errorCode = intent.getStringExtra("error_code");
                        if (callback != null) {
                            callback.onMessage(errorCode);
                        }
                    }
                    syncing = false;
                }
                context.unregisterReceiver(syncReceiver);
            }
        }
    };
    private boolean syncing = false;
    private SyncProgressListener syncListener = new SyncProgressListener();

    private SyncManager() {
    }

    /**
     * The dispatcher's pre-invoke hook can supply the result. When it is flagged, that value is
     * returned as the account array and AccountManager is never queried.
     */
    private static Account[] getAccountsByType(AccountManager accountManager, String accountType) {
        Account[] accounts;
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        String methodNameReal = "getAccountsByType";
        FlaggedValue invokeValue = dispatcher.dispatchPreInvoke(102501, "android/accounts/AccountManager", methodNameReal, accountManager,
                new Object[]{accountType}, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (invokeValue.isFlag()) {
            accounts = (Account[]) invokeValue.getValue();
            return accounts;
        }
        accounts = accountManager.getAccountsByType(accountType);
        return accounts;
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * The listener keeps its own copy of the callback. A setCallback made after this point does
     * not reach it until the next registration.
     */
    private void registerSyncListener() {
        ThreadExecutorManager.getInstance().addListener(syncListener);
        syncListener.setCallback(callback);
    }

    private void unregisterSyncListener() {
        ThreadExecutorManager.getInstance().removeListener(syncListener);
        syncListener.setCallback(null);
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Clears both the outer and the listener's copy, so neither result path calls back.
     */
    public void clearCallback() {
        callback = null;
        if (syncListener == null) {
            return;
        }
        syncListener.setCallback(null);
    }

    public void setCallback(NotesApplication.ApplicationStateListener callback) {
        this.callback = callback;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void requestSync(Context context, boolean forceSyncData) {
        if (callback == null) {
            return;
        }

        // The listener is registered before the account check, so it is attached even when no
        // account is found below.
        registerSyncListener();

        Bundle bundle = new Bundle();
        bundle.putBoolean("force", true);
        bundle.putBoolean("expedited", true);
        bundle.putBoolean("force_sync_data", forceSyncData);
        authority = "com.draberen.notes.notesinfo";
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = getAccountsByType(accountManager, "com.draberen.notes.account");
        // With no matching account, onMessage(null) is reported, no sync is requested and syncing
        // stays unchanged.
        if (accounts.length == 0) {
            if (callback != null) {
                callback.onMessage(null);
            }
            return;
        }
        // Set before the request, so isSyncing is already true while the sync is pending.
        syncing = true;
        NotesLog.logInfo(" sync start");
        // Only the first matching account is synced.
        ContentResolver.requestSync(accounts[0], authority, bundle);
        IntentFilter filter = new IntentFilter("com.draberen.cloudsync.user_data_sync_result");
        // The cloud sync service sends the result, so the receiver is exported as before Android 13.
        ContextCompat.registerReceiver(context, syncReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Reacts to progress, success and start events only for task 3. onCancel detaches for any
     * task.
     */
    class SyncProgressListener implements SyncStateListener {

        private NotesApplication.ApplicationStateListener callback;

        @Override
        public void onProgress(int task, int code) {
            // A progress event for task 3 is treated as final: the code is passed to onMessage as
            // a string, for example 7 as "7", and the listener detaches.
            if (task == 3) {
                setSyncing(false);
                if (callback != null) {
                    callback.onMessage(String.valueOf(code));
                }
                unregisterSyncListener();
            }
        }

        @Override
        public void onCancel(int task) {
            // Detaches without changing syncing or notifying the callback.
            unregisterSyncListener();
        }

        @Override
        public void onSuccess(int task) {
            if (task == 3) {
                setSyncing(false);
                if (callback != null) {
                    callback.onSucceeded();
                }
                unregisterSyncListener();
            }
        }

        @Override
        public void onStart(int task) {
            // Marks syncing, and the listener stays registered for the final event.
            if (task == 3) {
                setSyncing(true);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }

        public void setCallback(NotesApplication.ApplicationStateListener callback) {
            this.callback = callback;
        }
    }
}
