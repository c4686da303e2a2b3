/*
 * Runs app startup in two stages. init does one-time setup of privacy, storage, the shared HTTP
 * client, screen adaptation and the app log helper. If a device id is passed in, init calls
 * doRealInit at once. Otherwise it registers a device-config listener that later reads the id
 * through onDeviceIdReady. doRealInit starts logging, monitoring, accounts, sync, push, analytics
 * and ads, then sets ready and notifies the callback. The initialized flag stops init from running
 * twice, and ready is what isReady reports.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.applogdeviceid.NoteNetworkClient;
import com.draberen.applogdeviceid.MelveRenHelper;
import com.draberen.common.push.PushClient;
import com.draberen.common.sync.vip.VipInfoInitTask;
import com.draberen.task.KnbSnoteSourceIdBinderInitTask;
import com.mitara.notes.AnalyticsTracker;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.ss.android.common.util.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.autosize.AutoSizeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer extends AnalyticsTracker {
    private static AppInitializer instance;

    /**
     * Set during init before the device-id stage runs, so a second init call returns early even
     * while the id is still pending.
     */
    private boolean initialized; // 初始化完成
    /**
     * Becomes true only inside doRealInit, after the SDK setups and just before the callback
     * fires. init's network warning also reads it.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);//Applog did初始化完成

    private AppInitializer(){ }

    /**
     * Invoked from the device-config update listener. doRealInit ignores an empty id, so a
     * callback that still has no id does nothing.
     */
    private void onDeviceIdReady(Context context) {
        // 用设备号执行实际初始化
        String did = AppLogHelper.getDid();
        doRealInit(context,did);
    }


    /**
     * Creates the instance lazily on the first call; the constructor is private.
     */
    public static AppInitializer getInstance() {
        if (instance == null){
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * An empty id returns early, leaving sync and push untouched. Otherwise it binds the sync
     * proxy to the id and passes the current cloud login state to the push client.
     */
    private void onDeviceIdChanged(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        SyncTaskProxy.getInstance().init(context, 3, "com.draberen.notes.sync.Progress", deviceId);

        PushClient client = PushClient.getInstance(context);
        client.notifySwitchChanged(isCloudLoggedIn(context), deviceId);
    }

    private boolean isCloudLoggedIn(Context context) {
            return CloudAccountManager.getInstance(context).hasAccount();
    }

    /**
     * Handed to AccountInitializer as a method reference, so AccountInitializer decides when the
     * interceptor gets registered.
     */
    private static void registerDefaultTasks() {
        NetworkServiceLocator.registerInterceptor(new TicketToTokenInterceptor());
    }

    /**
     * Does nothing unless deviceId is non-empty.
     */
    private void doRealInit(Context context, String deviceId){
        if (!TextUtils.isEmpty(deviceId)){
            AppLogInitializer.initAppLog(context);
            DeviceIdReporter.getInstance().reportDeviceId(context, deviceId);
            Monitor2.getInstance().init(context);
            CrashCapture.init(NotesApplication.getInstance(), true);

            GlideInitializer.init(NotesApplication.getInstance());

            AccountInitializer.getInstance().init(context, AppInitializer::registerDefaultTasks);

            onDeviceIdChanged(context, deviceId);

            reportUserStats(context);

            new SurveyInitializer().init(context);
            VipInfoInitTask.INSTANCE.init(context.getApplicationContext());

            AdSdkManager.INSTANCE.init(context.getApplicationContext());

            // Set before onReady so that the callback already sees isReady() return true.
            ready.set(true);

            if (callback != null) {
                callback.onReady();
            }
            AbTestManager.INSTANCE.init();
            // Account updates, errors and removals each trigger an A/B refresh.
            CloudAccountManager.getInstance(context).addListener(new AccountCallback() {
                @Override
                public void onAccountUpdated(Account account, boolean cloudConnected) {
                    AbTestManager.INSTANCE.refresh();
                }

                @Override
                public void onAccountError(int errorStatus, String message) {
                    AbTestManager.INSTANCE.refresh();
                }

                @Override
                public void onAccountRemoved(Account account) {
                    AbTestManager.INSTANCE.refresh();
                }

            });

            RemoteConfigManager.Companion.getInstance()
                    .fetchConfig(NullRequestData.INSTANCE);
        }
    }



    /**
     * Sends one analytics event per user setting: second_verify is 1 when an app password exists
     * and 0 otherwise, and foot_type is 1 for the normal footer and 2 otherwise.
     */
    private void reportUserStats(Context context) {
        //二级密码
        if(!TextUtils.isEmpty(NotesSettings.getAppPassword(context))){
            Analytics.trackEvent("second_verify", "second_verify",1);
        } else {
            Analytics.trackEvent("second_verify", "second_verify",0);
        }

        //签名档
        if(NotesSettings.isFooterNormal(context)){
            Analytics.trackEvent("note_foot", "foot_type",1);
        } else {
            Analytics.trackEvent("note_foot", "foot_type",2);
        }

        //多语言
        switch (NotesSettings.getLocaleLanguage(context)) {
            case 0:
                Analytics.trackEvent("Language", "language", 1);
                break;
            case 1:
                Analytics.trackEvent("Language", "language", 2);
                break;
            case 2:
                Analytics.trackEvent("Language", "language", 3);
                break;
            case 3:
                Analytics.trackEvent("Language", "language", 4);
                break;
            case 4:
                Analytics.trackEvent("Language", "language", 5);
                break;
            case 5:
                Analytics.trackEvent("Language", "language", 6);
                break;
        }

        // A logged-in user with sync enabled and the DebugLog option set reports 1/1/1.
        // wifi_sync_status can only be 1 when sync_status is 1.
        CloudAccountManager accountManager = CloudAccountManager.getInstance(context);
        JSONObject cloudStatus = new JSONObject();
        if (accountManager != null && accountManager.hasAccount()) {
            try {
                final boolean enableSync = accountManager.isSyncEnabled(3);
                cloudStatus.put("login_status", 1);
                cloudStatus.put("sync_status", enableSync ? 1:  0);
                if(enableSync){
                    cloudStatus.put("wifi_sync_status", (DebugLog.isSyncOptionEnabled(context, 8)) ? 1 : 0);
                } else {
                    cloudStatus.put("wifi_sync_status", 0);
                }

                Analytics.trackJsonEvent("cloud_service", cloudStatus);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                cloudStatus.put("login_status", 0);
                cloudStatus.put("sync_status", 0);
                cloudStatus.put("wifi_sync_status", 0);
                Analytics.trackJsonEvent("cloud_service", cloudStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void init(Context context, String deviceId) {
        if (initialized){
            return;
        }
        PrivacyInitializer.init(context);
        WeiboUtil.init(context);
        AppStorage.init(context);
        MelveRenHelper.init(context);
        SharedHttpClient.setDefault(new NoteNetworkClient());

        AutoSizeConfig.getInstance()
                .setAutoAdaptStrategy(new OpenAdSafeAdaptStrategy())
                .restart();

        // Only notifies the callback; initialization carries on without a network.
        if (!ready.get()&&!NetworkUtils.isNetworkAvailable(context)){
            if (callback !=null){
                callback.onNetworkUnavailable();
            }
        }

        initialized = true;

        Log.d("RlsInitter", "init");
        // The app log helper is set up only if it is not already initialized.
        if (!AppLogHelper.isApplogInited()){
            AppLogHelper.init(context);
        }

        if (!TextUtils.isEmpty(deviceId)){
            Log.d("RlsInitter", "realInit");
            doRealInit(context,deviceId);
        }else {
            Log.d("RlsInitter", "AppLogHelper.addOnDeviceConfigUpdateListener");
            AppLogHelper.addOnDeviceConfigUpdateListener(()->{
                onDeviceIdReady(context);
            });
        }

        // Runs on both branches, so it can start before the device-id stage has finished.
        KnbSnoteSourceIdBinderInitTask.INSTANCE.startSourceIdBinding(context);
    }

    @Override
    public boolean isReady() {
        return ready.get();
    }

}
