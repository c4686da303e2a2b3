package com.draberen.notes.sync;

import unnamed.DebugLog;

/**
 * Runs before the cloud account is added or removed (Progress hands it to the account manager):
 * what the sync helpers cached for the previous account (its protocol acceptance) is dropped.
 */
public class AccountChangeRunnable implements Runnable {
    @Override
    public void run() {
        DebugLog.clearCache();
    }
}
