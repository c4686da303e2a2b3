/*
 * Checks two parts of the account SDK under Robolectric. First, AccountInitializer's start-up step
 * must leave exactly one system account of the app's own type, with one periodic sync. Second, the
 * AuthenticatorService declared in the manifest must answer an add-account request with an intent
 * that resolves to the app's sign-in activity.
 */
package com.bytedance.sdk.account.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountInitializer;

/**
 * The account SDK as the app's SDK start-up sets it up once the device id is there (AppInitializer
 * runs AccountInitializer): the app's default system account with its periodic sync; and the manifest's
 * AuthenticatorService, which sends a signed-out user to the add-account screen, the app's sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {

    @Test
    public void accountStepOfTheSdkStartAddsTheAppAccountWithAPeriodicSync() {
        Context app = RuntimeEnvironment.getApplication();
        // No looper is idled after init, so the account and its periodic sync must already exist
        // when init returns.
        AccountInitializer.getInstance().init(app, null);

        // Accounts are looked up with the package name as account type, and the check expects
        // exactly one.
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getPackageName());
        assertEquals(1, accounts.length);
        // The sync authority is the package name plus ".AccountSyncProvider", and exactly one
        // periodic sync must be registered for it.
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], app.getPackageName() + ".AccountSyncProvider").size());
    }

    @Test
    public void authenticatorSendsASignedOutUserToTheAddAccountScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The platform's authenticator binder checks this permission on each call, so it is
        // granted before the binder is used.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        boolean declared = false;
        // Resolving the bind action inside the app's package proves the manifest declares the
        // service. The |= keeps the flag true once any resolved service matches the class name.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(bind, 0)) {
            declared |= AuthenticatorService.class.getName().equals(info.serviceInfo.name);
        }
        assertTrue(declared);
        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class, bind).create().get();
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(bind));
        AtomicReference<Bundle> result = new AtomicReference<>();

        // When the authenticator returns a bundle, the platform's binder passes it to onResult
        // before addAccount returns, so result is already set when it is read below.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle value) { result.set(value); }
            @Override public void onRequestContinued() { }
            @Override public void onError(int code, String message) { }
        }, app.getPackageName(), null, null, new Bundle());

        Intent add = result.get().getParcelable(AccountManager.KEY_INTENT);
        // The action is the package name plus ".account.sync.add", and resolving it with
        // MATCH_DEFAULT_ONLY must pick the activity class named on the next line.
        assertEquals(app.getPackageName() + ".account.sync.add", add.getAction());
        assertEquals("com.draberen.notes.sync.MainSyncActivity", app.getPackageManager().resolveActivity(add, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
