/*
 * A base activity that, while started, listens for a switch-to-tablet signal and watches the
 * shared login state. When the state needs a login it shows a dialog whose positive button opens
 * the account sync screen. On finish it applies the exit animation pair that its launcher put in
 * the intent, and on stop it unregisters the listener and flushes logs. The receiver is registered
 * in onStart and unregistered in onStop, so the two calls always come in pairs.
 */
package com.mitara.notes;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.draberen.libcommon.CommonDialog;
import com.mitara.notes.base.R;
import com.mitara.notes.lifecycle.ObservableActivity;

import unnamed.LoginStateHolder;
import unnamed.NoteLog;

public class BaseActivity extends ObservableActivity implements SwitchToTabletReceiver.SwitchToTabletListener {
    /**
     * Built with this activity as its listener, so the receiver calls back into onSwitchToTablet.
     */
    private SwitchToTabletReceiver mReceiver = new SwitchToTabletReceiver(this);

    /**
     * Opens the sync activity by explicit class name in this app's package. The extra passes {0,
     * slide_down_out} so the launched screen can use it as its own finish animation; 0 means no
     * enter animation.
     */
    private void startMainSyncActivity() {
        Intent i = new Intent("com.draberen.account.action.NEW_ACCOUNT");
        Intent intent = i;
        intent.setClassName(this, "com.draberen.notes.sync.MainSyncActivity");
        intent.putExtra("smartisan_origin_app_tag", "register_login");
        i.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{0, R.anim.slide_down_out});
        i.putExtra("back_text", getResources().getString(R.string.activity_title_back));
        startActivity(i);
        overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    @Override
    public void finish() {
        super.finish();
        if (getIntent() != null) {
            try {
                // Index 0 is the enter animation and index 1 the exit animation. An array with
                // fewer than two entries throws, is swallowed, and leaves the default transition.
                int[] animations = getIntent().getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID");
                if (animations != null) {
                    overridePendingTransition(animations[0], animations[1]);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        mReceiver.registerReceiver(this);
        // Bound to this activity's lifecycle, so the dialog is shown only while the activity is at
        // least started.
        LoginStateHolder.INSTANCE.getLoginStateLiveData().observe(this, loginState -> {
            if (LoginStateHolder.INSTANCE.needsLogin(loginState)) {
                new CommonDialog.Builder(this)
                        .setMessage(R.string.prompt_login_message)
                        .setTitle(R.string.prompt_login_title)
                        .setNegativeButton(R.string.prompt_login_neg_btn, (d, which) -> d.dismiss())
                        .setPositiveButton(R.string.prompt_login_pos_btn, (d, which) -> {
                            d.dismiss();
                            startMainSyncActivity();
                        })
                        .create()
                        .show();
                // The state is reset right after the dialog is shown, so the same state does not
                // raise a second prompt.
                LoginStateHolder.INSTANCE.resetState();
            }
        });
        super.onStart();
    }

    @Override
    protected void onStop() {
        mReceiver.unregisterTabletListener();
        super.onStop();
        // Logs are flushed after super.onStop, once the listener is already removed.
        NoteLog.flushLogs();
    }

    @Override
    public void onSwitchToTablet() {
        mReceiver.startExtendNotesActivity(this);
    }
}
