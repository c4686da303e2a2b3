/*
 * Accepts intents forwarded by SidebarReceiver and only logs that sidebar data is unsupported;
 * redelivery reruns an interrupted intent.
 */
package com.mitara.notes.sidebar;

import android.app.IntentService;
import android.content.Intent;

import unnamed.NotesLog;

public class SidebarDataService extends IntentService {
    public SidebarDataService() {
        super("SidebarDataService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotesLog.logVerbose("SidebarDataService rls version doesn't support sidebar data!");
    }
}
