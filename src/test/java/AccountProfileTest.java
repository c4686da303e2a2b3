/*
 * Four Robolectric tests drive the profile screen, AccountSettingActivity, from user actions and
 * check what it shows. The first reaches the screen from the note list through a link while signed
 * out. The other three sign in first by calling signInWithACode and then, in two of them,
 * NoteSyncJobTest.signIn, in that order, before building the screen directly. One test starts a
 * local HTTP server that only records request paths, to prove the avatar is fetched from the
 * stored address. Each signed-in test forgets the cloud account in a finally block, so no stored
 * account leaks into the tests that follow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.common.accounts.AccountSettingActivity;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClientFactory;
import unnamed.CloudAccountManager;
import unnamed.ExtendedApiResult;
import unnamed.LoadItemLoader;
import unnamed.TestAccounts;
import unnamed.UserInfoResponse;

/**
 * The app's /user_profile link opens the user profile from the note list; signed out (the sign-in
 * stand-in), a new nickname is refused with the profile's failure message; signed in, the new
 * nickname shows and the user stays signed in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class AccountProfileTest {
    @Test
    public void profileLinkOpensTheProfileWhoseNicknameChangeNeedsSignIn() throws Exception {
        // setup() takes the list through create, start and resume; the idle call then runs pending
        // work so the first-run dialog exists before it is agreed to.
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        // newIntent hands the link to the list that is already running, so any screen the list
        // opens in response is read back from its started-activity queue rather than from a new
        // list.
        list.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/user_profile?from=link")));
        AppStart.idle();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), open.getComponent().getClassName());

        // The profile is built from the captured intent, so it gets the same extras and data the
        // list put there.
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class, open).setup();
        AccountSettingActivity profile = controller.get();
        assertEquals(profile.getString(R.string.account_setting_title), ((TextView) profile.findViewById(R.id.title)).getText().toString());
        // Tapping the nickname row must open a dialog; getLatestDialog returns the most recent one
        // shown.
        profile.findViewById(R.id.nick_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("new name");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the rename attempt finish before the toast is read.
        AppStart.idle();
        // The message is read from R.id.message inside the toast's view, so this needs a toast
        // built with a custom view; getView() would be null otherwise.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(profile.getString(R.string.update_name_failed), toast.getText().toString());
        // The dialog staying open after the failure is checked, so the user can edit the name and
        // try again.
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void aSignedInUsersNewNicknameShowsAndKeepsThemSignedIn() throws Exception {
        // The code sign-in runs before the cloud account is stored.
        signInWithACode();
        try {
            NoteSyncJobTest.signIn(RuntimeEnvironment.getApplication(), "13800000002"); // its cloud account, as the sign-in stores it
            ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
            AccountSettingActivity profile = controller.get();
            profile.findViewById(R.id.nick_container).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_nickname)).setText("new name");
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppStart.idle();
            // Sign-in state is read after the rename, showing the rename did not sign the user
            // out.
            assertTrue(ClientFactory.getAccountService().isLogin());
            assertEquals("new name", ((TextView) profile.findViewById(R.id.nick_text)).getText().toString());
            controller.pause().stop().destroy();
        } finally {
            // Forgetting in finally leaves no stored account for later tests, even when an
            // assertion fails.
            TestAccounts.forgetCloudAccount();
        }
    }

    @Test
    public void aSignedInUsersProfileFetchesTheAvatarFromItsAddress() throws Exception {
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        // Port 0 makes the system pick a free port. Each request's path is queued and answered
        // with 404 and no body, so only the request itself is tested.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        signInWithACode();
        try {
            CloudAccountManager accounts = NoteSyncJobTest.signIn(RuntimeEnvironment.getApplication(), "13800000002");
            // The avatar address is set before the screen is built, so setup() fetches from this
            // server.
            accounts.loadAccountInfo().setAvatarUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png");
            ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
            // The fetch can arrive on another thread, so poll waits up to 10 s; a timeout returns
            // null and fails the comparison.
            assertEquals("/avatar.png", asked.poll(10, TimeUnit.SECONDS));
            controller.pause().stop().destroy();
        } finally {
            server.stop(0);
            TestAccounts.forgetCloudAccount();
        }
    }

    @Test
    public void signedInWithNoCloudAccountStoredTheProfileShowsTheDefaultAvatar() throws Exception {
        TestAccounts.forgetCloudAccount(); // none an earlier test stored
        signInWithACode(); // the first-login step stored no cloud account
        try {
            ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
            // A non-null background on the icon view is taken as the default avatar being shown.
            assertNotNull(((ImageView) controller.get().findViewById(R.id.icon_icon)).getBackground());
            controller.pause().stop().destroy();
        } finally {
            TestAccounts.forgetCloudAccount();
        }
    }

    private static void signInWithACode() {
        // Both callbacks are empty: the result of this step is ignored, and the tests check the
        // signed-in state through later steps.
        ClientFactory.getAccountApi().onUserEvent("13800000002", null, null, new LoadItemLoader() {
            public void onSuccess(ExtendedApiResult<UserInfoResponse> response) {
            }

            public void onError(ExtendedApiResult<UserInfoResponse> response, int error) {
            }
        });
    }
}
