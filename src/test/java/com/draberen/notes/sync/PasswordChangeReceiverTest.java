/*
 * Checks that the application's password-changed broadcast ends with NotesPreference reporting an
 * asynchronous password change. The flag must read false first, so a true afterwards can come only
 * from the broadcast.
 */
package com.draberen.notes.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draberen.notes.NotesPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's "password changed" broadcast reaches the declared receiver, which remembers it for the sync. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeReceiverTest {
    @Test
    public void passwordChangedOnTheServerIsRemembered() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(NotesPreference.isAsyncPwdChanged(app));
        app.sendBroadcast(new Intent("com.draberen.account.password_is_changed"));
        // Robolectric queues broadcast delivery on the paused main looper, so the receiver has not
        // run until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotesPreference.isAsyncPwdChanged(app));
    }
}
