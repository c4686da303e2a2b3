/*
 * Binds the app's account authenticator service as the system would and calls addAccount for the
 * app's account type. The answered bundle must hold an intent for the new-account action, aimed at
 * the app's own package and tagged with the "register_login" origin.
 */
package com.draberen.common.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The system binds the account service to add an account; the answer opens the app's sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartisanAccountServiceTest {
    @Test
    public void addAccountAnswersWithTheSignInIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform's authenticator binder checks this permission on every call, so it is
        // granted first.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        SmartisanAccountService service = Robolectric.buildService(SmartisanAccountService.class).create().get();
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // A one-slot array lets the anonymous stub store the result. A bundle the authenticator
        // returns at once is passed to onResult before addAccount returns.
        final Bundle[] answer = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle value) { answer[0] = value; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int errorCode, String errorMessage) { }
        }, "com.draberen.notes.account", null, null, new Bundle());
        assertNotNull(answer[0]);
        Intent intent = answer[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals("com.draberen.account.action.NEW_ACCOUNT", intent.getAction());
        // The intent must name the app's own package, so it resolves only inside the app.
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals("register_login", intent.getStringExtra("smartisan_origin_app_tag"));
    }
}
