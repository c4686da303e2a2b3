/*
 * Broadcasts the sidebar's send-new-data action with an ACTION_SEND text intent nested as
 * EXTRA_INTENT, then checks which service start the receiver recorded. sidebarDrop puts the note
 * id under "token" on the outer intent and 99 under the same key on the inner one, so the test can
 * tell which of the two the forwarded id came from.
 */
package com.mitara.notes.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sidebar's drop of a shared text reaches SidebarDataService with the note id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SidebarReceiverTest {
    private Intent sidebarDrop(int token) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "dropped text").putExtra("token", 99);
        return new Intent("com.mitara.sidebar.intent.action.SEND_NEW_DATA")
                .putExtra("token", token).putExtra(Intent.EXTRA_INTENT, share);
    }

    @Test
    public void forwardsSharedTextToTheDataService() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is delivered on the main looper, so the receiver only runs when the looper
        // is idled on the next line.
        app.sendBroadcast(sidebarDrop(7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SidebarDataService.class.getName(), started.getComponent().getClassName());
        // 7 rather than 99 shows that the id comes from the outer broadcast. The default -1 is not
        // used by either drop.
        assertEquals(7, started.getIntExtra("token", -1));
        assertEquals("dropped text", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dropsBroadcastWithoutNoteId() {
        Application app = RuntimeEnvironment.getApplication();
        // A token of 0 is the case with no note id, and no service may be started for it.
        app.sendBroadcast(sidebarDrop(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
