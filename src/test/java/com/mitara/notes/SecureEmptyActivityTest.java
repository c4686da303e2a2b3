/*
 * Starts SecureEmptyActivity and advances Robolectric's paused main-looper clock in two steps. The
 * activity must not be finishing at 400 ms and must be finishing at 500 ms.
 */
package com.mitara.notes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The lock-screen trampoline closes itself half a second after it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureEmptyActivityTest {
    @Test
    public void finishesAfterHalfASecond() {
        ActivityController<SecureEmptyActivity> controller =
                Robolectric.buildActivity(SecureEmptyActivity.class).setup();
        // At 400 ms the delayed finish is not yet due, so the activity is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(controller.get().isFinishing());
        // Another 100 ms brings the clock to 500 ms; the task due then runs, and the activity
        // reports finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(controller.get().isFinishing());
    }
}
