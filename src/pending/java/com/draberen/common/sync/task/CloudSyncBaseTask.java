/*
 * Base for a sync job of one item type, run on a worker thread. run() checks the type's sync
 * switch, the network and the account, notifies the listener, then calls the subclass's doSync().
 * runFullSync and runPartialSync call the abstract steps in a fixed order, with a cancellation
 * check before each, so cancel() from another thread takes effect at the next step boundary by
 * throwing. Each exit path of run() ends in destroy(), which reports progress, releases resources,
 * unregisters from the account manager and reports the outcome to the listener.
 */
package com.draberen.common.sync.task;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draberen.common.accounts.AccountListener;
import com.draberen.common.accounts.AccountManager;
import com.draberen.common.accounts.SmartisanAccount;
import com.draberen.common.sync.util.Constants;
import com.draberen.common.sync.util.SyncUtils;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.CloudHttp;
import unnamed.HttpCallback;
import unnamed.TaskRecordManager;

public abstract class CloudSyncBaseTask
        implements
            AccountListener,
            Runnable {

    /**
     * Only setSyncTime and getSyncTime touch this; nothing else in this class reads it.
     */
    protected long syncTime;

    public enum Status {
        IDLE, RUNNING, CANCELLED, FINISHED
    }

    protected Thread workerThread;
    protected boolean cancelled = false;
    /**
     * Stays "OK" unless a step fails; destroy() treats exactly "OK" as success, so any failure
     * path must overwrite it.
     */
    protected String errorMessage = "OK";
    protected Context context;
    protected Status status = Status.IDLE;
    protected TaskListener listener = null;
    protected AccountManager accountManager;
    protected SmartisanAccount account;
    protected HashMap<String, Long> cacheMap = null;
    protected ContentResolver contentResolver;
    protected boolean syncEnabled = false;
    protected boolean syncing = false;
    protected boolean dataChanged = false;
    protected boolean manual = false;
    protected boolean forcedSync = false;
    protected String taskName;
    /**
     * Reported to the listener on failure: 1010 when the item is disabled, otherwise whatever
     * parseErrorCode() read from a server response.
     */
    protected int errorCode = 0;
    private Handler mainHandler;
    protected int retryCount = 0;
    /**
     * destroy() sets this to null, and checkDataChanged() uses it, so no sync step may run after
     * destroy().
     */
    protected TaskRecordManager versionStore;

    /**
     * account.getAccountPackage() is called without a null check, so the account manager must
     * already hold an account. destroy() is the only place that unregisters this listener.
     */
    public CloudSyncBaseTask(Context context) {
        this.context = context;
        versionStore = new TaskRecordManager(context);
        accountManager = AccountManager.getInstance(context);
        account = accountManager.getAccount();
        SyncUtils.setAccountPackage(account.getAccountPackage());
        accountManager.registerListener(this);
        contentResolver = this.context.getContentResolver();
        retryCount = SyncUtils.getRetryCount(context);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return context;
    }

    public abstract int getSyncItemType();

    @Override
    public void run() {
        SyncUtils.log("CloudSyncBaseTask", "run() mIsForcedSync = "
                + forcedSync);
        // Recording the running thread is what lets the finally block below call destroy().
        workerThread = Thread.currentThread();
        status = Status.RUNNING;
        // item type 7 runs even when its sync switch is off
        if (!AccountManager.getInstance(context).isSyncEnabled(
                getSyncItemType())
                && getSyncItemType() != 7) {
            // With the switch off, destroy() reports failure with code 1010.
            errorMessage = "sync item disable";
            errorCode = 1010;
            destroy();
            return;
        }
        // Item type 7 and forced syncs use SyncUtils.isConnected(context, false); every other task
        // uses isNetworkAvailable.
        boolean isConnected = (getSyncItemType() != 7 && !forcedSync) ? SyncUtils
                .isNetworkAvailable(context) : SyncUtils
                .isConnected(context, false);
        SyncUtils.log("CloudSyncBaseTask", "run() isConnected = " + isConnected);
        // errorCode keeps its current value (0 for a fresh task), and destroy() reports that to
        // the listener.
        if (!isConnected || account == null) {
            errorMessage = "net work not avaliable or account is null";
            destroy();
            return;
        }
        try {
            if (listener != null) {
                listener.onStart(getSyncItemType());
            }
            // A cancel() arriving before this point stops the task before any sync work.
            checkCancelled();
            doSync();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } finally {
            if (workerThread != null) {
                destroy();
            }
        }
    }

    /**
     * A cancel between steps throws and skips every later step, onFinish included.
     */
    protected void runFullSync() throws Exception {
        checkCancelled();
        onLoadLocal();
        checkCancelled();
        onFetchRemote();
        checkCancelled();
        onApplyChanges();
        checkCancelled();
        onFinish();
    }

    /**
     * Same as runFullSync, except that onSyncDelta replaces onFetchRemote as the second step.
     */
    protected void runPartialSync() throws Exception {
        checkCancelled();
        onLoadLocal();
        checkCancelled();
        onSyncDelta();
        checkCancelled();
        onApplyChanges();
        checkCancelled();
        onFinish();
    }

    protected abstract void doSync() throws Exception;

    protected abstract void onPrepare() throws Exception;

    protected abstract void onLoadLocal() throws Exception;

    protected abstract void onFetchRemote() throws Exception;

    protected abstract void onSyncDelta() throws Exception;

    protected abstract void onApplyChanges() throws Exception;

    protected abstract void onFinish() throws Exception;

    protected abstract String getTaskName();

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setSyncTime(long time) {
        syncTime = time;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Only sets flags, so a running task stops at its next checkCancelled() rather than at once;
     * repeated calls change nothing.
     */
    public void cancel() {
        SyncUtils.log("BaseTask", "cancel " + getSyncItemType());
        if (cancelled) {
            return;
        }
        cancelled = true;
        status = Status.CANCELLED;
    }

    protected void checkCancelled() throws Exception {
        if (cancelled) {
            throw new Exception("Cancelled..");
        }
    }

    /**
     * Returns at once when context is null, which the end of this method sets, so a second call
     * does nothing. onProgress gets errorMessage in the syncId position and null for the hash.
     */
    protected void destroy() {
        SyncUtils.log("CloudSyncBaseTask", "destroy " + errorMessage
                + "  errorCode " + errorCode);
        if (context == null) {
            return;
        }
        if (versionStore != null && account != null) {
            try {
                onProgress(errorMessage, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseResources();
        versionStore = null;
        if (cacheMap != null) {
            cacheMap.clear();
            cacheMap = null;
        }
        synchronized (SyncUtils.LOCK) {
            accountManager.unregisterListener(this);
            if (listener != null) {
                // Success requires errorMessage to be exactly "OK"; cancellation is checked next.
                // Example: a failure whose message is "429" gives onFailure(type, 429), even if
                // errorCode holds another value.
                if ("OK".equals(errorMessage)) {
                    listener.onSuccess(getSyncItemType());
                } else if (cancelled) {
                    listener.onCancelled(getSyncItemType());
                } else if (TextUtils.equals(errorMessage, "429")) {
                    listener.onFailure(getSyncItemType(), 429);
                } else {
                    listener.onFailure(getSyncItemType(), errorCode);
                }
            }
            SyncUtils.log(
                    "CloudSyncBaseTask",
                    "destroy and "
                            + TaskCounter.getInstance().getCount());
            // When no tasks are counted, the stored versions are reset and the shared sync status
            // and state are cleared.
            if (TaskCounter.getInstance().getCount() == 0) {
                SyncUtils.saveVersions(context, new String[]{"", "", "", ""});
                SyncUtils.clearStatus();
                SyncUtils.clearSyncState(context);
            }
        }
        // Clearing context is what the guard at the top of this method detects.
        context = null;
        status = Status.FINISHED;
    }

    protected abstract void releaseResources();

    /**
     * A task equals another task with the same item type, or an Integer holding that type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CloudSyncBaseTask) {
            CloudSyncBaseTask task = (CloudSyncBaseTask) obj;
            return getSyncItemType() == task.getSyncItemType();
        }
        if (obj instanceof Integer) {
            int itemType = (Integer) obj;
            return getSyncItemType() == itemType;
        }
        return false;
    }

    @Override
    public void onAddAccount(Account account) {

    }

    /**
     * Type 6 passes a new token in the string argument, and the held account takes it; other types
     * are ignored. Without an account the task is torn down.
     */
    @Override
    public void onUpdateAccount(int type, String account) {
        if (this.account == null) {
            SyncUtils.log("CloudSyncBaseTask",
                    "when update account,but account is null!");
            destroy();
            return;
        }
        if (type == 6) {
            this.account.updateToken(account);
        }
    }

    protected abstract void onProgress(String syncId, String md5);

    /**
     * Compares the server version cached in preferences under "version" plus the item type, e.g.
     * "version2", with the last version recorded for this account. A manual sync resets the stored
     * versions and always sets dataChanged. Otherwise an empty cached version triggers
     * fetchVersions() first.
     */
    protected void checkDataChanged() throws Exception {
        String version = SyncUtils.getPrefs(context).getString(
                "version" + getSyncItemType(), "");
        if (manual) {
            SyncUtils.saveVersions(context, new String[]{"", "", "", ""});
        } else if (TextUtils.isEmpty(version)) {
            fetchVersions();
            version = SyncUtils.getPrefs(context).getString(
                    "version" + getSyncItemType(), "");
        }
        if (!TextUtils.equals(
                version,
                versionStore
                        .getLastSyncVersion(getSyncItemType(), account.getUid()))
                || manual) {
            dataChanged = true;
        }
        SyncUtils.log("CloudSyncBaseTask", "mDataChanged = " + dataChanged
                + ";mManual = " + manual);
    }

    @Override
    public void onRemoveAccount(Account acc, boolean result) {
        SyncUtils.log("CloudSyncBaseTask", "onRemoveAccount " + result);
        account = null;
        listener = null;
    }

    public void setManual(boolean flag) {
        manual = flag;
    }

    public void setForcedSync(boolean isForcedSync) {
        forcedSync = isForcedSync;
    }

    /**
     * Stores the four versions in the order contacts, calendar, notes, nodisturb, with a null
     * nodisturb stored as an empty string. On failure, errorCode is parsed from the response
     * before the callback throws.
     */
    private void fetchVersions() throws Exception {
        SyncUtils.log("CloudSyncBaseTask", "getVersions");
        String url = Constants.syncApiUrl + "/" + account.getUid()
                + "/u/version.json";
        CloudHttp.get(getContext(), url, new HttpCallback() {

            @Override
            public void onSuccess(String response, HashMap<String, String> headers)
                    throws Exception {
                JSONObject result = new JSONObject(response);
                JSONObject data = result.getJSONObject("data");
                String contacts = data.getString("contacts");
                String calendar = data.getString("calendar");
                String note = data.getString("notes");
                String nodisturb = data.isNull("nodisturb") ? ""
                        : data.getString("nodisturb");
                SyncUtils.saveVersions(CloudSyncBaseTask.this.context, new String[]{contacts,
                        calendar, note, nodisturb});
            }

            @Override
            public void onFailure(int code, String response) throws Exception {
                parseErrorCode(response);
                throw new Exception("get spy error" + code);
            }

            @Override
            public void onComplete(String response) {
            }
        }, account.getToken(), null, true);

    }

    /**
     * Prefers "errno" over "code"; if the response is not JSON or has neither field, errorCode
     * keeps its previous value.
     */
    protected void parseErrorCode(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (!jsonObject.isNull("errno")) {
                errorCode = jsonObject.getInt("errno");
            } else if (!jsonObject.isNull("code")) {
                errorCode = jsonObject.getInt("code");
            }
        } catch (Exception e) {
            return;
        }
    }
}
