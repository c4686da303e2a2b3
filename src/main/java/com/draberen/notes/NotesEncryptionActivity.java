/*
 * Settings screen for the app password: it shows whether a password is stored and opens
 * AppEncryptionActivity with an operation type chosen by the tapped view and by that state.
 * onCreate binds the status and action views and fetches the CloudAccountManager. onResume
 * refreshes the status text and the action button's enabled state, so changes made on the password
 * screen show on return. Tapping the status line when the manager has no account opens a dialog
 * that leads to the sync login screen instead.
 */
package com.draberen.notes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draberen.encryption.AppEncryptionActivity;
import com.draberen.notes.skin.framework.SkinManager;
import com.draberen.notes.sync.MainSyncActivity;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.NotesSettings;
import unnamed.CloudAccountManager;

public class NotesEncryptionActivity extends SettingStatusBarActivity implements View.OnClickListener, CancelAdapt {
    private TextView statusText;
    private TextView actionButton;

    /**
     * Stays null until onCreate; refreshEncryptionState does nothing while it is null.
     */
    private CloudAccountManager accountManager = null;

    private void showEncryptionDialog() {
        // The dialog theme follows dark mode; the positive button leads to the sync login screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, NotesUtil.isDarkMode() ? 2132017548 : 2132017547);
        builder.setTitle(2131953149);
        builder.setMessage(2131952320);
        builder.setNegativeButton(com.ss.android.update.R.string.cancel, (DialogInterface.OnClickListener) null);
        builder.setPositiveButton(2131952319, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NotesEncryptionActivity.this.launchSyncActivity();
            }
        });
        builder.create().show();
    }

    private void refreshEncryptionState() {
        Resources resources;
        if (this.accountManager != null) {
            // With no stored password the action button is disabled, so only the status line can
            // be used; with one stored, the button is enabled.
            if (TextUtils.isEmpty(NotesSettings.getAppPassword(this))) {
                int i = 2131952323;
                resources = getResources();
                String string = resources.getString(i);
                this.statusText.setText(string);
                this.actionButton.setEnabled(false);
            } else {
                int i2 = 2131952322;
                resources = getResources();
                String string = resources.getString(i2);
                this.statusText.setText(string);
                this.actionButton.setEnabled(true);
            }
        }
    }

    /**
     * The operation type goes to AppEncryptionActivity as an extra; onClick passes 2, 3 or 4.
     */
    private void launchEncryptionActivity(int i) {
        Intent intent = new Intent();
        intent.putExtra("smartisan.operation.type", i);
        intent.setClass(getApplicationContext(), AppEncryptionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }

    private void launchSyncActivity() {
        Intent intent = new Intent(getApplicationContext(), MainSyncActivity.class);
        // Passes an animation pair, an origin tag, the back label text and the enable_encryption
        // flag to the sync screen.
        intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", new int[]{R.anim.left_in, R.anim.right_out});
        intent.putExtra("smartisan_origin_app_tag", "login_sync");
        intent.putExtra("back_text", getResources().getString(2131951672));
        intent.putExtra("enable_encryption", true);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void setupTitleBar() {
        Resources resources = getResources();
        NotesButton notesButton = findViewById(R.id.button_back);
        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotesEncryptionActivity.this.finish();
            }
        });
        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setSrc(notesButton.getButtonImageView(), com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        } else {
            notesButton.getButtonImageView().setImageResource(com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        }
        ((TextView) findViewById(R.id.setting_title_middle)).setText(resources.getString(2131953093));
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-out transition matching the one onBackPressed uses.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.encryption_password_status) {
                CloudAccountManager smartisanAccountManager = this.accountManager;
                // A null manager or an existing account goes straight to the password screen, with
                // type 2 when no password is stored and 4 when one is; a manager with no account
                // shows the login dialog instead.
                if (smartisanAccountManager == null || smartisanAccountManager.hasAccount()) {
                    launchEncryptionActivity(TextUtils.isEmpty(NotesSettings.getAppPassword(this)) ? 2 : 4);
                } else {
                    showEncryptionDialog();
                }
            } else if (id == R.id.encryption_password_action) {
                // Type 3 comes only from the action button, which refreshEncryptionState enables
                // only while a password is stored.
                launchEncryptionActivity(3);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493286);
        this.statusText = findViewById(R.id.encryption_password_status);
        this.actionButton = findViewById(R.id.encryption_password_action);
        this.statusText.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        // Set before the first onResume, so refreshEncryptionState can update the views.
        this.accountManager = CloudAccountManager.getInstance(this);
        setupTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a password changed on the encryption screen shows on
        // return.
        refreshEncryptionState();
    }
}
