/*
 * Robolectric tests that drive AI writing in the note editor through the whole started app: a note
 * row is opened from the list (or a new note is typed), the title bar's AI button opens a sheet,
 * an action is picked from its grid, and the result panel is then kept or dropped. The helpers run
 * in order: ask taps the AI button, calls pick, fills the prompt, taps go and ends in awaitResult,
 * which idles until the panel shows. Each outcome is checked on screen and in the notes provider's
 * detail column, read back by row id through detail. The vip info singleton is shared state that
 * the tests set before launch and that the @After method clears.
 */
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.mitara.aiwriter.domain.entity.AIComposeParam;
import com.mitara.aiwriter.domain.entity.SmtNoteContent;
import com.mitara.aiwriter.domain.entity.TextFormat;
import com.mitara.notes.v2.detail.ai.AIDetailFragment;

import com.bd.ai.VipInfo;
import com.bd.librag.LocalAiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import unnamed.Action;
import unnamed.VipInfoManager;

/**
 * AI writing in the note editor, from the started app: a note opened from the list, the title
 * bar's AI button, a prompt sent with the go icon; the AI server stand-in answers from the note's
 * text and the result shown in the note is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class EditorAiJobTest {

    /**
     * Clears the shared vip info after every test, so a free account set by one test never reaches
     * the next; aSignedOutUserIsSentToSignIn runs with none set.
     */
    @After
    public void signOut() {
        VipInfoManager.INSTANCE.setVipInfo(null);
    }

    @Test
    public void aPromptOnANoteIsAnsweredAndTheKeptResultIsSavedInTheNote() throws Exception {
        // The AI server and the account's vip info are both set up before the app launches, so the
        // editor finds them from its first screen.
        LocalAiServer.INSTANCE.getServer();
        // A free (non-member) account's vip info, as the account part stores it after sign-in.
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        // The returned row id is what detail(id) reads back later; the three spaces after the
        // first sentence stay in the stored text.
        long id = NoteListJobsTest.insertNote("Editor AI job.   Call the bank!");
        Activity screen = AppStart.launch(AppStart.startIntent());
        // The row is found by the note's first sentence, the text its list row shows.
        RecycleBinJobTest.openRow(screen, "Editor AI job.");

        View result = ask(screen, "Tidy this note");
        assertTrue("the result panel shows", result.isShown());
        String shown = AppStart.texts(screen.getWindow().getDecorView());
        // The panel shows the note's two sentences split onto their own lines, with no spaces
        // between them.
        assertTrue(shown, shown.contains("Editor AI job.\nCall the bank!"));
        assertTrue(shown, shown.contains(screen.getString(com.draberen.notes.R.string.ai_result_action_apply)));
        NoteEditorJobTest.tap(screen, "apply_layout");

        assertTrue(!result.isShown());
        // Applying keeps the original text and appends the result, each line ending in a newline:
        // "...Call the bank!\nEditor AI job.\nCall the bank!\n".
        assertTrue(detail(id), detail(id).endsWith("Editor AI job.   Call the bank!\nEditor AI job.\nCall the bank!\n"));
    }

    @Test
    public void aDroppedResultLeavesTheNoteAsItWas() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        long id = NoteListJobsTest.insertNote("Editor AI drop.   Keep me!");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Editor AI drop.");
        View result = ask(screen, "Tidy this note");
        assertTrue("the result panel shows", result.isShown());

        // Dropping the result asks for confirmation first; the dialog's confirm button completes
        // the drop.
        NoteEditorJobTest.tap(screen, "cancel_layout");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.draberen.notes.R.id.dialog_button_confirm).performClick();
        AppStart.idle();

        assertTrue(!result.isShown());
        // The stored text is byte for byte the inserted one, and the split result is gone from the
        // screen.
        assertEquals("Editor AI drop.   Keep me!", detail(id));
        assertTrue(!AppStart.texts(screen.getWindow().getDecorView()).contains("Editor AI drop.\nKeep me!"));
    }

    @Test
    public void selectedTextIsReplacedByItsResult() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        editor.requestFocus();
        // Inserting at 0 into the new note's empty editor makes this text the note's whole
        // content.
        editor.getText().insert(0, "Editor AI selection\nFirst.   Second!");
        AppStart.idle();
        // "Editor AI selection\n" is 20 characters, so 20 is where "First." begins, and the 16
        // characters "First.   Second!" end at 36.
        editor.setSelection(20, 36);

        NoteEditorJobTest.tap(screen, "ai_button");
        pick("polish");
        assertTrue("the result panel shows", awaitResult(screen).isShown());
        NoteEditorJobTest.tap(screen, "apply_layout");

        // The new note's id is unknown, so its row is found by the first line it starts with.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NoteEditorJobTest.NOTES,
                new String[]{"detail"}, "detail LIKE ?", new String[]{"Editor AI selection%"}, null)) {
            assertTrue(c.moveToFirst());
            // The unselected first line is unchanged, and only the selected range is replaced by
            // the result lines.
            assertEquals("Editor AI selection\nFirst.\nSecond!\n", c.getString(0));
        }
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() throws Exception {
        // No vip info is set and the AI server is not touched, so the app treats the user as
        // signed out.
        NoteListJobsTest.insertNote("Editor AI signed out.");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Editor AI signed out.");

        // The returned panel is not checked here; awaitResult simply runs out its waits when
        // nothing shows.
        ask(screen, "Tidy this note");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.draberen.notes.sync.MainSyncActivity", next.getComponent().getClassName());
    }

    @Test
    public void anActionFromTheSheetWorksOnTheNoteAtOnce() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        long id = NoteListJobsTest.insertNote("Editor AI polish.   Twice!");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Editor AI polish.");

        // Polish needs no prompt: picking it from the sheet starts the request at once.
        NoteEditorJobTest.tap(screen, "ai_button");
        pick("polish");

        assertTrue("the result panel shows", awaitResult(screen).isShown());
        NoteEditorJobTest.tap(screen, "apply_layout");
        assertEquals("Editor AI polish.   Twice!\nEditor AI polish.\nTwice!\n", detail(id));
    }

    @Test
    public void theAiPagesResultAppliedToTheOpenNoteIsSavedInIt() throws Exception {
        LocalAiServer.INSTANCE.getServer();
        VipInfoManager.INSTANCE.setVipInfo(new VipInfo(7L, 0, 0L, 10, 0, 0, 0));
        long id = NoteListJobsTest.insertNote("Editor AI page.");
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Editor AI page.");

        // The AI page over the editor, as its code expects it: generating from the given text.
        AIComposeParam param = new AIComposeParam("outline", "", new SmtNoteContent("Plan the trip.  Book the hotel.", null, TextFormat.Plain),
                TextFormat.Plain, 0, 0, 0);
        // showNow commits the fragment at once, so requireView works on the next line.
        AIDetailFragment page = AIDetailFragment.Companion.newInstance(param, "Outline", 0);
        page.showNow(((FragmentActivity) screen).getSupportFragmentManager(), "ai_page");
        View result = page.requireView().findViewById(com.draberen.notes.R.id.ai_result_layout);
        for (int i = 0; i < 20 && !result.isShown(); i++) AppStart.idle();
        assertTrue("the AI page's result buttons show", result.isShown());

        result.findViewById(com.draberen.notes.R.id.apply_layout).performClick();
        AppStart.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        String current = screen.getString(com.draberen.notes.R.string.ai_apply_current_note);
        // Apply opens a menu dialog; the entry showing ai_apply_current_note sends the result into
        // the note that is open.
        AppStart.tapText(menu.getWindow().getDecorView(), current);
        AppStart.idle();

        // The page's result is added after the note's own text, one sentence per line.
        assertEquals("Editor AI page.\nPlan the trip.\nBook the hotel.\n", detail(id));
    }

    /** Opens the AI sheet from the title bar, picks free writing, sends the prompt and waits for the result panel. */
    private static View ask(Activity screen, String prompt) throws Exception {
        NoteEditorJobTest.tap(screen, "ai_button");
        pick("general");
        ((EditText) NoteEditorJobTest.byId(screen, "input_edit")).setText(prompt);
        NoteEditorJobTest.tap(screen, "go_ic");
        return awaitResult(screen);
    }

    /** Taps the AI sheet's action with the id. */
    private static void pick(String actionId) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the AI sheet shows", sheet.isShowing());
        GridView grid = AppStart.find(sheet.getWindow().getDecorView(), GridView.class);
        // The loop visits every item and clicks each one whose action id matches, passing the
        // position as both position and id, with no row view.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((Action) grid.getItemAtPosition(i)).getId().equals(actionId)) grid.performItemClick(null, i, i);
        }
        AppStart.idle();
    }

    private static View awaitResult(Activity screen) throws Exception {
        View result = NoteEditorJobTest.byId(screen, "ai_result_layout");
        // At most 20 calls to idle, each advancing the main looper by 20 steps of 100 ms, about 40
        // s of looper time; a panel that never shows is returned hidden for the caller to assert.
        for (int i = 0; i < 20 && !result.isShown(); i++) AppStart.idle();
        AppStart.idle(); // the editor lays out the note with the result
        return result;
    }

    private static String detail(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NoteEditorJobTest.NOTES,
                new String[]{"detail"}, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            // Fails the test when no row has the id.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }
}
