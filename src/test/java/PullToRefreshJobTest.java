import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mitara.notes.sync.SyncRefreshView;
import com.mitara.notes.v2.list.ListFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.NotesSettings;
import unnamed.TestAccounts;

/**
 * Pull to refresh on the note list of the started app, signed in to the cloud: pulling the list
 * down past the header and letting go asks the system to sync the notes of the cloud account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class PullToRefreshJobTest {

    @Test
    public void pullingTheListDownStartsASyncOfTheNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccounts.forgetCloudAccount();
        NoteListJobsTest.insertNote("Pull job note");
        try {
            Activity screen = AppStart.launch(AppStart.startIntent());
            NoteSyncJobTest.signIn(app, "u9");
            Account account = AccountManager.get(app).getAccountsByType("com.draberen.notes.account")[0];

            // The mark the settings page leaves once the sign-in SDK reports a sign-in (its
            // stand-in never does, so the app itself never sets it here).
            NotesSettings.setCloudLogin(app, true);
            ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(account, "com.draberen.notes.notesinfo", true);
            int asked = sync.syncRequests;
            pullDown(AppStart.find(screen.getWindow().getDecorView(), ListFragmentView.class));
            assertTrue("a sync of the notes is asked for", sync.syncRequests > asked);
            assertTrue(sync.syncExtras.getBoolean("force"));
        } finally {
            NotesSettings.setCloudLogin(app, false);
            TestAccounts.forgetCloudAccount();
        }
    }

    /** A finger pulls the list down 600 px in small steps and lets go. */
    static void pullDown(View list) throws InterruptedException {
        // The header takes no pull until its icons are in; they load on the process-wide serial
        // AsyncTask queue, which work started earlier (in this test or one before) may hold for seconds.
        SyncRefreshView header = AppStart.find(list, SyncRefreshView.class);
        for (int i = 0; i < 50 && !header.isInitialized(); i++) AppStart.idle();
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = 100;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 31 * 16, MotionEvent.ACTION_UP, x, y + 600, 0));
        AppStart.idle();
    }
}
