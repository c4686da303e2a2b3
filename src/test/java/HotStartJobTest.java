import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * A hot start (the note list brought back from the background): the launch tracking reports it,
 * and, with the ad stand-in serving no ad, the app goes on in the list; the splash screen a hot
 * start opens for an ad (force_show_ad) closes at once and leaves the list in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class HotStartJobTest {
    @Test
    public void hotStartWithNoAdGoesOnInTheList() throws Exception {
        // The system hands the app's declared sync and push services to the list that binds them.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.app.Service service : new android.app.Service[]{
                Robolectric.buildService(com.draberen.common.sync.services.CommonSyncService.class).create().get(),
                Robolectric.buildService(com.draberen.common.push.service.CoreService.class).create().get()}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                    new android.content.ComponentName(app, service.getClass()), service.onBind(null));
        }
        unnamed.TestLaunches.observeThisApp();
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        ActivityController<Splash> splash = null;
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();
            list.pause().stop(); // home: the app goes to the background
            while (shadowOf(list.get()).getNextStartedActivity() != null) {
                // what the first start opened is done with
            }
            ShadowLog.clear();
            list.restart().resume();
            AppStart.idle();
            assertTrue(ShadowLog.getLogsForTag("AppLog").stream()
                    .anyMatch(l -> l.msg.contains("note_app_launch") && l.msg.contains("\"type\":\"2\"")));
            assertNull(shadowOf(list.get()).getNextStartedActivity());

            Intent forAd = new Intent(list.get(), Splash.class).putExtra("force_show_ad", true).putExtra("launch_at_list", true);
            splash = Robolectric.buildActivity(Splash.class, forAd).setup();
            AppStart.idle();
            assertTrue(splash.get().isFinishing());
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            if (splash != null) splash.pause().stop().destroy();
            list.pause().stop().destroy();
        }
    }
}
