/*
 * Ties a broadcast receiver to one activity so that selecting that activity's window can open the
 * extended notes screen. registerTabletListener registers for the window-selected broadcast with a
 * listener that starts ExtendNotesActivity. onReceive reacts only when the broadcast's task id
 * equals the activity's own task id. It passes that id to SystemAppWhitelist and then calls the
 * listener. unregisterTabletListener must follow a registration, since unregistering an
 * unregistered receiver throws.
 */
package com.mitara.notes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemAppWhitelist;

public class SwitchToTabletReceiver extends BroadcastReceiver {
    private Activity activity;
    private SwitchToTabletListener listener;

    /*package*/ SwitchToTabletReceiver(Activity activity) {
        this.activity = activity;
    }

    public void registerTabletListener() {
        registerReceiver(new SwitchToTabletListener() {
            @Override
            public void onSwitchToTablet() {
                startExtendNotesActivity(activity);
            }
        });
    }

    public void startExtendNotesActivity(Context context) {
        try {
            // The target class is loaded by name. If it is absent, the exception is printed and
            // nothing is started.
            Intent intent = new Intent(context, Class.forName("com.mitara.notes.extend.ExtendNotesActivity"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later the screen opens in a separate new task placed beside the current
                // window. Earlier versions start it with no extra flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void unregisterTabletListener() {
        activity.unregisterReceiver(this);
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SEARCH_WINDOW_SELECTED".equals(action)) {
            // A broadcast without a taskId extra yields -1.
            int selectedTaskId = intent.getIntExtra("taskId", -1);
            int currentTaskId = activity.getTaskId();
            // Broadcasts naming another task are ignored entirely.
            if (selectedTaskId == currentTaskId) {
                try {
                    List<String> taskIdList = new ArrayList<>();
                    taskIdList.add(Integer.toString(selectedTaskId));
                    SystemAppWhitelist.applyWhitelist(taskIdList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.onSwitchToTablet();
                }
            }

        }
    }

    public void registerReceiver(SwitchToTabletListener listener) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SEARCH_WINDOW_SELECTED");
        activity.registerReceiver(this, intentFilter);
        // The listener is stored after registering and replaces any earlier one.
        this.listener = listener;
    }

    public interface SwitchToTabletListener {
        void onSwitchToTablet();
    }
}
