/*
 * Two Robolectric tests sign in through the account screen and check the stored cloud account and
 * what the screens show. Both start a LocalSyncServer on port 8790 and call firstRun, which makes
 * the sync and push services bindable, marks Wi-Fi connected, sets a membership host property if
 * none is set, forgets any stored account and agrees to the first-run dialog. The registration
 * test goes from the list's settings button to the hub, then to the account screen, registers with
 * a code and returns to the hub. The password test builds the account screen directly. Each
 * controller and server starts as null and is torn down in finally only if it was created, so a
 * failure part way still releases what was started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bd.libpay.server.VipServer;
import com.draberen.common.push.service.CoreService;
import com.draberen.common.sync.server.LocalSyncServer;
import com.draberen.common.sync.services.CommonSyncService;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.R;
import com.draberen.notes.sync.MainSyncActivity;
import com.draberen.notes.sync.MoreActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ClientFactory;
import unnamed.CloudAccountManager;
import unnamed.TestAccounts;
import unnamed.CloudAccount;

/**
 * From the settings hub's account entry a new user registers with a phone number and a
 * verification code (the sign-in stand-in accepts what the screen's own checks let through): the
 * app gets its ticket from the account server, stores the cloud account with it, and the hub shows
 * the account. Logging in with a password signs in the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class AccountSignInJobTest {
    @Test
    public void registeringFromTheHubSignsInAndTheHubShowsTheAccount() throws Exception {
        // The server on port 8790 is stopped in finally; the password test binds the same port, so
        // it must be released between tests.
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> list = null;
        ActivityController<MoreActivity> hub = null;
        ActivityController<MainSyncActivity> account = null;
        VipServer vip = null;
        try {
            list = firstRun();
            // firstRun has set this property, so it is never null here; the port is the text after
            // the last colon, for example a host ending in ":5000" gives 5000.
            String vipHost = System.getProperty("notes.vip.host"); // the account screen shows the membership packages
            vip = VipServer.start(Integer.parseInt(vipHost.substring(vipHost.lastIndexOf(':') + 1)));
            // The settings button starts the hub, read back from the list's started-activity
            // queue.
            list.get().findViewById(R.id.settings_button).performClick();
            hub = Robolectric.buildActivity(MoreActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
            // The account entry starts the sign-in screen, checked to be MainSyncActivity.
            hub.get().findViewById(R.id.user_center).performClick();
            AppStart.idle();
            Intent signIn = shadowOf(hub.get()).getNextStartedActivity();
            assertEquals(MainSyncActivity.class.getName(), signIn.getComponent().getClassName());
            // The hub is paused while the account screen is in front and resumed later, so it
            // redraws the account when it comes back.
            hub.pause();
            account = Robolectric.buildActivity(MainSyncActivity.class, signIn).setup();
            Activity screen = account.get();
            AppStart.idle();

            // Register: a number (too short a one leaves "get code" off), the agreement, "get code", the code, "next step".
            EditText phone = screen.findViewById(R.id.editPhone);
            // Seven digits keep the code button disabled.
            phone.setText("1380000");
            assertFalse(screen.findViewById(R.id.verificationBtn).isEnabled());
            phone.setText("13800000000");
            ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(true);
            screen.findViewById(R.id.verificationBtn).performClick();
            AppStart.idle();
            ((EditText) screen.findViewById(R.id.editVerificationCode)).setText("123456");
            // After a code is entered, the code button's label becomes "next step": the same
            // button serves both roles.
            assertEquals(screen.getString(R.string.nextStep), ((TextView) screen.findViewById(R.id.verificationBtn)).getText().toString());
            screen.findViewById(R.id.verificationBtn).performClick();
            // Up to ten idle rounds wait for the signed-in view R.id.username; if it never
            // appears, the assertions below fail.
            for (int i = 0; i < 10 && screen.findViewById(R.id.username) == null; i++) AppStart.idle(); // the signed-in account screen

            assertTrue(ClientFactory.getAccountService().isLogin());
            CloudAccount stored = CloudAccountManager.getInstance(screen).loadAccountInfo(true);
            assertEquals("13800000000", stored.getUid());
            // The stored token is "t-" followed by the number, as returned through the sign-in.
            assertEquals("t-13800000000", stored.getToken());
            assertEquals("13800000000", ((TextView) screen.findViewById(R.id.username)).getText().toString());
            // The account screen's first visit on mobile data asks whether to sync over it: OK.
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            hub.resume();
            // The hub's visible texts must include the number once it is resumed.
            assertTrue(AppStart.texts(hub.get().getWindow().getDecorView()).contains("13800000000"));
        } finally {
            // Teardown runs in the reverse order of creation, and the membership server is stopped
            // only if it was started.
            if (account != null) account.pause().stop().destroy();
            if (hub != null) hub.pause().stop().destroy();
            if (list != null) list.pause().stop().destroy();
            if (vip != null) vip.stop();
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }

    @Test
    public void loggingInWithAPasswordSignsIn() throws Exception {
        LocalSyncServer server = LocalSyncServer.start(8790, null);
        ActivityController<NewNotesActivity> list = null;
        ActivityController<MainSyncActivity> account = null;
        try {
            list = firstRun();
            account = Robolectric.buildActivity(MainSyncActivity.class).setup();
            Activity screen = account.get();
            AppStart.idle();
            assertTrue(AppStart.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.login_from_password)));
            AppStart.idle();
            ((EditText) screen.findViewById(R.id.account_name)).setText("13800000001");
            ((EditText) screen.findViewById(R.id.account_password)).setText("se");
            // A two-character password keeps the login button disabled.
            assertFalse(screen.findViewById(R.id.loginButton).isEnabled()); // too short a password
            ((EditText) screen.findViewById(R.id.account_password)).setText("secret12");
            ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(true);
            screen.findViewById(R.id.loginButton).performClick();
            for (int i = 0; i < 10 && screen.findViewById(R.id.username) == null; i++) AppStart.idle(); // the signed-in account screen

            assertTrue(ClientFactory.getAccountService().isLogin());
            // The token comes from the stored cloud account, so it checks the sign-in was saved,
            // not only the in-memory state.
            assertEquals("t-13800000001", CloudAccountManager.getInstance(screen).loadAccountInfo(true).getToken());
        } finally {
            if (account != null) account.pause().stop().destroy();
            if (list != null) list.pause().stop().destroy();
            TestAccounts.forgetCloudAccount();
            server.stop();
        }
    }

    /**
     * The app started for the first time with the network up, and its privacy dialog agreed to; the
     * system hands the app's sync and push services to whoever binds them.
     */
    static ActivityController<NewNotesActivity> firstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each service is created and registered so that binding to it from the app returns that
        // instance.
        NoteSyncJobTest.bindable(app, Robolectric.buildService(CommonSyncService.class).create().get());
        NoteSyncJobTest.bindable(app, Robolectric.buildService(CoreService.class).create().get());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The property is set only once per process, so later tests reuse the same port. Port 0
        // makes the system pick a free one, and try-with-resources closes the socket so VipServer
        // can bind it later.
        if (System.getProperty("notes.vip.host") == null) { // as SettingsHubTest: the hub's membership client
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        // Forgetting before the list starts means the app starts with no cloud account.
        TestAccounts.forgetCloudAccount();
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        // The caller owns the returned list and destroys it in its own finally.
        return list;
    }
}
