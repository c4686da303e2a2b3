/*
 * Application entry point. onCreate goes through hookOnCreate, which runs initApp when the switch
 * is off or when ProcessFilter accepts the process. initApp sets up skins and the shared context
 * in any process it runs in, but finishes the rest of startup (storage, analytics, lifecycle
 * callbacks, background tasks) only in the process named after the package. The lifecycle
 * callbacks keep a static count of started activities and the current activity, which
 * isAppInBackground reads. Configuration changes swap the skin with the system night mode while
 * the display mode is automatic.
 */
package com.mitara.notes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.bytedance.keva.KevaBuilder;
import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.notes.skin.framework.SkinInflaterFactory;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.utils.NotesUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

import unnamed.ActivityTracker;
import unnamed.LateInitContextHolder;
import unnamed.AppInitTask;
import unnamed.DeviceIdReporter;
import unnamed.DeviceModelInfo;
import unnamed.NoteSettingDefaults;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ProcessFilter;
import unnamed.SearchScope;
import unnamed.StatusBarCustomizedObserver;
import unnamed.SwitchConfig;
import unnamed.ThemeLifecycleCallbacks;

public class NotesApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in initApp and also copied into LateInitContextHolder; it stays null until then.
     */
    private static Context appContext;
    private AppInitTask stateProvider;
    private boolean stopped;
    private static NotesApplication instance;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities that are
     * started but not yet stopped.
     */
    public static int activeActivityCount;
    /**
     * The most recently started activity, cleared only when that same activity stops.
     */
    public static Activity currentActivity;

    private static List getRunningProcesses(android.app.ActivityManager targetObj) {
        // The dispatcher may intercept the call: when it flags the result, its value is returned
        // and ActivityManager is not queried.
        FlaggedValue value = new HeliosHookDispatcher().dispatchPreInvoke(101303, "android/app/ActivityManager", "getRunningAppProcesses", targetObj, new Object[0], "java.util.List", new OptionItem(false, "()Ljava/util/List;"));
        if (value.isFlag()) {
            return (List) value.getValue();
        }
        return targetObj.getRunningAppProcesses();
    }

    public interface ApplicationStateListener {
        void onFailed();

        void onMessage(String message);

        void onSucceeded();
    }

    final void hideHiddenApiWarning() {
        try {
            // Each reflective step has its own try block, so if the first fails the second still
            // runs; failures are printed and ignored.
            Class declaringClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = declaringClass.getDeclaredConstructor(new Class[]{String.class});
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");

            Method currentActivityThread = activityThread.
                    getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThreadInstance = currentActivityThread.invoke(null);
            // Sets the ActivityThread field mHiddenApiWarningShown to true on the current thread
            // object.
            Field mHiddenApiWarningShown = activityThread.
                    getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThreadInstance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Insert("onCreate")
    @TargetClass(scope = SearchScope.ALL, value = "android.app.Application")
    public static void hookOnCreate(NotesApplication application) {
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        // With the switch off, every process initializes; with it on, only processes that
        // ProcessFilter accepts do.
        if (!SwitchConfig.enabled) {
            application.initApp();
            return;
        }
        if (ProcessFilter.shouldInitialize(application)) {
            application.initApp();
        }
    }

    /**
     * Assigned in attachBaseContext, so it is available before onCreate runs.
     */
    public static NotesApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Deletes temp files, then blocks the calling thread for 1.5 seconds before running Linkify
     * once. Exceptions are printed and do not stop the method.
     */
    final void preloadResources() {
        TempFileProvider.cleanTempFiles(getApplicationContext());
        try {
            Thread.sleep(1500l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Linkify.addLinks(Spannable.Factory.getInstance().newSpannable(""), Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no activity is between onStart and onStop, for example after the last visible
     * activity stops.
     */
    public static boolean isAppInBackground() {
        return activeActivityCount == 0;
    }

    public void initApp() {
        // super.onCreate runs here, not in onCreate, so it happens only when hookOnCreate chooses
        // to initialize.
        super.onCreate();
        SkinManager.getSharedInstance().init(this);
        SkinInflaterFactory.Companion.installDefaultFactory(LayoutInflater.from(this));
        // The context is stored before the process check, so getAppContext also works in secondary
        // processes.
        appContext = getApplicationContext();
        LateInitContextHolder.appContext = appContext;
        String currentPName = getProcessName(this, android.os.Process.myPid());
        // A secondary process, or a name that cannot be found (null), returns here and skips all
        // the setup below.
        if (!TextUtils.equals(currentPName, getPackageName())) {
            return;
        }
        KevaBuilder.getInstance().setContext(getApplicationContext());
        // Analytics starts only when network use has been granted.
        if (NotesUtil.isNetworkGranted()) {
            getAnalyticsTracker().init(getApplicationContext(), AppLogHelper.getDid());
        }
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE.getLifecycleCallbacks());
        registerActivityLifecycleCallbacks(ThemeLifecycleCallbacks.INSTANCE);

        if (DeviceModelInfo.isSmartisanLikeDevice()) {
            StatusBarCustomizedObserver.getInstance().init(getApplicationContext());
        }

        new InitThread(this).start();

        SkinManager.Companion.preloadSkin(getApplicationContext(), NotesUtil.isDarkMode());
        // Runs only above API level 26, and on the shared thread pool executor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            new HiddenApiTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void onSettingClosed() {
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return DeviceIdReporter.getInstance();
    }

    /**
     * Returns null when ActivityManager is unavailable, when the process list is null, or when no
     * entry has this pid.
     */
    public String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            runningAppProcesses = getRunningProcesses(am);
        } else {
            runningAppProcesses = null;
        }
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public AppInitTask getStateProvider() {
        return this.stateProvider;
    }

    public void unregisterStateListener(ApplicationStateListener listener) {
    }

    public void setStateProvider(AppInitTask stateProvider) {
        this.stateProvider = stateProvider;
    }

    /**
     * Moves the old markdown switch to the text format setting. If the old key exists and the new
     * one does not, true becomes format 2 (markdown, as in NotesSettingActivity) and false becomes
     * the default. The old key is always removed when present. If neither key exists, the default
     * is written, and an existing new key is left untouched.
     */
    public void migrateTextFormatPreference() {
        SharedPreferences pref = NotesUtil.getDefaultSharedPreferences();
        if (pref != null) {
            if (pref.contains("pref_markdown_switch_key")) {
                if (!pref.contains("pref_text_format_key")) {
                    boolean mdOldEnable = pref.getBoolean("pref_markdown_switch_key", false);
                    int storeTextFormat = mdOldEnable ? 2 : NoteSettingDefaults.getDefaultCount();
                    NotesUtil.setTextFormat(storeTextFormat);
                }
                pref.edit().remove("pref_markdown_switch_key").apply();
            } else if (!pref.contains("pref_text_format_key")) {
                NotesUtil.setTextFormat(NoteSettingDefaults.getDefaultCount());
            }
        }
    }

    public void registerStateListener(ApplicationStateListener listener, boolean mustExecute) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early so getInstance works from code that runs before onCreate.
        instance = this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("NotesApplication", "onActivityStarted");
        this.stopped = false;
        // The counter changes without any bound check, so the callbacks must stay paired for
        // isAppInBackground to be correct.
        currentActivity = activity;
        int i = activeActivityCount;
        activeActivityCount = i + 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("NotesApplication", "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.stopped = true;
        // With A started, then B started (count 2, current B), stopping A gives count 1 and
        // current stays B.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        int i = activeActivityCount;
        activeActivityCount = i - 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Outside automatic display mode, the user's chosen skin is kept whatever the system night
        // mode is.
        if (NotesUtil.getDefaultDisplayMode() != NotesUtil.DisplayMode.AUTO_MODE) {
            return;
        }
        boolean isDark = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isDark) {
            NotesUtil.changeSkin();
        } else {
            NotesUtil.restoreDefaultSkin();
        }
    }

    @Override
    public void onCreate() {
        // All creation logic, including the super call, goes through hookOnCreate.
        hookOnCreate(this);
    }
}
