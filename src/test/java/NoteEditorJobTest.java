/*
 * Launches the app and works the note editor by tapping views found through their resource names.
 * It creates a note by typing and saving, saves two notes in one run using the back key, and
 * checks that each title-bar button shows a word and has art. Views are looked up with
 * getIdentifier, so no generated R class is needed. The tap helper asserts the view is visible
 * before clicking and idles afterwards. The label helper searches the view tree for a TextView
 * with exactly the given text. NOTES is the notes provider URI that other job tests also query and
 * update.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The note editor as a user reaches it: the title bar's new-note button, typing, edit done, back to the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class NoteEditorJobTest {
    static final Uri NOTES = Uri.parse("content://com.draberen.notes.notesinfo/notes_file");

    @Test
    public void newNoteButtonOpensTheEditorAndTheSavedNoteShowsInTheList() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        tap(screen, "new_note_button");
        EditText editor = (EditText) byId(screen, "list_rtf_view");
        // Focus reaches the editor first, as a touch would give it, and the text is then inserted
        // at offset 0 of its Editable.
        editor.requestFocus();
        editor.getText().insert(0, "Editor job note\nsecond line");
        AppStart.idle();
        tap(screen, "edit_done_button");
        tap(screen, "back_button");
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("Editor job note"));
        // Reads the stored row back through the provider to check the note was saved, not only
        // listed.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NOTES, new String[]{"title", "detail"},
                "detail LIKE ?", new String[]{"%Editor job note%"}, null)) {
            assertTrue(c.moveToFirst());
            // The title is the detail's first line: "Editor job note\nsecond line" gives "Editor
            // job note".
            assertEquals("Editor job note", c.getString(0));
        }
    }

    @Test
    public void secondNewNoteInOneRunOpensAndSaves() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        for (String text : new String[]{"First of two", "Second of two"}) {
            tap(screen, "new_note_button");
            EditText editor = (EditText) byId(screen, "list_rtf_view");
            editor.requestFocus();
            editor.getText().insert(0, text);
            AppStart.idle();
            screen.onBackPressed(); // the phone's back key: out of editing, then to the list
            AppStart.idle();
            screen.onBackPressed();
            AppStart.idle();
        }
        String list = AppStart.texts(screen.getWindow().getDecorView());
        // The list text is the failure message, so a failed run shows what was on screen.
        assertTrue(list, list.contains("First of two") && list.contains("Second of two"));
    }

    @Test
    public void titleBarButtonsShowAWordOnTheirArt() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        assertButtonsShow(screen, "New", "RAG", "Settings");
        // Tapping "New" switches the title bar to the editor's buttons, checked next.
        assertTrue(AppStart.tapText(screen.getWindow().getDecorView(), "New"));
        AppStart.idle();
        assertButtonsShow(screen, "Back", "Undo", "Redo", "Picture", "Done", "AI");
    }

    /** Each word shows in a button that draws its art (placeholder background or the icon the code sets). */
    static void assertButtonsShow(Activity screen, String... words) {
        for (String word : words) {
            TextView label = label(screen.getWindow().getDecorView(), word);
            assertTrue(word + " shows", label != null && label.isShown());
            // The label's parent is taken as the button; with short-circuiting, the NotesButton
            // cast runs only when the button has no background.
            View button = (View) label.getParent();
            assertTrue(word + " has art", button.getBackground() != null
                    || ((com.mitara.notes.widget.NotesButton) button).getImageView().getDrawable() != null);
        }
    }

    static TextView label(View view, String word) {
        // contentEquals compares against the CharSequence, so styled text matches without
        // toString; only an exact match counts, not a substring.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return (TextView) view;
        // The instanceof check in the loop condition skips leaf views; the first match in preorder
        // is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = label(((ViewGroup) view).getChildAt(i), word);
            if (found != null) return found;
        }
        return null;
    }

    static View byId(Activity screen, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and the lookup then normally finds no view,
        // so callers get null.
        return screen.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    static void tap(Activity screen, String name) throws InterruptedException {
        View view = byId(screen, name);
        // The message names the view, so a missing or hidden button is identified in the failure.
        assertTrue(name + " shows", view != null && view.isShown());
        view.performClick();
        AppStart.idle();
    }
}
