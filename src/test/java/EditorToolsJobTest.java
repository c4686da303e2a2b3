/*
 * Exercises the note editor of the started app under Robolectric, reaching it through the same
 * taps a user makes and then checking the editor's text, the redo button's alpha, or the coloured
 * spans on a searched word. Views are found by resource name through the helpers of
 * NoteEditorJobTest, and AppStart.idle runs after each change so queued main-looper work lands
 * before the next check. Each test types words of its own and checks with contains, so other text
 * in the editor does not affect the result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tools of the editor as a user reaches them in the started app: undo and redo, and a note opened
 * from the list's search showing the searched words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class EditorToolsJobTest {

    @Test
    public void undoTakesTypingBackAndRedoPutsItAgain() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        // Focus is given before the insert, as a user's typing would have it; offset 0 puts the
        // words at the start of the new note.
        editor.requestFocus();
        editor.getText().insert(0, "Undo job words");
        // Idling lets the editor finish reacting to the insert before undo is tapped.
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "undo_button");
        assertFalse(editor.getText().toString().contains("Undo job words"));
        NoteEditorJobTest.tap(screen, "redo_button");
        assertTrue(editor.getText().toString().contains("Undo job words"));
    }

    @Test
    public void redoIsDimmedOnceATapInTheTextIsRedoneToo() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "new_note_button");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        editor.requestFocus();
        editor.getText().insert(0, "Tapped job words");
        AppStart.idle();
        long now = SystemClock.uptimeMillis();
        // A down and an up at (5, 5) with the same down time make one tap inside the text; the up
        // comes 50 ms later.
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStart.idle();
        // Undo then redo after the tap must bring the typed words back and leave nothing further
        // to redo.
        NoteEditorJobTest.tap(screen, "undo_button");
        NoteEditorJobTest.tap(screen, "redo_button");
        assertTrue(editor.getText().toString().contains("Tapped job words"));
        // Nothing is left to redo: the title bar dims the button.
        assertEquals(0.5f, NoteEditorJobTest.byId(screen, "redo_button").getAlpha(), 0f);
    }

    @Test
    public void aNoteOpenedFromASearchShowsTheSearchedWords() throws Exception {
        // The note is stored before launch so the list shows it when it first loads.
        NoteListJobsTest.insertNote("Highlight job\nripe kiwi inside");
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "edittext_search");
        EditText search = NoteListJobsTest.shownSearchField(screen.getWindow().getDecorView());
        search.requestFocus();
        // Setting text in the focused search field filters the list, and idling lets that
        // filtering finish before the row is opened.
        search.setText("kiwi");
        AppStart.idle();
        RecycleBinJobTest.openRow(screen, "Highlight job");
        EditText editor = (EditText) NoteEditorJobTest.byId(screen, "list_rtf_view");
        Spanned text = editor.getText();
        int at = text.toString().indexOf("kiwi");
        assertTrue(at >= 0);
        // The colour resource is resolved to an int because a span holds the colour value, not the
        // resource.
        int match = screen.getColor(PictureShareJobTest.id("font_search_match", "color"));
        boolean marked = false;
        // Only spans overlapping the four letters are fetched, and a match needs both the search
        // colour and exactly those bounds, so a wider span does not count; if kiwi starts at 19,
        // the span must run from 19 to 23.
        for (ForegroundColorSpan span : text.getSpans(at, at + 4, ForegroundColorSpan.class)) {
            marked |= span.getForegroundColor() == match && text.getSpanStart(span) == at && text.getSpanEnd(span) == at + 4;
        }
        assertTrue("kiwi is marked", marked);
    }
}
