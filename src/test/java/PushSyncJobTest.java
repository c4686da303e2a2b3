import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draberen.common.push.service.CoreService;
import com.draberen.common.sync.server.LocalSyncServer;
import com.draberen.notes.NewNotesActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AesUtils;
import unnamed.TestAccounts;

/**
 * The push channel wakes a sync: a push for the signed-in user's notes (code 3), handed on by the
 * push service as it does (CoreService: an encrypted body to CommonSyncReceiver, type ".../sync"),
 * makes the app pull what another device put on the sync server. The push connection itself (no
 * push server here) fails and sets its retry alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class PushSyncJobTest {
    @Test
    public void aSyncPushPullsTheNoteAnotherDeviceWrote() throws Exception {
        assertEquals(1, notesPulledAfterAPushFor("u9", 30));
    }

    /** A push addressed to another user wakes nothing. */
    @Test
    public void aPushForAnotherUserIsIgnored() throws Exception {
        assertEquals(0, notesPulledAfterAPushFor("someone-else", 15));
    }

    /** Signed in as u9 with a note of u9's other device on the server, a sync push for the given uid arrives. */
    private static int notesPulledAfterAPushFor(String uid, int waits) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> first = null;
        ActivityController<NewNotesActivity> list = null;
        try {
            // Set up and signed in as in NoteSyncJobTest, then the list opened again (it binds the sync service).
            first = NoteSyncJobTest.firstRunSignedIn(app, "u9");
            list = Robolectric.buildActivity(NewNotesActivity.class).setup();
            AppStart.idle();
            // The list starts the push connection; no push server answers here, so it sets its retry
            // alarm (immutable: Android 12+ refuses one that names neither, which Robolectric lets pass).
            boolean retry = false;
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
                retry |= "com.draberen.common.push.PENDING_INTENT".equals(shadowOf(alarm.operation).getSavedIntent().getAction())
                        && shadowOf(alarm.operation).isImmutable();
            }
            assertTrue(retry);

            // Another device of the user uploads a note.
            HttpURLConnection upload = (HttpURLConnection) new URL("http://127.0.0.1:8790/v2/u9/m/note/").openConnection();
            upload.setRequestMethod("POST");
            upload.setDoOutput(true);
            try (OutputStream out = upload.getOutputStream()) {
                out.write(("{\"note\":[{\"_id\":1,\"title\":\"pushed\",\"detail\":\"pushed\\nfor " + uid + "\","
                        + "\"modify_time\":" + System.currentTimeMillis() + "}]}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, upload.getResponseCode());

            // The push for the user's notes, as the push service hands it to the app.
            Intent push = new Intent("com.draberen.common.push.MESSAGE_RECEIVE")
                    .setComponent(new ComponentName(app, "com.draberen.common.sync.services.CommonSyncReceiver"))
                    .setType("push/sync")
                    .putExtra("data", AesUtils.decrypt("{\"uid\":\"" + uid + "\",\"code\":3}"));
            app.sendBroadcast(push);
            int found = 0;
            for (int i = 0; i < waits && found == 0; i++) {
                AppStart.idle();
                try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.draberen.notes.notesinfo/notes_file"),
                        new String[]{"_id"}, "detail = ?", new String[]{"pushed\nfor " + uid}, null)) {
                    found = c.getCount();
                }
            }
            return found;
        } finally {
            if (list != null) list.pause().stop().destroy();
            if (first != null) first.pause().stop().destroy();
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }
}
