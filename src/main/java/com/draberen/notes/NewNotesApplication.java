/*
 * Concrete application for the notes app: it starts process-wide services, answers account and
 * sync queries for the shared notes code, and shows an app lock screen when a password is set.
 * Startup runs through a static Lancet hook that may skip initializeApp for processes
 * ProcessFilter rejects. initializeApp then calls the inherited onCreate, which passes the same
 * gate again before injecting and running the base startup. attachBaseContext caches a reordered
 * array of external files directories, which getExternalFilesDirs returns from then on, and
 * activity start and stop callbacks keep the list that decides when the lock screen appears.
 */
package com.draberen.notes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.ug.sdk.pangolin.PangolinSDK;
import com.draberen.encryption.AppEncryptionActivity;
import com.mitara.notes.AnalyticsTracker;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.NotesUtil;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;
import unnamed.KoinAppModuleKt;

import unnamed.AccountHolder;
import unnamed.AdState;
import unnamed.AppInitializer;
import unnamed.AppSdkInitializer;
import unnamed.ClientFactory;
import unnamed.CloudAccountManager;
import unnamed.NoteUtils;
import unnamed.EncryptionCheckSwitch;
import unnamed.HttpApi;
import unnamed.LoginStateProvider;
import unnamed.NoteSyncErrorReporter;
import unnamed.NotesSettings;
import unnamed.ProcessFilter;
import unnamed.SearchScope;
import unnamed.SwitchConfig;
import unnamed.SyncManager;
import unnamed.CloudAccount;

@HiltAndroidApp
public class NewNotesApplication extends HiltApplicationBase implements LoginStateProvider, EncryptionCheckSwitch, AdState {
    /**
     * Component names of activities started while the lock check was enabled; an empty list means
     * no tracked activity is started, which is when the lock screen may be shown. Entries can
     * repeat, and each stop removes one.
     */
    private final List<ComponentName> startedActivities = new ArrayList<>();
    /**
     * Stored inverted: setEncryptionCheckEnabled(false) sets this true, which stops both the lock
     * check and the activity tracking in onActivityStarted.
     */
    private boolean encryptionCheckDisabled = false;
    private File[] externalFilesDirs;
    private boolean splashActive;

    @Override
    public boolean isSplashActive() {
        return splashActive;
    }

    @Override
    public void setSplashActive(boolean active) {
        splashActive = active;
    }

