package com.draberen.common.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CloudSyncAdapter;

public class SyncAdapterCalendarService extends Service {

    /**
     * The lock and adapter are static, so every instance of this service shares one adapter per
     * process, even if onCreate runs again.
     */
    private static final Object syncLock = new Object();

    // Storage for an instance of the sync adapter
    private static CloudSyncAdapter syncAdapter = null;

    /**
     * Instantiate the sync adapter object.
     */
    @Override
    public void onCreate() {

        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new CloudSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Return an object that allows the system to invoke the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Uses the adapter set in onCreate, which the system runs before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

}
