/*
 * Runs one type of cloud sync as a Runnable. run checks that sync is enabled for the type and that
 * the network allows it, then calls the subclass's doSync. destroy ends the run by calling finish
 * and release and reporting one outcome to the SyncStateListener. That outcome is chosen from
 * resultMessage, errorCode and the cancelled flag, which run, cancel, parseErrorCode and
 * subclasses set. checkVersion sets dataChanged by comparing the stored server version for the
 * type with the last synced one.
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

public abstract class BaseSyncTask implements Runnable, AccountCallback {
   protected CloudAccountManager accountManager;
   /**
    * Passed to onProgress when the run did not end with "OK" and was not cancelled; run sets 1010
    * when sync is off for the type.
    */
   protected int errorCode;
   private Handler mainHandler;
   protected Context context;
   protected boolean paused;
   protected SyncStateListener callback;
   protected long timestamp;
   protected String syncVersion;
   protected boolean cancelled;
   protected boolean forcedSync;
   protected ContentResolver resolver;
   protected boolean dataReady;
   protected TaskRecordManager helper;
   protected boolean manual;
   protected CloudAccount account;
   protected TaskState state;
   protected boolean dataChanged;
   protected Thread worker;
   protected int serverVersion;
   protected HashMap<String, Long> versionCache;

   @Override
   public void onAccountRemoved(Account account) {
   }

   /**
    * Marks dataChanged when the version saved under "version" plus the type differs from the
    * helper's last synced version for this uid, or on a manual run, which first clears the saved
    * versions. Otherwise an empty saved value makes it fetch versions from the server and read
    * again. Saved "12" against last synced "11" marks a change; "12" against "12" leaves the flag
    * alone.
    */
   protected void checkVersion() throws Exception {
      String spyVersion = DebugLog.getConfigPrefs(this.context).getString("version" + this.getType(), "");
      if (this.manual) {
         DebugLog.saveVersions(this.context, "", "", "", "");
      } else if (TextUtils.isEmpty(spyVersion)) {
         // The value is read again right after this call, so the fetched version only counts if
         // the response has been saved by then.
         this.requestVersions();
         spyVersion = DebugLog.getConfigPrefs(this.context).getString("version" + this.getType(), "");
      }

      if (!TextUtils.equals(spyVersion, this.helper.getLastSyncVersion(this.getType(), this.account.getUid())) || this.manual) {
         this.dataChanged = true;
      }

      DebugLog.logDebug("CloudSyncBaseTask", "mDataChanged = " + this.dataChanged + ";mManual = " + this.manual);
   }

   public void cancel() {
      DebugLog.logDebug("BaseTask", "cancel " + this.getType());
      if (!this.cancelled) {
         this.cancelled = true;
         this.state = BaseSyncTask.TaskState.CANCELLED;
      }
   }

   @Override
   public void run() {
      DebugLog.logDebug("CloudSyncBaseTask", "run() mIsForcedSync = " + this.forcedSync);
      this.worker = Thread.currentThread();
      this.state = BaseSyncTask.TaskState.RUNNING;

      // Type 7 skips the enabled check and, like a forced sync, needs only a connection instead of
      // the network allowance the other types need.
      if (!CloudAccountManager.getInstance(this.context).isSyncEnabled(this.getType()) && this.getType() != 7) {
         this.resultMessage = "sync item disable";
         this.errorCode = 1010;
         this.destroy();
         return;
      } else {
         boolean isConnected;
         if (this.getType() != 7 && !this.forcedSync) {
            isConnected = DebugLog.isNetworkAllowed(this.context);
         } else {
            isConnected = DebugLog.isNetworkConnected(this.context, false);
         }

         DebugLog.logDebug("CloudSyncBaseTask", "run() isConnected = " + isConnected);
         if (isConnected && this.account != null) {
            try {
               if (this.callback != null) {
                  this.callback.onStart(this.getType());
               }

               // A cancel before this point throws here, so doSync never starts and resultMessage
               // becomes "Cancelled..".
               this.checkCancelled();
               this.doSync();
            } catch (Exception e) {
               e.printStackTrace();
               this.resultMessage = e.getMessage();
            } finally {
               if (this.worker != null) {
                  this.destroy();
               }

            }

         } else {
            this.resultMessage = "net work not avaliable or account is null";
            this.destroy();
         }
      }
   }

   protected abstract void doSync() throws Exception;

   /**
    * Ends the run; later calls return at the null context check because context is cleared last.
    * The callback gets onSuccess for "OK" even if cancelled, otherwise onCancel when cancelled,
    * then onProgress with 429 for a "429" message, else onProgress with errorCode.
    */
   protected void destroy() {
      DebugLog.logDebug("CloudSyncBaseTask", "destroy " + this.resultMessage + "  errorCode " + this.errorCode);
      if (this.context == null) {
         return;
      }

      if (this.helper != null && this.account != null) {
         try {
            this.finish(this.resultMessage, null);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.release();
      this.helper = null;
      if (this.versionCache != null) {
         this.versionCache.clear();
         this.versionCache = null;
      }

      synchronized (DebugLog.syncLock) {
         this.accountManager.removeListener(this);
         if (this.callback != null) {
            if ("OK".equals(this.resultMessage)) {
               this.callback.onSuccess(this.getType());
            } else if (this.cancelled) {
               this.callback.onCancel(this.getType());
            } else if (TextUtils.equals(this.resultMessage, "429")) {
               this.callback.onProgress(this.getType(), 429);
            } else {
               this.callback.onProgress(this.getType(), this.errorCode);
            }
         }

         DebugLog.logDebug("CloudSyncBaseTask", "destroy and " + ThreadExecutorManager.getInstance().getAsyncTaskCount());
         // With no async tasks left the saved versions are cleared, so the next checkVersion
         // fetches them again.
         if (ThreadExecutorManager.getInstance().getAsyncTaskCount() == 0) {
            DebugLog.saveVersions(this.context, "", "", "", "");
            DebugLog.clearCache();
            DebugLog.clearAccountData(this.context);
         }
      }

      this.context = null;
      this.state = BaseSyncTask.TaskState.FINISHED;
   }

   public abstract int getType();

   public Context getContext() {
      return this.context;
   }

   /**
    * The loaded account must not be null, because its agree value is read at once; the task stays
    * an account listener until destroy removes it.
    */
   public BaseSyncTask(Context context) {
      this.cancelled = false;
      this.errorCode = 0;
      this.resultMessage = "OK";
      this.state = BaseSyncTask.TaskState.IDLE;
      this.callback = null;
      this.versionCache = null;
      this.dataReady = false;
      this.paused = false;
      this.serverVersion = 0;
      this.dataChanged = false;
      this.manual = false;
      this.forcedSync = false;
      this.context = context;
      this.helper = new TaskRecordManager(context);
      this.accountManager = CloudAccountManager.getInstance(context);
      this.account = this.accountManager.loadAccountInfo();
      DebugLog.setAgree(this.account.getAgree());
      this.accountManager.addListener(this);
      this.resolver = this.context.getContentResolver();
      this.serverVersion = DebugLog.getServerVersion(context);
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void onAccountUpdated(Account account, boolean result) {
      DebugLog.logDebug("CloudSyncBaseTask", "onRemoveAccount " + result);
      this.account = null;
      this.callback = null;
   }

   @Override
   public void onAccountError(int errorCode, String errorContent) {
      if (this.account == null) {
         DebugLog.logDebug("CloudSyncBaseTask", "when update account,but account is null!");
         this.destroy();
      } else {
         if (errorCode == 6) {
            this.account.setToken(errorContent);
         }

      }
   }

   protected void checkCancelled() throws Exception {
      if (this.cancelled) {
         throw new Exception("Cancelled..");
      }
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   protected abstract void finish(String message, String extra);

   /**
    * Each step is preceded by a cancel check, so a cancel stops the job at the next step boundary;
    * syncSelective runs syncOptional where this runs syncSecondary.
    */
   protected void syncAll() throws Exception {
      this.checkCancelled();
      this.syncPrimary();
      this.checkCancelled();
      this.syncSecondary();
      this.checkCancelled();
      this.syncAdditional();
      this.checkCancelled();
      this.syncTertiary();
   }

   protected abstract void release();

   public TaskState getState() {
      return this.state;
   }

   protected void syncSelective() throws Exception {
      this.checkCancelled();
      this.syncPrimary();
      this.checkCancelled();
      this.syncOptional();
      this.checkCancelled();
      this.syncAdditional();
      this.checkCancelled();
      this.syncTertiary();
   }

   protected abstract void syncPrimary() throws Exception;

   protected abstract void syncSecondary() throws Exception;

   protected abstract void syncTertiary() throws Exception;

   protected abstract void syncOptional() throws Exception;

   protected abstract void syncAdditional() throws Exception;

   /**
    * Prefers "errno" over "code": {"errno":401,"code":5} gives 401; a body that is not JSON or has
    * neither key leaves errorCode unchanged.
    */
   protected void parseErrorCode(String response) {
      try {
         JSONObject json = new JSONObject(response);
         if (!json.isNull("errno")) {
            this.errorCode = json.getInt("errno");
         } else if (!json.isNull("code")) {
            this.errorCode = json.getInt("code");
         }
      } catch (Exception e) {
      }

   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof BaseSyncTask) {
         return this.getType() != ((BaseSyncTask)obj).getType() ? false : true;
      } else if (obj instanceof Integer) {
         return this.getType() != (Integer)obj ? false : true;
      } else {
         return false;
      }
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setCallback(SyncStateListener callback) {
      this.callback = callback;
   }

   public void setForcedSync(boolean forcedSync) {
      this.forcedSync = forcedSync;
   }

   public void setManual(boolean manual) {
      this.manual = manual;
   }

   /**
    * "OK" means success to destroy; any exception caught in run replaces it with the exception's
    * message.
    */
   protected String resultMessage = "OK";

   /**
    * Fetches version.json for this uid with the account token and saves the contacts, calendar,
    * notes and nodisturb versions together, nodisturb as "" when missing or null. An error copies
    * the body's error number into errorCode and throws.
    */
   private void requestVersions() throws Exception {
      DebugLog.logDebug("CloudSyncBaseTask", "getVersions");
      String url = AccountConfig.SYNC_SERVER_URL + "/" + this.account.getUid() + "/u/version.json";
      HttpApi.get(this.getContext(), url, new HttpApiCallback() {
         @Override
         public void onRawResponse(String response) {
         }

         @Override
         public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
            JSONObject o = new JSONObject(response);
            JSONObject data = o.getJSONObject("data");
            String cid = data.getString("contacts");
            String eid = data.getString("calendar");
            String nid = data.getString("notes");
            String nodisturb = data.isNull("nodisturb") ? "" : data.getString("nodisturb");
            DebugLog.saveVersions(BaseSyncTask.this.context, cid, eid, nid, nodisturb);
         }

         @Override
         public void onError(int errorCode, String errorContent) throws Exception {
            BaseSyncTask.this.parseErrorCode(errorContent);
            throw new Exception("get spy error" + errorCode);
         }
      }, this.account.getToken(), null, true);
   }

   /**
    * FINISHED, set at the end of destroy, replaces CANCELLED from cancel.
    */
   public enum TaskState {
      IDLE,
      RUNNING,
      CANCELLED,
      FINISHED;
   }
}