    /**
     * Started from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    private void launchEncryptionActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("smartisan.operation.type", 1);
        intent.setClass(getApplicationContext(), AppEncryptionActivity.class);
        startActivity(intent);
    }

    @Override
    public String getAccountUid() {
        // Returns null when no cloud account is stored.
        CloudAccount accountManager2 = CloudAccountManager.getInstance(getApplicationContext()).loadAccountInfo();
        if (accountManager2 != null) {
            return accountManager2.getUid();
        }
        return null;
    }

    @Override
    @NonNull
    public String getAccountToken() {
        CloudAccount accountManager2 = CloudAccountManager.getInstance(getApplicationContext()).loadAccountInfo();
        if (accountManager2 != null) {
            return accountManager2.getToken();
        }
        return null;
    }

    @Override
    public void setEncryptionCheckEnabled(boolean enabled) {
        this.encryptionCheckDisabled = !enabled;
    }

    @Override
    public void onSettingClosed() {
        SyncManager.getInstance().clearCallback();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        return AppInitializer.getInstance();
    }

    @Override
    public void unregisterStateListener(NotesApplication.ApplicationStateListener listener) {
        // Hands the listener to SyncManager as its callback; registerStateListener uses this to
        // attach the listener before requesting a sync, and onSettingClosed clears it.
        SyncManager.getInstance().setCallback(listener);
    }

    @Override
    public void registerStateListener(NotesApplication.ApplicationStateListener listener, boolean mustExecute) {
        // Without network no sync is requested; a non-null listener is told so with the message
        // "-999".
        if (!NoteUtils.isNetworkAvailable(this)) {
            if (listener != null) {
                listener.onMessage("-999");
                return;
            }
            return;
        }
        if (listener != null) {
            unregisterStateListener(listener);
        }
        SyncManager.getInstance().requestSync(this, mustExecute);
    }

    public void initializeApp() {
        Launch launch = Launch.INSTANCE;
        launch.endModuleTask("application", "onCreate");
        // Calls HiltApplicationBase.onCreate, which goes through its own hook and, if allowed,
        // injects this application and runs the base onCreate before the SDK and Koin setup below.
        super.onCreate();
        AppSdkInitializer.init(this);
        // The knowledge-base quiz gets its database and services from Koin (appModule); one
        // Koin serves the process.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            GlobalContext.INSTANCE.startKoin(koin -> {
                KoinExtKt.androidContext(koin, this);
                koin.modules(KoinAppModuleKt.getAppModule());
                return Unit.INSTANCE;
            });
        }
        Log.i("SNote", "channel: " + PangolinSDK.getChannel(this));
        HttpApi.setErrorReporter(new NoteSyncErrorReporter());
        launch.initLaunchTracking(this);
        launch.startModuleTask("application", "onCreate");
        NotesUtil.setEditStatus(false);
        if (NotesUtil.isNetworkGranted()) {
            // The stored account is loaded into AccountHolder only when network access has been
            // granted.
            AccountHolder.Companion.setAccountInfo(CloudAccountManager.getInstance(this).loadAccountInfo());
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        Launch launch = Launch.INSTANCE;
        launch.handleSplashReturn();
        launch.endModuleTask("application", "attachBaseContext");
        // The base context must be attached first, since the directory lookups below delegate to
        // it.
        super.attachBaseContext(baseContext);
        // Calls the superclass directly because this class's getExternalFilesDirs returns the
        // cached field, which is still unset here.
        File[] externalFilesDirs2 = super.getExternalFilesDirs((String) null);
        if (externalFilesDirs2 == null || externalFilesDirs2.length <= 1) {
            this.externalFilesDirs = externalFilesDirs2;
        } else {
            // Primary external files dir first, then the remaining ones
            File externalFilesDir = getExternalFilesDir((String) null);
            // Example: the system lists [B, A] and the primary directory is A; slot 0 gets A, the
            // loop puts B in slot 1 and skips A, giving [A, B]. Null entries are skipped too,
            // which leaves null slots at the end of the array.
            this.externalFilesDirs = new File[externalFilesDirs2.length];
            File[] fileArr = this.externalFilesDirs;
            int i = 0 + 1;
            fileArr[0] = externalFilesDir;
            for (File file : externalFilesDirs2) {
                if (file != null && !file.equals(externalFilesDir)) {
                    this.externalFilesDirs[i] = file;
                    i++;
                }
            }
        }
        Launch.INSTANCE.startModuleTask("application", "attachBaseContext");
    }

    @Override
    public File[] getExternalFilesDirs(String type) {
        // Ignores type and returns the array cached in attachBaseContext.
        return this.externalFilesDirs;
    }

    @Override
    public Long getUserId_2() {
        return ClientFactory.getInstance(getApplicationContext()).getUserId();
    }

    @Override
    public boolean isLogin() {
        return ClientFactory.getInstance(getApplicationContext()).isLogin();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        if (!this.encryptionCheckDisabled) {
            if (!TextUtils.isEmpty(NotesSettings.getAppPassword(this))) {
                // The lock is skipped when another tracked activity is already started, or when
                // the starting activity is an AppEncryptionActivity that is not in setting mode.
                ComponentName componentName = activity.getComponentName();
                String className;
                // Show the lock screen when the first activity starts and a password is set
                if ((componentName == null
                        || (className = componentName.getClassName()).equals(NewNotesActivity.class.getName())
                        || !className.equals(AppEncryptionActivity.class.getName())
                        || ((AppEncryptionActivity) activity).isSettingMode())
                        && this.startedActivities.size() == 0) {
                    launchEncryptionActivity();
                }
            }
            // Recorded only while the check is enabled, so the list stays empty while it is
            // disabled.
            this.startedActivities.add(activity.getComponentName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        ComponentName componentName = activity.getComponentName();
        // Removes one entry per stop. Example: A and B start, giving [A, B]; once both stop the
        // list is empty, and the next start launches the lock screen again.
        if (this.startedActivities.size() > 0) {
            this.startedActivities.remove(componentName);
        }
    }

    @Override
    public void onCreate() {
        onCreateHook(this);
    }

    @Insert("onCreate")
    @TargetClass(scope = SearchScope.ALL, value = "android.app.Application")
    public static void onCreateHook(NewNotesApplication application) {
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        if (SwitchConfig.enabled) {
            if (ProcessFilter.shouldInitialize(application)) {
                application.initializeApp();
            }
        } else {
            application.initializeApp();
        }
    }
}
