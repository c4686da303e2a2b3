import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.TestAccounts;

/**
 * Signed out, the hub's member rewards open the cloud account screen: registering asks for a
 * verification code and logging in with a password are both answered by the sign-in stand-in
 * (always signed out), whose refusal the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class AccountSignInJobTest {
    @Test
    public void registerAndPasswordLoginShowTheSignInServiceRefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (System.getProperty("notes.vip.host") == null) { // as SettingsHubTest: the hub's membership client
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        TestAccounts.forgetCloudAccount();
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        list.get().findViewById(R.id.settings_button).performClick();
        ActivityController<MoreActivity> hub = Robolectric.buildActivity(MoreActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        hub.get().findViewById(R.id.reward_root).performClick();
        Intent signIn = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(MainSyncActivity.class.getName(), signIn.getComponent().getClassName());
        ActivityController<MainSyncActivity> controller = Robolectric.buildActivity(MainSyncActivity.class, signIn).setup();
        Activity screen = controller.get();
        AppStart.idle();

        // Register: a phone number, the agreement, "get code".
        ((EditText) screen.findViewById(R.id.editPhone)).setText("13800000000");
        ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(true);
        screen.findViewById(R.id.verificationBtn).performClick();
        AppStart.idle();
        assertEquals("not signed in", latestToast());

        // Log in with the phone number and a password instead.
        assertTrue(AppStart.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.login_from_password)));
        AppStart.idle();
        ((EditText) screen.findViewById(R.id.account_name)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.account_password)).setText("secret12");
        ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(true);
        ShadowToast.reset();
        screen.findViewById(R.id.loginButton).performClick();
        AppStart.idle();
        assertEquals("not signed in", latestToast());
        assertTrue(screen.findViewById(R.id.loginButton).isShown());

        controller.pause().stop().destroy();
        hub.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
