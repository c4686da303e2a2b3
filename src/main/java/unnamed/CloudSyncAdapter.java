/*
 * Turns system sync requests into an explicit broadcast for the app's own sync receiver.
 * onPerformSync acts only when the extras ask for a forced or upload sync. It then maps the sync
 * authority to a numeric task id and sends the broadcast, and any other authority is dropped. The
 * context kept by the constructor supplies both the package name for the target component and the
 * sendBroadcast call.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * Define a sync adapter for the app.
 */
public class CloudSyncAdapter extends AbstractThreadedSyncAdapter {
    private final AccountManager accountManager;
    private final Context context;

    public CloudSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        accountManager = AccountManager.get(context);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        DebugLog.logDebug("SyncAdapter","onPerformSync account " + account.toString() + "  " +
                "authority = " + authority);
        DebugLog.logDebug("SyncAdapter","onPerformSync extras " + (extras != null ? extras.toString() :  null));

        boolean force = extras.getBoolean("force", false);
        boolean upload = extras.getBoolean("upload", false);

        DebugLog.logDebug("SyncAdapter", "onPerformSync manual:" + force + " upload:" + upload);
        // Syncs that set neither flag end here without any broadcast.
        if (!force && !upload) {
            return;
        }

        Intent intent = new Intent("com.draberen.cloudsync.user_data_sync_changed");
        // Setting the component makes the broadcast explicit, so it is delivered only to that
        // receiver class in this app's package.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.draberen.common.sync.services.CommonSyncReceiver"));
        DebugLog.logDebug("SyncAdapter","authority is " + authority);
        if ("com.android.calendar".equals(authority)) {
            intent.putExtra("manual", force);
            // Task ids are contacts 1, calendar 2 and notes 3, and "manual" carries the force flag
            // in each case.
            intent.putExtra("taskId", 2);
        } else if ("com.android.contacts".equals(authority)) {
            intent.putExtra("manual", force);
            intent.putExtra("taskId", 1);
        } else if ("com.draberen.notes.notesinfo".equals(authority)) {
            intent.putExtra("manual", force);
            intent.putExtra("taskId", 3);
            // Only the notes authority forwards the force_sync_data extra, which defaults to
            // false.
            intent.putExtra("force_sync_data", extras.getBoolean("force_sync_data", false));
        } else {
            // Unknown authorities return before sendBroadcast, so nothing is sent for them.
            return;
        }
        context.sendBroadcast(intent);
    }

}
