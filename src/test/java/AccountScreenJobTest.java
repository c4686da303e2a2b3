/*
 * One Robolectric test opens the cloud account screen the way the system's add-account flow does
 * and drives it in order. Wi-Fi is marked connected, and any stored cloud account is forgotten.
 * The screen is then used without ticking the agreement: asking for a code must raise the
 * agreement dialog. A country is picked in ChooseCountryActivity and handed back, after which a
 * short number keeps the code button disabled. The password tab must also ask for the agreement.
 * passwordLogin is package-visible and static so other tests can reuse the password steps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.common.accounts.choosecountry.ChooseCountryActivity;
import com.draberen.notes.R;
import com.draberen.notes.sync.MainSyncActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AccountAuthenticator;
import unnamed.SectionListItem;
import unnamed.TestAccounts;

/**
 * The system's add-account (Settings, Accounts) opens the cloud account screen: with the agreement
 * unticked, getting a code and logging in ask for it first (the two documents as links); the
 * country picker searches, and a country picked there gives the number check its code ("+86": a
 * short number is refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class AccountScreenJobTest {
    @Test
    public void addAccountOpensTheScreenWhereUnagreedActionsAskForTheAgreement() throws Exception {
        // The connection is marked connected Wi-Fi before the screen starts, so the screen reaches
        // its checks with a network present.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestAccounts.forgetCloudAccount();
        // addAccount returns a bundle whose "intent" entry is the screen to start; resolving it
        // against the package manager checks it targets MainSyncActivity.
        Intent add = new AccountAuthenticator(RuntimeEnvironment.getApplication())
                .addAccount(null, "com.draberen.notes.account", null, null, null).getParcelable("intent");
        assertEquals(MainSyncActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(add, 0).activityInfo.name);
        ActivityController<MainSyncActivity> controller = Robolectric.buildActivity(MainSyncActivity.class, add).setup();
        Activity screen = controller.get();
        AppStart.idle();
        // The agreement text comes from resources and is matched in the dialog's texts by asked.
        String agreement = screen.getString(R.string.user_agreement_with_bracket);

        ((EditText) screen.findViewById(R.id.editPhone)).setText("13800000000");
        ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(false);
        // With the box unticked, asking for a code must show the agreement dialog instead of
        // sending.
        screen.findViewById(R.id.verificationBtn).performClick();
        AppStart.idle();
        assertTrue(asked(agreement));

        // The country picker: its search field opens the search, China goes back to the form.
        screen.findViewById(R.id.country_layout).performClick();
        // The picker is built from the intent the screen started, so it gets whatever extras the
        // screen sent.
        ActivityController<ChooseCountryActivity> picker = Robolectric.buildActivity(ChooseCountryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        picker.get().findViewById(R.id.search_key).performClick();
        AppStart.idle();
        ListView countries = picker.get().findViewById(R.id.section_list_view);
        int china = 0;
        while (!"China".equals(((SectionListItem) countries.getItemAtPosition(china)).mCountryName)) china++;
        // Item positions passed to performItemClick include header views, while the adapter index
        // found above does not, hence the header count is added.
        countries.performItemClick(null, china + countries.getHeaderViewsCount(), 0);
        assertTrue(picker.get().isFinishing());
        // The picker's result intent is delivered back to the screen by hand with result code 1;
        // the screen then applies the chosen country.
        shadowOf(screen).receiveResult(new Intent(screen, ChooseCountryActivity.class), 1, shadowOf(picker.get()).getResultIntent());
        ((EditText) screen.findViewById(R.id.editPhone)).setText("12345");
        // A 5-digit number with the picked country's code leaves the code button disabled.
        assertFalse(screen.findViewById(R.id.verificationBtn).isEnabled());

        // agreed is false, so logging in must raise the agreement dialog again.
        passwordLogin(screen, "13800000000", false);
        AppStart.idle();
        assertTrue(asked(agreement));

        picker.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /**
     * Reads the latest dialog and reports whether it is showing and contains the agreement text;
     * it always dismisses the dialog first, so the next check starts with no open dialog.
     */
    private static boolean asked(String agreement) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        boolean shown = dialog.isShowing() && AppStart.texts(dialog.getWindow().getDecorView()).contains(agreement);
        dialog.dismiss();
        return shown;
    }

    /** The account screen's password tab: number, password "secret12", the agreement box, the login button. */
    static void passwordLogin(Activity screen, String number, boolean agreed) throws InterruptedException {
        // tapText returns false when no view shows the tab label, failing the test before the
        // password fields are looked up.
        assertTrue(AppStart.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.login_from_password)));
        AppStart.idle();
        ((EditText) screen.findViewById(R.id.account_name)).setText(number);
        ((EditText) screen.findViewById(R.id.account_password)).setText("secret12");
        ((CheckBox) screen.findViewById(R.id.license_isChecked)).setChecked(agreed);
        screen.findViewById(R.id.loginButton).performClick();
    }
}
