package com.draberen.common.sync;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.draberen.common.accounts.LoginFragment;
import com.draberen.common.sync.services.CommonSyncServiceManager;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.NotesPreference;

import unnamed.BaseSkinTask;
import unnamed.ClientFactory;
import unnamed.CloudAccountManager;
import unnamed.CustomToast;
import unnamed.ExtendedApiResult;
import unnamed.PassportData;
import unnamed.CloudAccount;

/**
 * Shown when the server no longer takes the account's ticket because its password was changed
 * elsewhere (sync error 1225/1602): the user types the new password and the app signs the cloud
 * account in again with it. On success the password-changed flag is cleared and the notes sync
 * again; "forgot password" opens the account recovery page; cancel closes the screen.
 */
public class ResetPasswordDialogActivity extends Activity {
    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.reset_password_dialog, null);
        EditText passwordInput = content.findViewById(R.id.input_pwd_edittext_for_dialog);
        content.findViewById(R.id.forget_pwd_for_dialog).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LoginFragment.ACCOUNT_RECOVER));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        dialog = new CommonDialog.Builder(this)
                .setTitle(R.string.passwd_reset_title)
                .setMessage(R.string.passwd_reset_content)
                .setView(content)
                .setPositiveButton(R.string.confirm, (d, which) -> signInAgain(passwordInput.getText().toString()))
                .setNegativeButton(R.string.passwd_reset_btn_cancel, (d, which) -> d.dismiss())
                .setAutoDismiss(false)
                .create();
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    /** Signs in with the account's name (email, else phone) and the new password, as the login screen does. */
    private void signInAgain(String password) {
        CloudAccount account = CloudAccountManager.getInstance(this).loadAccountInfo();
        String name = account == null ? null : (TextUtils.isEmpty(account.getEmail()) ? account.getCellphone() : account.getEmail());
        ClientFactory.getAccountApi().onLegacyEvent(name, password, "", 0, new BaseSkinTask() {
            @Override
            public void onSuccess(ExtendedApiResult<PassportData> result) {
                NotesPreference.setAsyncPwdChangeFlag(getApplicationContext(), false);
                CommonSyncServiceManager.getInstance().startSyncTask(3, true, true, false);
                dialog.dismiss();
            }

            @Override
            public void onError(ExtendedApiResult<PassportData> result, int errorCode) {
                CustomToast.makeText(ResetPasswordDialogActivity.this,
                        TextUtils.isEmpty(result.errorMsg) ? getString(R.string.loginFailure) : result.errorMsg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
    }
}
