/*
 * Service that creates one AccountAuthenticator when it is created and returns its binder on each
 * bind, exposing the authenticator to the account framework.
 */
package com.bytedance.sdk.account.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.authenticator = new AccountAuthenticator(this);
    }
}
