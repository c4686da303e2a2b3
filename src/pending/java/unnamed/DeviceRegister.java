/*
 * Keeps the device-registration header (a JSON object of device, install and app fields) and
 * reconciles it with registration responses, persisting ids and notifying listeners when they
 * change. The constructor starts a background run that either restores migrated data or runs
 * default install initialization, then sets initDone and wakes any thread blocked in
 * buildDeviceInfo. loadHeader builds the header from a fixed set of item collectors plus a shared
 * fetched header, and handle merges a server response into it. Header writes copy the current
 * object into a new one and swap the reference while holding the DeviceRegister class lock.
 * Changes are published as events on the EventBus set through setEventListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.bdinstall.InstallCommonUtils;
import com.bytedance.bdinstall.InstallConfig;
import com.bytedance.bdinstall.InstallInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegister implements JsonHandler {
   private static final AtomicBoolean sFirstLaunch = new AtomicBoolean(true);
   /**
    * Static, so one instance is shared by every DeviceRegister; loadHeader passes this instance's
    * context, config and AppLogConfig on each get.
    */
   private static final NullableLazyValue<HeaderManager> sFetcherProvider = new NullableLazyValue<HeaderManager>() {
      @Override
      protected HeaderManager create(Object... args) {
         // The argument order must match the get calls in loadHeader: Context, then InstallConfig,
         // then AppLogConfig.
         return new HeaderManager((Context)args[0], (InstallConfig)args[1], (AppLogConfig)args[2]);
      }
   };
   protected final InstallConfig appInfo;
   /**
    * Keyed by item class, so each collector type has at most one entry and a later put replaces
    * it; loadHeader visits the values in insertion order. Writers synchronize on the map itself.
    */
   private final Map<Class<?>, BaseJsonItem> services = new LinkedHashMap<>(32);
   /**
    * Monitor for initDone; waitForInit and checkOneKeyMigration both use it, so a waiter is woken
    * by the notifyAll there.
    */
   private final Object lock = new Object();
   private final RegisterInfoHandler registerInfoHandler;
   protected final Context context;
   /**
    * Set from the response's new_user field in handle; any value above 0 counts as a new user.
    */
   private boolean newUser;
   /**
    * Ensures loadHeader registers its ten collectors only on the first call.
    */
   private boolean servicesRegistered = false;
   /**
    * Result of the most recent loadHeader; getHeaderIfReady returns null while it is false.
    */
   private boolean headerReady;
   private volatile boolean initDone = false;
   /**
    * Guards startInitWorker so service registration runs at most once per instance.
    */
   private final AtomicBoolean workerStarted = new AtomicBoolean(false);
   private JSONObject header;
   private AppLogConfig appConfig;
   private KeyValueStore idProvider;
   private EventBus eventListener;
   private RemoteIdListener remoteIdListener = null;
   private OneKeyMigrateDetector oneKeyMigrator;
   /**
    * Counts loadHeader runs in which every missing item failed with a SecurityException; once it
    * exceeds 10, such items are marked done instead of retried.
    */
   private int loadFailCount = 0;

   public DeviceRegister(Context context, InstallConfig appInfo, AppLogConfig appConfig) {
      this.context = context;
      this.appConfig = appConfig;
      this.appInfo = appInfo;
      this.header = new JSONObject();
      this.registerInfoHandler = new RegisterInfoHandler(appInfo);
      // appInfo must already be assigned here, because createIdProvider reads its aid.
      this.idProvider = this.createIdProvider(context, appConfig);
      this.remoteIdListener = com.bytedance.bdinstall.InstallManager.getInstance(String.valueOf(appInfo.getAid())).getDispatcher();
      // Migration and initialization run on a named thread keyed by the aid, so the constructor
      // returns at once; buildDeviceInfo blocks until that run finishes.
      com.bytedance.bdinstall.NamedThreads.runOnThread(
         appInfo.getAidString(),
         new Runnable() {
            @Override
            public void run() {
               DeviceRegister.this.checkOneKeyMigration();
            }
         }
      );
   }

   /**
    * Caller must hold lock, or Object.wait throws IllegalMonitorStateException. The loop re-checks
    * initDone after each wakeup, and an interruption is only logged, so waiting continues until
    * initialization finishes.
    */
   private void waitForInit() {
      while (!this.initDone) {
         try {
            this.lock.wait();
         } catch (InterruptedException e) {
            InstallLogFacade.logError(e);
         }
      }
   }

   @WorkerThread
   private boolean runOneKeyMigration(Context context, AppLogConfig appConfig) {
      this.oneKeyMigrator = new OneKeyMigrateDetector(context, this.appInfo);
      boolean needMigrate = this.oneKeyMigrator.detect();
      InstallLogFacade.info("is one key migrate：" + needMigrate);
      if (needMigrate) {
         OneKeyMigrateDetector.saveMigrateState(context, this.appInfo, this.getDeviceId(), true);
         OneKeyMigrateRestorer.restore(context, this.appInfo, appConfig);
      }

      this.oneKeyMigrator.release();
      return needMigrate;
   }

   private KeyValueStore createIdProvider(Context context, AppLogConfig appConfig) {
      // When a PerformanceReporter is registered for this aid, it supplies the KeyValueStore, with
      // the preferences-backed store passed as its default.
      PerformanceReporter reporter = InstanceRegistry.get(PerformanceReporter.class, String.valueOf(this.appInfo.getAid()));
      SharedPrefsStore prefStore = new SharedPrefsStore(context, appConfig.getPreferences(this.appInfo), this.appInfo);
      if (reporter != null) {
         return reporter.getSetting(KeyValueStore.class, prefStore);
      }

      return prefStore;
   }

   private String getClientUdid() {
      SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
      return sp.getString("clientudid", null);
   }

   private String getInstallId() {
      return this.idProvider.remove("install_id");
   }

   private String getOpenUdid() {
      SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
      return sp.getString("openudid", null);
   }

   private String getSsid() {
      return this.idProvider.remove("ssid");
   }

   /**
    * Builds the did_change payload from the old and new ids and the store's client udid; openudid
    * is added only when it is not disabled in the config, and nothing is sent when no event
    * listener is configured.
    */
   private void notifyDidChange(DeviceRegistrationStore provider, String newId, String oldId) throws JSONException {
      String cd = provider.getClientUDID();
      JSONObject json = new JSONObject();
      json.put("old_id", oldId);
      json.put("new_id", newId);
      if (!this.appConfig.isOpenUdidDisabled()) {
         json.put("openudid", provider.getOpenUdid(true));
      }

      json.put("clientudid", cd);
      JsonEventListener jsonEventListener = this.appInfo.getEventListener();
      if (null != jsonEventListener) {
         jsonEventListener.onEvent("did_change", json);
      }
   }

   private boolean shouldSyncFromSub(BaseJsonItem item) {
      // True only in a non-main process for items with strictMode set; loadHeader then re-runs
      // those items on every call.
      boolean ret = !InstallCommonUtils.isMainProcess(this.appInfo.getContext()) && item.strictMode;
      if (InstallLogFacade.isDebugEnabled()) {
         InstallLogFacade.info("needSyncFromSub " + item + " " + ret);
      }

      return ret;
   }

   private void resetRegisterTime(AppLogConfig appConfig) {
      SharedPreferences sp = appConfig.getPreferences(this.appInfo);
      if (sp != null) {
         sp.edit().putLong("register_time", 0L).apply();
      }
   }

   /**
    * Prefers the registered DeviceRegistrationStore for this aid and falls back to the local store.
    */
   public String getDeviceId() {
      DeviceRegistrationStore provider = InstanceRegistry.get(DeviceRegistrationStore.class, this.appInfo.getAidString());
      return provider != null ? provider.getDeviceId() : this.idProvider.get("", "");
   }

   @Override
   public boolean handle(JSONObject json, AppLogConfig appConfig, DeviceRegistrationStore provider) {
      if (json == null) {
         return false;
      } else {
         String deviceId = json.optString("device_id_str", "");
         String iid = json.optString("install_id_str", "");
         String dt = json.optString("device_token", "");
         String ssid = json.optString("ssid", "");
         String cd = json.optString("cd", "");
         this.newUser = json.optInt("new_user", 0) > 0;
         if (InstallLogFacade.isDebugEnabled()) {
            InstallLogFacade.info("saveRegisterInfo, " + deviceId + ", " + iid + ", " + ssid + ", " + ", " + cd + ", " + json);
         }

         boolean ck = InstallCommonUtils.isValidId(deviceId);
         boolean iidOk = InstallCommonUtils.isValidId(iid);
         InstallCommonUtils.isValidId(cd);
         SharedPreferences.Editor spEdit = this.appInfo.getPreferences().edit();
         SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
         SharedPreferences.Editor editor = sp.edit();

         try {
            boolean ssidOk = InstallCommonUtils.isValidId(ssid);
            // Records the app version code at registration; for example, a stored 100 and a header
            // version_code of 101 writes 101, and isVersionCodeChanged and checkRegisterState
            // compare against it.
            long installVersionCode = sp.getLong("dr_install_vc", 0L);
            long versionCode = this.getHeader().optLong("version_code", 0L);
            if (installVersionCode != versionCode) {
               editor.putLong("dr_install_vc", versionCode);
            }

            // Stored so isChannelChanged and isAidChanged can compare later values against the
            // last registration.
            editor.putString("dr_channel", this.appInfo.getChannel());
            editor.putString("dr_aid", String.valueOf(this.appInfo.getAid()));

            // An invalid device id is reported with the raw response, but processing continues so
            // the install id and ssid can still be saved.
            if (!ck) {
               JSONObject errJs = new JSONObject();
               errJs.put("response", json);
               JsonEventListener jsonEventListener = this.appInfo.getEventListener();
               if (null != jsonEventListener) {
                  jsonEventListener.onEvent("tt_fetch_did_error", errJs);
               }
            }

            // Read before the header and the store are updated below, so it holds the previously
            // known id.
            String oldDeviceId = this.getDeviceId();
            if (InstallLogFacade.isDebugEnabled()) {
               InstallLogFacade.info("od=" + oldDeviceId + " nd=" + deviceId + " ck=" + ck);
            }

            // headerChanged: the header content was modified; idsChanged: any id differs from what was known
            boolean headerChanged = false;
            boolean idsChanged = false;
            if (ck) {
               if (!deviceId.equals(this.header.optString("device_id"))) {
                  // The header is copied and swapped under the same class lock that updateHeader
                  // and loadHeader use when replacing it.
                  synchronized (DeviceRegister.class) {
                     JSONObject header = this.header;
                     JSONObject newHeader = new JSONObject();
                     InstallCommonUtils.mergeJson(newHeader, header);
                     newHeader.put("device_id", deviceId);
                     this.header = newHeader;
                  }

                  provider.updateDeviceId(deviceId);
                  headerChanged = true;
                  idsChanged = true;
               }

               if (!deviceId.equals(oldDeviceId)) {
                  // did_change fires only when an earlier id existed: going from "" to "123" sets
                  // idsChanged but sends no event.
                  if (!TextUtils.isEmpty(oldDeviceId)) {
                     this.notifyDidChange(provider, deviceId, oldDeviceId);
                  }

                  idsChanged = true;
               }
            }

            // Captured before updateHeader replaces the value, so iid_change and the listener
            // callback get the previous install id.
            String oldIid = this.getHeader().optString("install_id", "");
            // updateHeader returns true only when the value actually differs, so install_id is
            // stored and the event sent only on change.
            if (iidOk && this.updateHeader("install_id", iid)) {
               this.idProvider.put("install_id", iid);
               if (!TextUtils.isEmpty(oldIid)) {
                  JSONObject errJs = new JSONObject();
                  errJs.put("old_id", oldIid);
                  errJs.put("new_id", iid);
                  JsonEventListener jsonEventListener = this.appInfo.getEventListener();
                  if (null != jsonEventListener) {
                     jsonEventListener.onEvent("iid_change", errJs);
                  }
               }

               headerChanged = true;
               idsChanged = true;
            }

            // Written on every response, including invalid or empty ids.
            spEdit.putString("device_id", deviceId);
            spEdit.putString("install_id", iid);
            String oldSsid = this.getHeader().optString("ssid", "");
            if (ssidOk && this.updateHeader("ssid", ssid)) {
               this.idProvider.put("ssid", ssid);
               headerChanged = true;
               idsChanged = true;
            }

            // Both editors are applied, which writes to disk asynchronously.
            this.appInfo.fillEditor(editor);
            editor.apply();
            spEdit.apply();
            // The device token is forwarded on every response, even when it is empty.
            InstanceRegistry.get(DeviceTokenReceiver.class, String.valueOf(this.appInfo.getAid())).onDeviceToken(dt, appConfig);
            // Unlike idsChanged, these need a non-empty new value that differs from the old one;
            // an old "5" and a new "" gives didChanged false.
            boolean didChanged = !TextUtils.equals(deviceId, oldDeviceId) && !TextUtils.isEmpty(deviceId);
            boolean iidChanged = !TextUtils.equals(iid, oldIid) && !TextUtils.isEmpty(iid);
            if (headerChanged && this.eventListener != null) {
               this.eventListener.post(new HeaderUpdateEvent(this.getHeader()));
            }

            // A new device or install id republishes device info and clears the saved migrate
            // state.
            if (didChanged || iidChanged) {
               this.notifyDeviceInfoReady();
               OneKeyMigrateDetector.saveMigrateState(this.context, this.appInfo, null, false);
            }

            if (null != this.remoteIdListener) {
               this.remoteIdListener.onRemoteIdGet(idsChanged, oldDeviceId, deviceId, oldIid, iid, oldSsid, ssid);
            }

            UcLoginEvent loginEvent = MonitorManager2.getInstance().getLoginEvent(this.appInfo.getAid());
            if (loginEvent != null) {
               // Flagged only when the device id changed and the header is not in new_user_mode.
               loginEvent.setDidChange(didChanged && !this.header.optBoolean("new_user_mode"));
            }
         } catch (JSONException e) {
            InstallLogFacade.logError(e);
         }

         // Computed outside the try, so a JSONException above does not change the return value.
         boolean ok = ck && iidOk;
         if (ok && this.eventListener != null) {
            this.eventListener.post(new JsonPayload(json));
         }

         return ok;
      }
   }

   /**
    * Rebuilds the id store and replaces four collectors with instances bound to the new config,
    * then resets register_time; when clearData is true, syncHeader rebuilds and republishes the
    * header.
    */
   public void onConfigChanged(AppLogConfig appLogConfig, boolean clearData) {
      this.appConfig = appLogConfig;
      this.idProvider = this.createIdProvider(this.context, appLogConfig);
      ServiceRegistrar2.registerServices(this.context, appLogConfig, this.appInfo);
      synchronized(this.services) {
         this.services.put(WorkerListener.class, new WorkerListener(this.appInfo, appLogConfig));
         this.services.put(DeviceInfoParams.class, new DeviceInfoParams(this.context, this.appInfo, appLogConfig));
         this.services.put(RegisterHeaderItem.class, new RegisterHeaderItem(this.context, this.appInfo, appLogConfig));
         this.services.put(CdidParamsProcessor.class, new CdidParamsProcessor(this.context, this.appInfo));
      }

      this.resetRegisterTime(appLogConfig);
      if (clearData) {
         this.syncHeader();
      }

   }

   public void clearData() {
      // Clears the registered device id for this aid when a store exists, then the persisted
      // install data and the generated UUID.
      DeviceRegistrationStore didProvider = InstanceRegistry.get(DeviceRegistrationStore.class, String.valueOf(this.appInfo.getAid()));
      if (didProvider != null) {
         didProvider.clearDeviceId();
      }

      com.bytedance.bdinstall.InstallDataCleaner.clear(this.context, this.appInfo);
      UuidGenerator.reset();
   }

   @NonNull
   public JSONObject getHeader() {
      return this.header;
   }

   public JSONObject getHeaderIfReady() {
      return this.headerReady ? this.getHeader() : null;
   }

   /**
    * Blocks until the background initialization sets initDone. Empty device and install ids become
    * ""; the other fields are passed through and may be null.
    */
   public InstallInfo buildDeviceInfo() {
      synchronized(this.lock) {
         this.waitForInit();
      }

      String deviceId = this.getDeviceId();
      String iid = this.getInstallId();
      String openUdid = this.getOpenUdid();
      String cd = this.getClientUdid();
      String ssid = this.getSsid();
      InstallInfo did = new InstallInfo();
      if (TextUtils.isEmpty(deviceId)) {
         deviceId = "";
      }

      did.setDeviceId(deviceId);
      if (TextUtils.isEmpty(iid)) {
         iid = "";
      }

      did.setInstallId(iid);
      did.setClientUdid(cd);
      did.setOpenUdid(openUdid);
      did.setSsid(ssid);
      return did;
   }

   /**
    * Returns 0 when no valid device id or bd_did is paired with a valid install id, 2 when
    * registered but the stored version code differs, else 1. With no version_code in the header
    * the default -1 never matches a stored 0, giving 2.
    */
   public int checkRegisterState() {
      String did = this.getHeader().optString("device_id", "");
      String iid = this.getHeader().optString("install_id", "");
      String bdid = this.getHeader().optString("bd_did", "");
      if ((InstallCommonUtils.isValidId(did) || InstallCommonUtils.isValidId(bdid)) && InstallCommonUtils.isValidId(iid)) {
         SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
         return sp.getLong("dr_install_vc", 0L) != this.getHeader().optLong("version_code", -1L) ? 2 : 1;
      } else {
         return 0;
      }
   }

   public boolean isAidChanged() {
      SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
      // Before any registration the stored value is null, so this returns true.
      return !TextUtils.equals(sp.getString("dr_aid", null), String.valueOf(this.appInfo.getAid()));
   }

   public boolean isVersionCodeChanged() {
      SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
      return sp.getLong("dr_install_vc", 0L) != this.getHeader().optLong("version_code", 0L);
   }

   public boolean isChannelChanged() {
      SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(this.context, this.appInfo);
      return !TextUtils.equals(sp.getString("dr_channel", null), this.appInfo.getChannel());
   }

   /**
    * Returns whether every collector has produced its fields, is cached, or the fetched header
    * loaded. The new header starts as a copy of the current one, so fields from earlier runs and
    * from handle are kept.
    */
   public boolean loadHeader() {
      synchronized(this.services) {
         if (!this.servicesRegistered) {
            this.servicesRegistered = true;
            this.services.put(RegisterHeaderItem.class, new RegisterHeaderItem(this.context, this.appInfo, this.appConfig));
            this.services.put(ContextHeaderItem.class, new ContextHeaderItem(this.context, this.appInfo));
            this.services.put(WorkerListener.class, new WorkerListener(this.appInfo, this.appConfig));
            this.services.put(SignatureInfoProvider.class, new SignatureInfoProvider(this.context));
            this.services.put(CdidParamsProcessor.class, new CdidParamsProcessor(this.context, this.appInfo));
            this.services.put(AppTraitCollector.class, new AppTraitCollector(this.context, this.appInfo));
            this.services.put(AppKeyCollector.class, new AppKeyCollector(this.context));
            this.services.put(ConfigHeaderItem.class, new ConfigHeaderItem(this.appInfo));
            this.services.put(InstallHeaderItem.class, new InstallHeaderItem(this.context, this.appInfo));
            this.services.put(DeviceCategoryCollector.class, new DeviceCategoryCollector(this.context, this.appInfo));
         }
      }

      synchronized(DeviceRegister.class) {
         JSONObject header = this.getHeader();
         JSONObject json = new JSONObject();
         InstallCommonUtils.mergeJson(json, header);
         boolean hasNet;
         if (!sFetcherProvider.get(this.context, this.appInfo, this.appConfig).load()) {
            hasNet = false;
         } else {
            hasNet = true;
            InstallCommonUtils.mergeJson(json, sFetcherProvider.get(this.context, this.appInfo, this.appConfig).getHeader());
         }

         boolean ready = true;
         int n = 0;
         int m = 0;
         for (BaseJsonItem item : this.services.values()) {
            // An item runs if it has not yet succeeded, asks for retries, or must re-sync in a
            // sub-process; its parseJson result becomes its done flag.
            if (!item.logEnabled || item.retryEnabled || this.shouldSyncFromSub(item)) {
               try {
                  item.parseExtra(json);
                  item.logEnabled = item.parseJson(json);
               } catch (JSONException e) {
                  InstallLogFacade.logError(e);
               } catch (SecurityException e) {
                  // Permission failures are counted only for items without a cache.
                  if (!item.cacheEnabled) {
                     ++n;
                     InstallLogFacade.warn("loadHeader, " + this.loadFailCount, e);
                     // give up on this item after repeated permission failures
                     if (!item.logEnabled && this.loadFailCount > 10) {
                        item.logEnabled = true;
                     }
                  }
               }

               // Counts items still missing that neither a cache nor the fetched header can stand
               // in for.
               if (!item.logEnabled && !item.cacheEnabled && !hasNet) {
                  ++m;
               }
            }

            // One missing item with no cache and no fetched header makes the whole header not
            // ready.
            ready &= item.logEnabled || item.cacheEnabled || hasNet;
         }

         this.header = json;
         this.headerReady = ready;
         if (InstallLogFacade.isDebugEnabled()) {
            InstallLogFacade.info("loadHeader, " + this.headerReady + ", " + this.loadFailCount + ", " + this.header);
         } else {
            InstallLogFacade.debug("loadHeader, " + this.headerReady + ", " + this.loadFailCount, null);
         }

         // every missing item failed only because of a SecurityException
         if (n > 0 && n == m) {
            ++this.loadFailCount;
            // Already registered adds 10 more, so after one such run the count is 11 and the next
            // run marks failing items done.
            if (this.checkRegisterState() != 0) {
               this.loadFailCount += 10;
            }
         }

         return this.headerReady;
      }
   }

   /**
    * Blocks until initialization finishes. The listener gets the ids even when empty, while
    * UserInfoEvent needs both device and install id.
    */
   public void notifyIdLoaded() {
      InstallInfo did = this.buildDeviceInfo();
      String ssid = null;
      String deviceId = did != null ? did.getDeviceId() : null;
      String installId = did != null ? did.getInstallId() : null;
      if (did != null) {
         ssid = did.getSsid();
      }

      if (null != this.remoteIdListener) {
         this.remoteIdListener.onIdLoaded(deviceId, installId, ssid);
      }

      if (did != null && !TextUtils.isEmpty(did.getDeviceId()) && !TextUtils.isEmpty(did.getInstallId()) && this.eventListener != null) {
         this.eventListener.post(new UserInfoEvent(did));
      }
   }

   /**
    * The finally block sets initDone and wakes waiters even when initialization throws, so
    * buildDeviceInfo cannot wait forever on a failed run.
    */
   protected void checkOneKeyMigration() {
      Context context = this.context;

      try {
         if (!this.appInfo.isOneKeyMigrateEnabled()) {
            InstallLogFacade.info("disable OneKeyMigrateDetect");
            DefaultInstallInitializer.init(context, this.appConfig, this.appInfo);
         } else if (!this.runOneKeyMigration(context, this.appConfig)) {
            DefaultInstallInitializer.init(context, this.appConfig, this.appInfo);
         }
      } finally {
         synchronized(this.lock) {
            this.initDone = true;
            this.lock.notifyAll();
         }

      }

   }

   /**
    * Posts the header even when loadHeader reports it not ready, then republishes device info.
    */
   public void syncHeader() {
      this.loadHeader();
      if (null != this.eventListener) {
         this.eventListener.post(new HeaderUpdateEvent(this.getHeader()));
      }

      this.notifyDeviceInfoReady();
   }

   public void notifyDeviceInfoReady() {
      InstallInfo did = this.buildDeviceInfo();
      if (did != null && !TextUtils.isEmpty(did.getDeviceId()) && !TextUtils.isEmpty(did.getInstallId()) && this.eventListener != null) {
         this.eventListener.post(new UserInfoEvent(did));
      }

   }

   public void setEventListener(EventBus eventListener) {
      this.eventListener = eventListener;
   }

   public void updateRegisterInfo(JSONObject result, AppLogConfig appconfig) {
      try {
         // A JSONException while saving is only printed, and the caller is not told.
         this.registerInfoHandler.save(result, appconfig);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   public void startInitWorker() {
      if (!this.workerStarted.getAndSet(true)) {
         ServiceRegistrar2.registerServices(this.context, this.appConfig, this.appInfo);
      }

   }

   /**
    * Returns true when a non-null value differs from the current one, or a null value replaces an
    * existing one (org.json removes a key put with null). With the key absent and value null,
    * nothing is copied and false is returned.
    */
   public boolean updateHeader(String key, @Nullable Object value) {
      Object oldValue = this.getHeader().opt(key);
      boolean ok = false;
      if (value != null && !value.equals(oldValue) || value == null && oldValue != null) {
         ok = true;
         synchronized(DeviceRegister.class) {
            try {
               JSONObject header = this.header;
               JSONObject json = new JSONObject();
               InstallCommonUtils.mergeJson(json, header);
               json.put(key, value);
               this.header = json;
            } catch (JSONException e) {
               InstallLogFacade.logError(e);
            }
         }
      }

      if (InstallLogFacade.isDebugEnabled()) {
         InstallLogFacade.info("updateHeader, " + key + ", " + oldValue + ", " + value);
      }

      return ok;
   }
}
