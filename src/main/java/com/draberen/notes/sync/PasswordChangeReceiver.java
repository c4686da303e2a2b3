/*
 * Receives broadcasts and, only when the action matches the account password-changed string,
 * stores a true flag through NotesPreference for later reading.
 */
package com.draberen.notes.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draberen.notes.NotesPreference;

/**
 * 监听账户密码变化，并记录密码已变化的标志
 */
public class PasswordChangeReceiver extends BroadcastReceiver {

    private static final String ACTION_ACCOUNT_PASSWORD_CHANGED = "com.draberen.account.password_is_changed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action simply fails the match instead of
        // throwing.
        if(ACTION_ACCOUNT_PASSWORD_CHANGED.equals(action)) {
            NotesPreference.setAsyncPwdChangeFlag(context, true);
        }
    }
}
