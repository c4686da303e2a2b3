/*
 * Runs a note editor that can show over the lock screen. onCreate reads the CALLER extra; for the
 * two lock-screen callers it sets FLAG_SHOW_WHEN_LOCKED and listens for the device starting to go
 * to sleep. That listener finishes the screen and then kills the app process. onStart drops these
 * settings when the keyguard is already unlocked, and onDestroy unregisters the listener.
 * launchSecureEmptyIfLocked lets other code send a locked instance of this screen to a separate
 * empty activity.
 */
package com.mitara.notes;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;

import com.mitara.notes.utils.NotesUtil;

public class SecureNotesActivity extends CreateNotesActivity {
    private Handler handler = new Handler();
    private boolean secureMode;
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this one action is acted on, and the filter registers only this action.
            if ("android.os.action.ON_STARTED_GOING_TO_SLEEP".equals(intent.getAction())) {
                // The screen is asked to finish first, and the kill is posted to the handler. The
                // kill therefore runs on a later message-loop pass, after onReceive has returned.
                finish();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        killAppProcess();
                    }
                });
            }
        }
    };
    /**
     * This tracks registration so the receiver is never unregistered twice. Both onStart and
     * onDestroy may reach unregisterScreenOffReceiver, and unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    private void registerScreenOffReceiver() {
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.os.action.ON_STARTED_GOING_TO_SLEEP");
        registerReceiver(screenOffReceiver, intentFilter);
    }

    private void unregisterScreenOffReceiver() {
        if(receiverRegistered){
            unregisterReceiver(screenOffReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns true only when the given activity is this class and the keyguard is locked. In that
     * case it removes the show-when-locked flag and starts the other activity in a new task
     * without animation. In every other case it returns false and does nothing.
     */
    public static boolean launchSecureEmptyIfLocked(Activity activity) {
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = mKeyguardManager.isKeyguardLocked();

        if (activity instanceof SecureNotesActivity && isLocked) {
            ((SecureNotesActivity) activity).clearSecureWindowFlag();
            Intent intent = new Intent();
            intent.setClassName("com.draberen.notes",
                    "com.mitara.notes.SecureEmptyActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("mitara.intent.extra.KEYGUARD_LAUNCH_CAMERA", true);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // This turns off the closing animation on M and later, in every call path, including the
        // sleep handler's finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overridePendingTransition(0, 0);
        }
    }

    public void killAppProcess() {
        Process.killProcess(Process.myPid());
    }

    void addSecureWindowFlag() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The flag is OR-ed in, so the window's other flags are kept.
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String caller = (String) NotesUtil.getIntentExtraSafe(getIntent(), "CALLER");
        // Only the exact values "KEYGUARD" and "PANEL_LOCK" enable secure mode. A missing or
        // different extra leaves it false.
        secureMode = ("KEYGUARD".equals(caller) || "PANEL_LOCK".equals(caller));
        if (secureMode) {
            addSecureWindowFlag();
            registerScreenOffReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (secureMode) {
            unregisterScreenOffReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // Secure handling is dropped when the screen is visible with the keyguard unlocked, unless
        // the intent carries FLAG_ACTIVITY_LAUNCH_ADJACENT. An adjacent launch keeps the
        // lock-screen setup.
        if (secureMode && !keyguardManager.isKeyguardLocked() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) == 0) {
            secureMode = false;
            clearSecureWindowFlag();
            unregisterScreenOffReceiver();
        }
    }

    void clearSecureWindowFlag() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the show-when-locked bit is cleared by masking with its complement.
        params.flags &= ~WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        window.setAttributes(params);
    }
}
