/*
 * Robolectric tests for the settings hub (MoreActivity), which every test reaches through
 * openHubFromTheList. That helper starts the note list, agrees to the first-run dialog, clicks the
 * list's settings button and builds the hub from the intent the click started. It keeps the list's
 * controller in the list field so that closeTheList can tear it down after each test, so every
 * test must call it before anything can fail. The tests then click hub rows and check what each
 * click produced: the started activity, the shown menu and the clipboard, or the update toast and
 * views. Each test destroys its own hub controller.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.mitara.notes.utils.NotesUtil;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The note list's settings button opens the settings hub, and each of the hub's rows shows its title and opens its screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class SettingsHubTest {
    @Test
    public void listSettingsButtonOpensTheHubWhoseRowsOpenTheirScreens() throws Exception {
        ActivityController<MoreActivity> controller = openHubFromTheList();
        MoreActivity hub = controller.get();
        // The three arrays are read in parallel: index i pairs a row id, the activity its click
        // must start and the string its text must begin with. Only rows.length bounds the loop, so
        // a row added to rows alone throws ArrayIndexOutOfBoundsException.
        int[] rows = {R.id.right_margin, R.id.text_scale, R.id.backgroud_settings, R.id.view_swithcer,
                R.id.notes_language, R.id.notes_order, R.id.experience_plan_settings, R.id.law_information,
                R.id.smartisan_souvenir, R.id.update_privacy_settings};
        Class<?>[] screens = {RlsSettingActivity.class, TextScaleActivity.class, BackgroundColorActivity.class,
                FooterSwitchActivity.class, SwitchLanguageActivity.class, NotesOrderActivity.class,
                UserExperienceActivity.class, LawInformationActivity.class, RlsFeedbackActivity.class,
                PrivacySettingsActivity.class};
        int[] titles = {R.string.setting_format_mode, R.string.item_text_scale_setting,
                R.string.displaySett_browsePicture_text, R.string.footer_switch_title, R.string.string_7f1305da,
                R.string.setting_order_by, R.string.smartisan_experience_plan_title, R.string.set_about_item_title,
                R.string.more_feedback_title, R.string.string_7f13048b};
        for (int i = 0; i < rows.length; i++) {
            // startsWith rather than equals, so the row may show more text after its title.
            assertTrue(AppStart.texts(hub.findViewById(rows[i])).startsWith(hub.getString(titles[i])));
            hub.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the recorded intent off the shadow's queue, so each
            // pass sees only the start its own click caused. A click that starts nothing gives
            // null here.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }

    /** Backup, restore and trash each show their action menu; its copy item puts the row's text on the clipboard. */
    @Test
    public void backupRestoreAndTrashMenusCopyTheirText() throws Exception {
        ActivityController<MoreActivity> controller = openHubFromTheList();
        MoreActivity hub = controller.get();
        int[] rows = {R.id.notes_backup, R.id.notes_restore, R.id.notes_trash};
        int[] menuTitles = {R.string.clear_main_menu_exportimg, R.string.clear_main_menu_importvcard,
                R.string.clear_main_menu_deleteportimg};
        // The expected clipboard texts, one per row in the same order; the restore row's text is
        // its string with "@" put before it.
        String[] copied = {hub.getString(R.string.clear_user_handle), "@" + hub.getString(R.string.util_user_handle),
                hub.getString(R.string.clear_user_association)};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // The latest dialog is read only after AppStart.idle, so work queued by the click has
            // had its turn.
            AppStart.idle();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            assertTrue(AppStart.texts(menu.getWindow().getDecorView()).contains(hub.getString(menuTitles[i])));
            ListView items = menu.findViewById(R.id.content_list);
            // The copy item is taken to be at adapter position 0. Its view is built straight from
            // the adapter and clicked.
            items.getAdapter().getView(0, null, items).performClick();
            AppStart.idle();
            // The menu must already be closed by the copy before the clipboard is checked.
            assertFalse(menu.isShowing());
            ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        controller.pause().stop().destroy();
    }

    /** With network use granted by the first-run dialog, check-update asks the update service and, with no new version, says so. */
    @Test
    public void checkUpdateAnswersNoNewVersion() throws Exception {
        ActivityController<MoreActivity> controller = openHubFromTheList();
        MoreActivity hub = controller.get();
        // The update check depends on the grant given by agreeing to the first-run dialog.
        // Asserting it first tells a missing grant apart from a wrong update answer.
        assertTrue(NotesUtil.isNetworkGranted());
        hub.findViewById(R.id.check_update).performClick();
        AppStart.idle();
        // The toast carries a custom view, and its text is read from the view with id message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(hub.getString(R.string.update_no_new_version), toast.getText().toString());
        // Once the answer is in, the version name is visible again and the progress view is gone.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.version_name).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.check_update_progress).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Starts the note list, agrees to the first-run dialog and opens the hub with the list's settings button. */
    private ActivityController<NewNotesActivity> list;

    @After
    public void closeTheList() {
        list.pause().stop().destroy(); // it observes app-wide state (login, sync) while alive
    }

    private ActivityController<MoreActivity> openHubFromTheList() throws Exception {
        // The hub's membership and AI clients read their host setting once: point them at this
        // machine's replacements first, as the tests of those servers do.
        if (System.getProperty("notes.vip.host") == null) {
            // Port 0 makes the system pick a free port. The socket closes when the try ends, so
            // that port is free again for a local server to bind. The null check sets the property
            // once per JVM, so every later test in the run reads the same host.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("notes.vip.host", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        // Called only for its effect, before any activity starts; the returned value is not used.
        LocalAiServer.INSTANCE.getServer();
        // setup takes the list through create, start and resume.
        list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        Activity notes = list.get();
        notes.findViewById(R.id.settings_button).performClick();
        Intent open = shadowOf(notes).getNextStartedActivity();
        // The intent is resolved through the package manager rather than by its component, so a
        // manifest alias pointing at MoreActivity also passes.
        assertEquals(MoreActivity.class.getName(),
                notes.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // The hub is built from the very intent the list sent, so its extras reach the hub.
        return Robolectric.buildActivity(MoreActivity.class, open).setup();
    }
}
