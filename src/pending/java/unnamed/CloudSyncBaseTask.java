/*
 * A sync task meant to run on a worker thread: run checks that sync is enabled for its type and
 * that the network and account are available, then calls the subclass's doSync. syncLocalChanges
 * and doIncrementalSync chain the abstract steps prepareSync, a load step, syncRemote and
 * finishSync, checking the cancel flag before each one. destroy turns errorMessage, errorCode and
 * the cancel flag into one listener callback. When no tasks are left running, destroy also clears
 * the saved versions and resets the shared sync state. Account callbacks can replace the token, or
 * null the account and listener, while a run is under way.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class CloudSyncBaseTask implements Runnable, AccountChangeListener {
    protected AccountInfo account;
    protected boolean cancelled = false;
    protected LocalAccountManager syncManager;
    protected boolean syncFlag = false;
    protected boolean secondSyncFlag = false;
    protected boolean dataChanged = false;
    protected Context context;
    protected ContentResolver contentResolver;
    /**
     * destroy treats exactly "OK" as success; any other value, including null, leads to a cancel
     * or failure callback.
     */
    protected String errorMessage = "OK";
    protected int errorCode = 0;
    protected SyncListener listener = null;
    protected HashMap<String, Long> lastSyncTimes = null;
    protected String name;
    protected boolean manual = false;
    protected boolean forcedSync = false;
    protected int status = 0;
    /**
     * run sets RUNNING, cancel sets CANCELLED, and destroy sets FINISHED.
     */
    protected TaskState state = TaskState.IDLE;
    protected long timeout;
    protected TaskRecordStore localStore;
    private Handler mainHandler;
    /**
     * run sets this, and after doSync it calls destroy only while this is non-null.
     */
    protected Thread workerThread;

    public enum TaskState {
        IDLE,
        RUNNING,
        CANCELLED,
        FINISHED
    }

    protected abstract void doSync() throws Exception;

    public abstract int getTaskType();

    protected abstract void loadData() throws Exception;

    protected abstract void loadChangedData() throws Exception;

    protected abstract void prepareSync() throws Exception;

    protected abstract void syncRemote() throws Exception;

    /**
     * The account manager must return a non-null account here, since its name is read at once; the
     * listener registered here is removed in destroy.
     */
    public CloudSyncBaseTask(Context context2) {
        this.context = context2;
        this.localStore = new TaskRecordStore(context2);
        this.syncManager = LocalAccountManager.getInstance(context2);
        this.account = this.syncManager.getAccount();
        SyncUtils.setCurrentAccountName(this.account.getAccountName());
        this.syncManager.addAccountListener(this);
        this.contentResolver = this.context.getContentResolver();
        this.status = SyncUtils.getSyncStatus(context2);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private void fetchVersions() throws Exception {
        SyncUtils.log("CloudSyncBaseTask", "getVersions");
        // The URL is made from the base URL, the account's user id and a fixed path.
        String url = ApiConfig2.baseUrl + "/" + this.account.getUserId() + "/u/version.json";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String str, HashMap<String, String> hashMap) throws Exception {
                JSONObject data = new JSONObject(str).getJSONObject("data");
                String hasContactChanged = data.getString("contacts");
                String hasCalendarChanged = data.getString("calendar");
                String hasNoteChanged = data.getString("notes");
                // A JSON null nodisturb is saved as an empty string, but the other three keys must
                // be present or getString throws.
                String bak_nodisturb = data.isNull("nodisturb") ? "" : data.getString("nodisturb");
                SyncUtils.saveVersions(CloudSyncBaseTask.this.context, hasContactChanged, hasCalendarChanged, hasNoteChanged, bak_nodisturb);
            }

            @Override
            public void onError(int i, String str) throws Exception {
                // The error body may set errorCode before the exception reports the failure.
                CloudSyncBaseTask.this.parseErrorCode(str);
                throw new Exception("get spy error" + i);
            }

            @Override
            public void onStart(String str) {
            }
        };
        SharedHttpClient.request(getContext(), url, callback, this.account.getToken(), null, true);
    }

    @Override
    public void onAccountUpdated(int i, String str) {
        // Once the account is removed this tears the task down; otherwise only code 6 is used, and
        // it carries a new token.
        if (this.account == null) {
            SyncUtils.log("CloudSyncBaseTask", "when update account,but account is null!");
            destroy();
        } else if (i == 6) {
            this.account.setToken(str);
        }
    }

    @Override
    public void onAccountRemoved(Account account2, boolean z) {
        SyncUtils.log("CloudSyncBaseTask", "onRemoveAccount " + z);
        // With the listener nulled, a later destroy sends no callback, and a later run fails its
        // account check.
        this.account = null;
        this.listener = null;
    }

    @Override
    public void onAccountAdded(Account account2) {
    }

    /**
     * Only sets the flag; a running step finishes, and the next checkCancelled throws.
     */
    public void cancel() {
        SyncUtils.log("BaseTask", "cancel " + getTaskType());
        if (!this.cancelled) {
            this.cancelled = true;
            this.state = TaskState.CANCELLED;
        }
    }

    protected void checkCancelled() throws Exception {
        if (this.cancelled) {
            throw new Exception("Cancelled..");
        }
    }

    protected void destroy() {
        SyncUtils.log("CloudSyncBaseTask", "destroy " + this.errorMessage + "  errorCode " + this.errorCode);
        // context is nulled at the end of destroy, so any second call returns here and does
        // nothing.
        if (this.context == null) {
            return;
        }
        if (!(this.localStore == null || this.account == null)) {
            try {
                notifyError(this.errorMessage, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseResources();
        this.localStore = null;
        if (this.lastSyncTimes != null) {
            this.lastSyncTimes.clear();
            this.lastSyncTimes = null;
        }
        // The outcome callback and the running-count check happen under the shared lock, so they
        // do not interleave with other code holding it.
        synchronized (SyncUtils.LOCK) {
            this.syncManager.removeAccountListener(this);
            if (this.listener != null) {
                // "OK" is tested first, so a cancelled task whose steps all finished still reports
                // success; next cancel, then the message "429", then errorCode.
                if ("OK".equals(this.errorMessage)) {
                    this.listener.onSuccess(getTaskType());
                } else if (this.cancelled) {
                    this.listener.onCancel(getTaskType());
                } else if (TextUtils.equals(this.errorMessage, "429")) {
                    this.listener.onFailure(getTaskType(), 429);
                } else {
                    this.listener.onFailure(getTaskType(), this.errorCode);
                }
            }
            SyncUtils.log("CloudSyncBaseTask", "destroy and " + SyncStatus.getInstance().getRunningTaskCount());
            // Only the last task to finish clears the saved versions and announces that all
            // syncing is done.
            if (SyncStatus.getInstance().getRunningTaskCount() == 0) {
                SyncUtils.saveVersions(this.context, "", "", "", "");
                SyncUtils.resetSyncState();
                SyncUtils.onAllSyncFinished(this.context);
            }
        }
        this.context = null;
        this.state = TaskState.FINISHED;
    }

    public Context getContext() {
        return this.context;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public TaskState getState() {
        return this.state;
    }

    protected void syncLocalChanges() throws Exception {
        // If cancel arrives during loadData, that step completes, and the check before syncRemote
        // throws "Cancelled.."; destroy then calls onCancel, since the flag is set.
        checkCancelled();
        prepareSync();
        checkCancelled();
        loadData();
        checkCancelled();
        syncRemote();
        checkCancelled();
        finishSync();
    }

    /**
     * Same chain as syncLocalChanges, except loadChangedData replaces loadData.
     */
    protected void doIncrementalSync() throws Exception {
        checkCancelled();
        prepareSync();
        checkCancelled();
        loadChangedData();
        checkCancelled();
        syncRemote();
        checkCancelled();
        finishSync();
    }

    protected abstract void releaseResources();

    protected abstract void notifyError(String str, String str2);

    /**
     * errno wins over code: {"errno":5,"code":7} gives 5. Invalid JSON, or neither key present,
     * leaves errorCode unchanged.
     */
    protected void parseErrorCode(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.isNull("errno")) {
                this.errorCode = jSONObject.getInt("errno");
            } else if (!jSONObject.isNull("code")) {
                this.errorCode = jSONObject.getInt("code");
            }
        } catch (Exception e) {
        }
    }

    public void setManual(boolean z) {
        this.manual = z;
    }

    public void setListener(SyncListener syncListener) {
        this.listener = syncListener;
    }

    public void setForcedSync(boolean z) {
        this.forcedSync = z;
    }

    protected abstract void finishSync() throws Exception;

    public void setTimeout(long j) {
        this.timeout = j;
    }

    protected void checkVersion() throws Exception {
        // The stored version is read under a key made of "version" and the task type, for example
        // "version3".
        String remoteVersion = SyncUtils.getPreferences(this.context).getString("version" + getTaskType(), "");
        if (this.manual) {
            SyncUtils.saveVersions(this.context, "", "", "", "");
        } else if (TextUtils.isEmpty(remoteVersion)) {
            fetchVersions();
            remoteVersion = SyncUtils.getPreferences(this.context).getString("version" + getTaskType(), "");
        }
        // A server version of "12" against a last-synced "11" for this user marks the data
        // changed; nothing here sets the flag back to false.
        if (!TextUtils.equals(remoteVersion, this.localStore.getLastSyncVersion(getTaskType(), this.account.getUserId())) || this.manual) {
            this.dataChanged = true;
        }
        SyncUtils.log("CloudSyncBaseTask", "mDataChanged = " + this.dataChanged + ";mManual = " + this.manual);
    }

    @Override
    public boolean equals(Object obj) {
        // Only task types are compared, so two tasks of the same type are equal, and an Integer
        // holding that type number matches too.
        if (obj instanceof CloudSyncBaseTask) {
            return getTaskType() == ((CloudSyncBaseTask) obj).getTaskType();
        }
        if (obj instanceof Integer) {
            return getTaskType() == ((Integer) obj).intValue();
        }
        return false;
    }

    @Override
    public void run() {
        boolean isConnected;
        SyncUtils.log("CloudSyncBaseTask", "run() mIsForcedSync = " + this.forcedSync);
        this.workerThread = Thread.currentThread();
        this.state = TaskState.RUNNING;
        // Type 7 skips the per-item enable check, and forced or type-7 runs need only a connection
        // rather than the sync network policy.
        if (LocalAccountManager.getInstance(this.context).isSyncEnabled(getTaskType()) || getTaskType() == 7) {
            if (getTaskType() == 7 || this.forcedSync) {
                isConnected = SyncUtils.isNetworkConnected(this.context, false);
            } else {
                isConnected = SyncUtils.isSyncNetworkAllowed(this.context);
            }
            SyncUtils.log("CloudSyncBaseTask", "run() isConnected = " + isConnected);
            // A missing network or account ends the task before the listener's onStart is called.
            if (!isConnected || this.account == null) {
                this.errorMessage = "net work not avaliable or account is null";
                destroy();
                return;
            }
            try {
                if (this.listener != null) {
                    this.listener.onStart(getTaskType());
                }
                checkCancelled();
                doSync();
            } catch (Exception e) {
                e.printStackTrace();
                this.errorMessage = e.getMessage();
            } catch (Throwable th) {
                if (this.workerThread != null) {
                    destroy();
                }
                throw th;
            }
            if (this.workerThread != null) {
                destroy();
            }
        } else {
            // A disabled item ends with code 1010, before any network check or onStart callback.
            this.errorMessage = "sync item disable";
            this.errorCode = 1010;
            destroy();
        }
    }
}
