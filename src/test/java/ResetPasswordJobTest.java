import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.view.View;
import android.widget.EditText;

import com.draberen.common.sync.ResetPasswordDialogActivity;
import com.draberen.common.sync.server.LocalSyncServer;
import com.draberen.libcommon.CommonDialog;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CloudSyncAdapter;
import unnamed.NotesSettings;
import unnamed.TestAccounts;

/**
 * The account's password was changed elsewhere: at the next sync the sync server no longer takes
 * the account's ticket (1225), the note list asks for the password again, and signing in again
 * with it (the sign-in stand-in takes it) closes the request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class ResetPasswordJobTest {
    @Test
    public void passwordChangedOnTheServerIsAskedForAgainAtTheNextSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> first = null;
        ActivityController<NewNotesActivity> list = null;
        ActivityController<ResetPasswordDialogActivity> reset = null;
        try {
            // Set up and signed in as in NoteSyncJobTest; the hub marks the cloud login for the list.
            first = NoteSyncJobTest.firstRunSignedIn(app, "u8");
            NotesSettings.setCloudLogin(app, true);
            server.changePassword("u8");
            list = Robolectric.buildActivity(NewNotesActivity.class).setup(); // opened again: the list binds the sync service
            AppStart.idle();

            // The user pulls the note list down (again if the list opened scrolled past its hidden pull
            // header, where a pull only brings it back to the top); the system runs the sync it asks for
            // through the app's adapter.
            Account account = AccountManager.get(app).getAccountsByType("com.draberen.notes.account")[0];
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, "com.draberen.notes.notesinfo", true);
            for (int i = 0; i < 5 && status.syncRequests == 0; i++) {
                PullToRefreshJobTest.pullDown((View) list.get().findViewById(R.id.listview_notes).getParent());
            }
            assertEquals(1, status.syncRequests);
            new CloudSyncAdapter(app, true).onPerformSync(account, status.syncExtras, "com.draberen.notes.notesinfo", null, new SyncResult());
            Intent ask = null;
            for (int i = 0; i < 30 && ask == null; i++) {
                AppStart.idle();
                ask = shadowOf(list.get()).getNextStartedActivity();
            }
            assertEquals(ResetPasswordDialogActivity.class.getName(),
                    app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);

            reset = Robolectric.buildActivity(ResetPasswordDialogActivity.class, ask).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.input_pwd_edittext_for_dialog)).setText("new secret");
            ((CommonDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle();
            assertFalse(dialog.isShowing());
        } finally {
            if (reset != null) reset.pause().stop().destroy();
            if (list != null) list.pause().stop().destroy();
            if (first != null) first.pause().stop().destroy();
            NotesSettings.setCloudLogin(app, false);
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }

}
