import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bd.librag.LocalAiServer;
import com.draberen.notes.BackgroundColorActivity;
import com.draberen.notes.FooterSwitchActivity;
import com.draberen.notes.LawInformationActivity;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.NotesOrderActivity;
import com.draberen.notes.PrivacySettingsActivity;
import com.draberen.notes.R;
import com.draberen.notes.RlsFeedbackActivity;
import com.draberen.notes.RlsSettingActivity;
import com.draberen.notes.SwitchLanguageActivity;
import com.draberen.notes.TextScaleActivity;
import com.draberen.notes.UserExperienceActivity;
import com.draberen.notes.sync.MoreActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The note list's settings button opens the settings hub, and each of the hub's rows opens its screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class SettingsHubTest {
    @Test
    public void listSettingsButtonOpensTheHubWhoseRowsOpenTheirScreens() throws Exception {
        // The hub's membership and AI clients read their host setting once: point them at this
        // machine's replacements first, as the tests of those servers do.
        if (System.getProperty("notes.vip.host") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        LocalAiServer.INSTANCE.getServer();
        ActivityController<NewNotesActivity> notes = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        Activity list = notes.get();
        list.findViewById(R.id.settings_button).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(),
                list.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class, open).setup();
        MoreActivity hub = controller.get();
        int[] rows = {R.id.right_margin, R.id.text_scale, R.id.backgroud_settings, R.id.view_swithcer,
                R.id.notes_language, R.id.notes_order, R.id.experience_plan_settings, R.id.law_information,
                R.id.smartisan_souvenir, R.id.update_privacy_settings};
        Class<?>[] screens = {RlsSettingActivity.class, TextScaleActivity.class, BackgroundColorActivity.class,
                FooterSwitchActivity.class, SwitchLanguageActivity.class, NotesOrderActivity.class,
                UserExperienceActivity.class, LawInformationActivity.class, RlsFeedbackActivity.class,
                PrivacySettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        controller.pause().stop().destroy();
        notes.pause().stop().destroy();
    }
}
