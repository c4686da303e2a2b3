/*
 * Marks the user as logged in once an account is ready, reports the login order when a promotion
 * invitation code is stored, and styles the status bar on creation.
 */
package com.draberen.notes.sync;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.keva.Keva;
import com.draberen.common.accounts.AccountsActivity;

import unnamed.ActionType;
import unnamed.AccountHolder;
import unnamed.ScreenUtil;

public class MainSyncActivity extends AccountsActivity {
    @Override
    public void onAccountReady() {
        // This is set before the invitation check, so it applies to every login, whether reported
        // or not.
        AccountHolder.Companion.setLoggedIn(true);
        // An empty default means a missing code and a blank code both take the early return below.
        String invitationCode = Keva.getRepo("promotion").getString("invitation_code", "");
        Log.i("MainSyncActivity", "loginSuccess, invitationCode=" + invitationCode);
        if (invitationCode.isEmpty()) {
            return;
        }
        // A stored invitation code means this login came from a promotion and has to be reported
        Log.i("MainSyncActivity", "try to report login order");
        ReportLoginViewModel.INSTANCE.reportLoginOrder(this, "", invitationCode, ActionType.LOGIN);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setStatusBarStyle(getWindow());
    }
}
