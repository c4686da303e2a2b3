/*
 * Main launch activity built on NotesActivity that adds launch timing and network-gated services.
 * Each of onCreate, onStart and onResume is bracketed by Launch start and end module-task calls.
 * Work that uses the network (the device-id report, sync service binding and push start) runs only
 * when NoteUtils.isNetworkGranted() is true. agreeGrant retries push setup once the user agrees. A
 * TimeTracker kept across start and stop is reset on every stop, and on start when too much time
 * has passed.
 */
package com.draberen.notes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.view.ViewKt;

import com.draberen.applogdeviceid.AppLogDeviceIdAgent;
import com.draberen.common.push.service.PushServiceManager;
import com.draberen.common.sync.services.CommonSyncServiceManager;
import com.mitara.notes.NotesActivity;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.TimeTracker;
import unnamed.NoteUtils;
import unnamed.NotesTraceLog;
import unnamed.CloudAccountManager;
import kotlin.Unit;
import unnamed.DeviceIdReporter;
import unnamed.UpgradeStatus;

public class NewNotesActivity extends NotesActivity implements CancelAdapt {

    private TimeTracker splashTimer;
    private int startState = 0;

    private CloudAccountManager privacyManager = null;

    /**
     * Push starts only when network use is granted and an account exists. This may run on each
     * resume and on agreeGrant, setting the initialized flag each time.
     */
    private void initPushIfAllowed(){
        if (NoteUtils.isNetworkGranted()) {
            privacyManager = CloudAccountManager.getInstance(this);
            if(privacyManager != null && privacyManager.hasAccount()) {
                UpgradeStatus.setPushInitialized(this, true);
                PushServiceManager.getInstance().startPushService(getApplicationContext());
            }
        }
    }

    private void disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
    /**
     * Returns Unit because doOnPreDraw expects a Kotlin function. It runs once, before the first
     * draw after onCreate, and reports whether the launch came after a skipped ad.
     */
    private Unit onDecorViewPreDraw(boolean fromAd, View view) {
        Launch.INSTANCE.reportLaunchWithAdState(this, fromAd);
        return Unit.INSTANCE;
    }

    @Override
    public boolean shouldCheckMustPermission() {
        // The permission check is wanted only while network use is not granted.
        return !NoteUtils.isNetworkGranted();
    }

    private void checkSplashTimeout() {
        // Resets when more than 1000 * 30 = 30000 of the tracker's time units have passed since
        // its start.
        if (this.splashTimer.getCurrentTime() - this.splashTimer.getStartTime() > (1000 * 30)) {
            this.splashTimer.reset();
        }
    }

    private void setupLaunchState() {
        UpgradeStatus.initLaunchState(this);
    }

    private void setupAppState() {
        UpgradeStatus.setAppLaunched(this, true);
    }

    @Override
    public void agreeGrant() {
        super.agreeGrant();
        NotesTraceLog.trace();
        initPushIfAllowed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with any result other than RESULT_OK closes the activity.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Launch.INSTANCE.startModuleTask("main_activity", "onCreate");
        // The start state is read and saved back before super.onCreate, so it is in place before
        // the base class sets up.
        this.startState = UpgradeStatus.getStartState(this);
        UpgradeStatus.saveStartState(this, this.startState);
        Intent activityIntent = getIntent();
        // A missing Intent counts as not coming from an ad.
        boolean fromAd = activityIntent != null && activityIntent.getBooleanExtra("ad_skipped", false);
        if(NoteUtils.isNetworkGranted()) {
            DeviceIdReporter.getInstance().reportDeviceId(this.getApplicationContext(), AppLogDeviceIdAgent.getInstance().getDid());
        }
        super.onCreate(savedInstanceState);
        // The tracker is created only once, here. onStart and onStop rely on it, and onCreate
        // always runs before them.
        if (this.splashTimer == null) {
            this.splashTimer = new TimeTracker();
        }
        setupLaunchState();
        setupAppState();
        NotesTraceLog.trace();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float defaultDensity = NoteUtils.getDefaultDensity();
        // When the current display density differs from the stored default, both density and dpi
        // are replaced so the two stay paired.
        if (defaultDensity != dm.density) {
            NoteUtils.setDefaultDensity(dm.density);
            NoteUtils.setDefaultDpi(dm.densityDpi);
        }
        if (NoteUtils.isNetworkGranted()) {
            CommonSyncServiceManager.getInstance().bindService(this.getApplicationContext());
        }
        disableAutofill();
        // fromAd is captured here and passed on to the pre-draw callback.
        ViewKt.doOnPreDraw(getWindow().getDecorView().getRootView(), view -> onDecorViewPreDraw(fromAd, view));
        Launch.INSTANCE.endModuleTask("main_activity", "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonSyncServiceManager.getInstance().unbindService(this.getApplicationContext());
        PushServiceManager.getInstance().unstartPushService(this.getApplicationContext());
    }

    @Override
    protected void onResume() {
        Launch.INSTANCE.startModuleTask("main_activity", "onResume");
        super.onResume();
        NotesTraceLog.trace();
        // Exceptions from push setup are printed and swallowed, so onResume still reaches its
        // end-task call.
        try {
            initPushIfAllowed();
        }catch(Exception e){
            e.printStackTrace();
        }
        Launch.INSTANCE.endModuleTask("main_activity", "onResume");
    }

    @Override
    protected void onStart() {
        Launch.INSTANCE.startModuleTask("main_activity", "onStart");
        super.onStart();
        NotesTraceLog.trace();
        checkSplashTimeout();
        Launch.INSTANCE.endModuleTask("main_activity", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotesTraceLog.trace();
        // Because the tracker resets on every stop, timing restarts on each return to the
        // foreground.
        splashTimer.reset();
    }


}
