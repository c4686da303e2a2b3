import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.notes.NewNotesActivity;
import com.mitara.notes.NotesApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppInitializer;
import unnamed.TestAccounts;

/**
 * The SDK start-up's push step: when the app starts with network use granted, AppInitializer
 * tells the app's push channel the cloud switch, a broadcast to the push client's own receiver
 * (CoreReceiver), which starts the push connection for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class SdkStartupPushJobTest {
    @Test
    public void theStartUpTellsThePushChannelTheUserIsSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewNotesActivity> first = NoteSyncJobTest.firstRunSignedIn(app, "u6");
        try {
            // The next start of the process (NotesApplication.onCreate with network use granted).
            ReflectionHelpers.setStaticField(AppInitializer.class, "instance", null);
            ((NotesApplication) app).getAnalyticsTracker().init(app, AppLogHelper.getDid());
            assertTrue(AppInitializer.getInstance().isReady());

            Intent sent = null;
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("com.draberen.common.push.SWITCH_CHANGED".equals(i.getAction())) sent = i;
            }
            assertNotNull(sent);
            assertTrue(sent.getBooleanExtra("login", false));
            ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(sent, 0).get(0);
            assertEquals("com.draberen.common.push.service.CoreReceiver", receiver.activityInfo.name);
        } finally {
            first.pause().stop().destroy();
            TestAccounts.forgetCloudAccount();
        }
    }
}
