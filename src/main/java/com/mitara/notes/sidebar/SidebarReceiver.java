/*
 * Receives the SEND_NEW_DATA broadcast and forwards the ACTION_SEND intent wrapped inside it to
 * SidebarDataService. The type and extras of the wrapped intent are copied, and the note id is
 * added back under the same "token" key. A broadcast whose wrapped intent has any other action is
 * ignored.
 */
package com.mitara.notes.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotesLog;

public class SidebarReceiver extends BroadcastReceiver {
    private static final String ACTION_SEND_NEW_DATA = "com.mitara.sidebar.intent.action.SEND_NEW_DATA";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (ACTION_SEND_NEW_DATA.equals(intent.getAction())) {
            int noteId = intent.getIntExtra("token", -1);
            NotesLog.logVerbose("SidebarReceiver noteId = " + noteId);
            // A missing token reads as -1, so it is dropped along with zero and negative ids.
            if (noteId <= 0) {
                return;
            }
            if (intent.hasExtra("android.intent.extra.INTENT")) {
                Intent shareIntent = intent.getParcelableExtra("android.intent.extra.INTENT");
                final String action = shareIntent.getAction();
                if (Intent.ACTION_SEND.equals(action)) {
                    final Intent serviceIntent = new Intent(context, SidebarDataService.class);
                    serviceIntent.setType(shareIntent.getType());
                    serviceIntent.putExtras(shareIntent.getExtras());
                    serviceIntent.putExtra("token", noteId);
                    context.startService(serviceIntent);
                }
            }
        }
    }
}
