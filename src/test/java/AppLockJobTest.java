import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.bd.librag.LocalAiServer;
import com.draberen.common.push.service.CoreService;
import com.draberen.common.sync.services.CommonSyncService;
import com.draberen.encryption.AppEncryptionActivity;
import com.draberen.encryption.LockUtil;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.NotesEncryptionActivity;
import com.draberen.notes.R;
import com.draberen.notes.sync.MoreActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.TestAccounts;

/**
 * The app lock from the started app: signed in, the hub's app-lock row opens the lock settings,
 * where a PIN is set (typed twice), changed and turned off; while a PIN is set, the next start of
 * the app shows the PIN screen first (NewNotesApplication.onActivityStarted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class AppLockJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() throws Exception {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        TestAccounts.forgetCloudAccount();
    }

    @Test
    public void pinSetInTheSettingsLocksTheNextStart() throws Exception {
        MoreActivity hub = openHubSignedIn();
        hub.findViewById(R.id.notes_encryption).performClick();
        AppStart.idle();
        NotesEncryptionActivity settings = open(NotesEncryptionActivity.class, shadowOf(hub).getNextStartedActivity());
        TextView status = settings.findViewById(R.id.encryption_password_status);
        assertEquals(settings.getString(R.string.string_7f1302c3), status.getText().toString());
        assertFalse(settings.findViewById(R.id.encryption_password_action).isEnabled());

        // Set: the PIN typed twice.
        status.performClick();
        Activity set = pinScreen(settings, 2);
        type(set, "2580");
        type(set, "2580");
        assertTrue(set.isFinishing());
        assertTrue(LockUtil.checkPassword(app, "2580"));
        resume(settings);
        assertEquals(settings.getString(R.string.string_7f1302c2), status.getText().toString());

        // Change: the current PIN, then the new one twice.
        settings.findViewById(R.id.encryption_password_action).performClick();
        Activity change = pinScreen(settings, 3);
        type(change, "1111");
        assertFalse(LockUtil.checkPassword(app, "1111")); // a wrong current PIN changes nothing
        type(change, "2580");
        type(change, "1379");
        type(change, "1379");
        assertTrue(change.isFinishing());
        assertTrue(LockUtil.checkPassword(app, "1379"));
        resume(settings);

        // Leaving the app, then starting it again: the PIN screen comes first and the right PIN opens the app.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        ActivityController<NewNotesActivity> again = Robolectric.buildActivity(NewNotesActivity.class).setup();
        opened.add(again);
        Activity start = again.get();
        Intent lock = shadowOf(start).getNextStartedActivity();
        assertEquals(AppEncryptionActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("smartisan.operation.type", 0));
        Activity unlock = open(AppEncryptionActivity.class, lock);
        type(unlock, "2580");
        assertFalse(unlock.isFinishing());
        type(unlock, "1379");
        assertTrue(unlock.isFinishing());

        // Turning the lock off asks for the PIN once; the next start has no PIN screen.
        settings = open(NotesEncryptionActivity.class, new Intent(app, NotesEncryptionActivity.class));
        settings.findViewById(R.id.encryption_password_status).performClick();
        Activity off = pinScreen(settings, 4);
        type(off, "1379");
        assertTrue(off.isFinishing());
        assertFalse(LockUtil.isLocked(app));
    }

    private Activity pinScreen(Activity from, int type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AppEncryptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("smartisan.operation.type", 0));
        return open(AppEncryptionActivity.class, intent);
    }

    private static void type(Activity pad, String pin) throws InterruptedException {
        int[] keys = {R.id.ep_btn_0, R.id.ep_btn_1, R.id.ep_btn_2, R.id.ep_btn_3, R.id.ep_btn_4,
                R.id.ep_btn_5, R.id.ep_btn_6, R.id.ep_btn_7, R.id.ep_btn_8, R.id.ep_btn_9};
        for (char c : pin.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
        AppStart.idle();
    }

    private void resume(Activity screen) {
        for (ActivityController<?> c : opened) if (c.get() == screen) c.pause().resume();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The note list (first run agreed), signed in as the account screens leave it, then its settings button. */
    private MoreActivity openHubSignedIn() throws Exception {
        if (System.getProperty("notes.vip.host") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        LocalAiServer.INSTANCE.getServer();
        TestAccounts.forgetCloudAccount();
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        opened.add(list);
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        NoteSyncJobTest.signIn(app, "u8");
        // Signed in, the list binds the sync and push services: the system hands it the app's declared ones.
        for (Service service : new Service[]{Robolectric.buildService(CommonSyncService.class).create().get(),
                Robolectric.buildService(CoreService.class).create().get()}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                    new ComponentName(app, service.getClass()), service.onBind(null));
        }
        list.get().findViewById(R.id.settings_button).performClick();
        return open(MoreActivity.class, shadowOf(list.get()).getNextStartedActivity());
    }
}
