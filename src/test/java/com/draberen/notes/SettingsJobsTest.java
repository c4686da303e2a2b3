/*
 * Opens each settings screen with an explicit intent under the manifest's Application and taps its
 * rows as a user would. The stored value is then read back through NotesUtil, NotesSettings or the
 * screens' own views. Every opened controller is destroyed after each test. Tests that change
 * process-wide state restore it themselves: the language setting and the feedback server address.
 */
package com.draberen.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.notes.sync.MainSyncActivity;
import com.mitara.notes.utils.NotesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.draberen.feedbackhelper.server.FeedbackServer;

import unnamed.FeedbackConfig;
import unnamed.NotesSettings;

import mitara.widget.ListContentItemCheckCompat;
import smartisan.widget.editor.SimpleEditor;

/**
 * The settings rows, each started as the settings hub starts it (an explicit intent to the
 * screen) under the manifest's Application, tapped as a user would; the stored setting changes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Holds every screen opened during a test so close() can destroy each one, including follow-up
     * screens opened from captured intents.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Sets the activity up, then drains the main looper so work posted during start-up finishes
     * before the test touches the views.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Default launch: an explicit intent to the screen class, carrying no extras.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void textFormatRowStoresMarkdown() {
        RlsSettingActivity page = open(RlsSettingActivity.class);
        assertEquals(page.getString(R.string.markdown_format_txt),
                ((ListContentItemCheckCompat) page.findViewById(R.id.item_markdown_format)).getTitleView().getText().toString());
        // One tap both stores the format, read back as 2, and checks the row.
        page.findViewById(R.id.item_markdown_format).performClick();
        assertEquals(2, NotesUtil.getDefaultTextFormat());
        assertTrue(((ListContentItemCheckCompat) page.findViewById(R.id.item_markdown_format)).isChecked());
    }

    @Test
    public void textScaleRowStoresLargeText() {
        TextScaleActivity page = open(TextScaleActivity.class);
        // Large then normal: the second tap returns the setting to the default, so later tests see
        // the default size.
        page.findViewById(R.id.font_size_large_wrapper).performClick();
        assertFalse(NotesUtil.isDefaultFontSize());
        page.findViewById(R.id.font_size_normal_wrapper).performClick();
        assertTrue(NotesUtil.isDefaultFontSize());
    }

    @Test
    public void backgroundRowStoresColourAndDarkMode() {
        BackgroundColorActivity page = open(BackgroundColorActivity.class);
        // Colour and display mode are stored separately. The light-mode tap at the end leaves the
        // mode back on light.
        page.findViewById(R.id.dark_color).performClick();
        assertEquals("dark", NotesUtil.getDefaultBackgroundColor());
        page.findViewById(R.id.dark_mode).performClick();
        assertEquals(NotesUtil.DisplayMode.DARK_MODE, NotesUtil.getDefaultDisplayMode());
        page.findViewById(R.id.light_mode).performClick();
        assertEquals(NotesUtil.DisplayMode.LIGHT_MODE, NotesUtil.getDefaultDisplayMode());
    }

    @Test
    public void footerRowStoresTheSecondStyle() {
        FooterSwitchActivity page = open(FooterSwitchActivity.class);
        page.findViewById(R.id.footer_option_2).performClick();
        assertFalse(NotesSettings.isFooterNormal(page));
    }

    @Test
    public void languageRowStoresEnglish() throws Exception {
        SwitchLanguageActivity page = open(SwitchLanguageActivity.class);
        unnamed.TestActivities.forgetOtherTests(RuntimeEnvironment.getApplication());
        ListView list = page.findViewById(R.id.language_list_view);
        // Position 0 is the list's header; the second language row is English.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        // The tap's effect is posted, so the looper is drained before reading the stored language.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotesSettings.getLocaleLanguage(page));
        // Resets the language to 0 so the stored English does not carry into other tests.
        NotesSettings.setLocaleLanguage(page, 0);
    }

    @Test
    public void orderRowStoresAscending() {
        NotesOrderActivity page = open(NotesOrderActivity.class);
        assertEquals(page.getString(R.string.order_edit_time_asc),
                ((ListContentItemCheckCompat) page.findViewById(R.id.asc)).getTitleView().getText().toString());
        // Choosing ascending opens a confirmation dialog, and the value is stored only after its
        // confirm button is tapped.
        page.findViewById(R.id.asc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ASC", NotesUtil.getDefaultNoteListSort());
        assertTrue(((ListContentItemCheckCompat) page.findViewById(R.id.asc)).isChecked());
    }

    @Test
    public void experiencePlanSwitchStoresTheChoice() throws Exception {
        UserExperienceActivity page = open(UserExperienceActivity.class);
        CompoundButton agree = page.findViewById(R.id.agree_switch);
        // The switch is flipped from whatever is stored now, so the test passes whatever the
        // default is.
        boolean before = NotesSettings.isPlanEnabled(page);
        agree.setChecked(!before);
        assertNotEquals(before, NotesSettings.isPlanEnabled(page));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_text)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // AssetManager.open throws if the file is missing, so this proves the loaded URL points at
        // a packaged asset.
        page.getAssets().open(url.substring("file:///android_asset/".length())).close(); // the page is shipped
    }

    /** Each legal row shows a word, and it opens the page that its word names. */
    @Test
    public void lawRowsOpenThePagesTheyName() {
        LawInformationActivity menu = open(LawInformationActivity.class);
        int[] rows = {R.id.user_agreement_item, R.id.privacy_police_item, R.id.permission_overview_item, R.id.sdk_overview_item};
        // For each legal row: it must be laid out and show a non-empty label. Tapping it must
        // start the detail page, and that page, opened with the captured intent, must show the
        // same label as its title.
        for (int id : rows) {
            ViewGroup row = menu.findViewById(id);
            String word = ((TextView) row.getChildAt(0)).getText().toString();
            assertTrue(row.isShown() && row.getHeight() > 0 && !word.isEmpty());
            row.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(LawDetailActivity.class.getName(), next.getComponent().getClassName());
            LawDetailActivity page = open(LawDetailActivity.class, next);
            assertFalse(page.isFinishing());
            assertEquals(word, ((TextView) page.findViewById(R.id.title_textView_title)).getText().toString());
        }
    }

    @Test
    public void feedbackRowSendsTheReportToTheFeedbackServer() throws Exception {
        // Reports land in a fresh temp directory, so the single file found later can only come
        // from this test.
        File dir = Files.createTempDirectory("feedback").toFile();
        String host = FeedbackConfig.feedbackUrl;
        // Port 0 lets the server take any free port. The config address is pointed at it for the
        // duration of the test.
        FeedbackConfig.feedbackUrl = "http://127.0.0.1:" + FeedbackServer.start(0, dir).port() + "/";
        try {
            RlsFeedbackActivity page = open(RlsFeedbackActivity.class);
            assertEquals(page.getString(R.string.more_feedback_title), ((TextView) page.findViewById(R.id.feedback_tv_title)).getText().toString());
            assertEquals(page.getString(R.string.feedback_submit), ((TextView) page.findViewById(R.id.feedback_submit)).getText().toString());
            ((SimpleEditor) page.findViewById(R.id.et_problem_description)).getEditor().setText("the list does not scroll");
            page.findViewById(R.id.feedback_submit).performClick();
            // Waits at most 250 × 20 ms = 5 s for the screen to finish after submitting. The loop
            // ends quietly on timeout, and the report assertions below catch a missing upload.
            for (int n = 0; n < 250 && !page.isFinishing(); n++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored in finally so that a failing test still puts the address back.
            FeedbackConfig.feedbackUrl = host; // the setting other tests' servers use
        }
        // One entry in the directory per received report, each holding a report.json with the
        // typed text.
        File[] reports = dir.listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(new File(reports[0], "report.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("the list does not scroll"));
    }

    @Test
    public void appLockWhileSignedOutAsksToSignInFirst() {
        NotesEncryptionActivity page = open(NotesEncryptionActivity.class);
        page.findViewById(R.id.encryption_password_status).performClick();
        // With no signed-in user, tapping the lock status shows a dialog instead of turning the
        // lock on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainSyncActivity.class.getName(), next.getComponent().getClassName());
        // The sync screen is asked to turn encryption on once sign-in is done.
        assertTrue(next.getBooleanExtra("enable_encryption", false));
        assertFalse(open(MainSyncActivity.class, next).isFinishing());
    }
}
