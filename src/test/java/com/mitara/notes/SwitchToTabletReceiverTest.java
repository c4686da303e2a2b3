/*
 * Registers SwitchToTabletReceiver on a plain activity with a callback that counts calls. It then
 * sends two window-selected broadcasts whose taskId extras differ. The count rises only for the
 * broadcast carrying the activity's own task id.
 */
package com.mitara.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A window-selected broadcast for this activity's task hands the screen over; others are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchToTabletReceiverTest {
    @Test
    public void switchesOnlyForOwnTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchToTabletReceiver receiver = new SwitchToTabletReceiver(activity);
        // A one-element array lets the lambda increment a count, since captured locals must be
        // effectively final.
        int[] switches = {0};
        receiver.registerReceiver(() -> switches[0]++);

        // The activity's task id plus one names some other task, so this broadcast must leave the
        // count at zero.
        activity.sendBroadcast(new Intent("android.intent.action.SEARCH_WINDOW_SELECTED")
                .putExtra("taskId", activity.getTaskId() + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, switches[0]);

        activity.sendBroadcast(new Intent("android.intent.action.SEARCH_WINDOW_SELECTED")
                .putExtra("taskId", activity.getTaskId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, switches[0]);

        // Unregistering keeps the receiver from outliving the activity built for this test.
        receiver.unregisterTabletListener();
    }
}
