/*
 * Bound service whose onBind builds a new AccountAuthenticator on this service and returns its
 * binder.
 */
package com.draberen.common.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AccountAuthenticator;

public class SmartisanAccountService extends Service {
    public SmartisanAccountService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }

}
