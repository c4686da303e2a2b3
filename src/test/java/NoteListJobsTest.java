/*
 * Tests that drive the started note list as a user would and then read the notes content provider
 * to check what was stored. Each test inserts notes through the provider before launching, so the
 * list shows them when it loads. It then finds a row by its text, taps a view inside it, types
 * into the search bar or calls the drag list's drop, and reads columns back by note id. The static
 * helpers are also called from the other job tests, for example insertNote to add a note and
 * rowWith to find its row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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


/** The note list's own jobs, as a user does them on the started app: a row's star and pin, the search field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class NoteListJobsTest {

    @Test
    public void rowStarAndPinAreStored() throws Exception {
        // The note is inserted before the launch so the list already holds it when it first loads.
        long id = insertNote("Row job note");
        Activity screen = AppStart.launch(AppStart.startIntent());
        // A finger taps: the window is in touch mode, so the list marks no row as selected.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Touch mode is set before this wait so the list lays out its rows without marking one as
        // selected.
        AppStart.idle();
        // rowWith returns null when no row shows the text, and tapIn then fails with "a row
        // shows".
        View row = rowWith(screen.getWindow().getDecorView(), "Row job note");
        tapIn(row, "imageview_fav");
        tapIn(row, "button_on_top");
        // Each tap must leave its own column at 1, so the star and the pin are checked separately
        // on the same note.
        assertEquals(1, intColumn(id, "favorite"));
        assertEquals(1, intColumn(id, "top"));
    }

    @Test
    public void searchFieldFiltersTheList() throws Exception {
        insertNote("Search job apple");
        insertNote("Search job pear");
        Activity screen = AppStart.launch(AppStart.startIntent());
        // Tapping the list's search field only opens the search bar, so the field that takes the
        // typing is looked up afterwards among the shown views.
        NoteEditorJobTest.tap(screen, "edittext_search");
        EditText search = shownSearchField(screen.getWindow().getDecorView());
        search.requestFocus();
        search.setText("apple");
        AppStart.idle();
        // The texts of the whole window are joined, so the pear note's absence shows the filter
        // dropped its row rather than just scrolling it away.
        String shown = AppStart.texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("Search job apple"));
        assertFalse(shown.contains("Search job pear"));
    }

    /** Dropping a dragged note of the all-notes list on its neighbour's row stores the swapped order. */
    @Test
    public void droppedNoteOrderIsStored() throws Exception {
        long first = insertNote("Drag job first");
        long second = insertNote("Drag job second");
        // Both positions are read before the launch, giving the stored order that the drop is
        // expected to swap.
        int firstPos = posOf(first), secondPos = posOf(second);
        Activity screen = AppStart.launch(AppStart.startIntent());
        AppStart.idle();
        // rowWith only returns direct children of the list, so the found row's parent is the list
        // itself.
        com.mitara.notes.dslv.DragSortListView list = (com.mitara.notes.dslv.DragSortListView)
                rowWith(screen.getWindow().getDecorView(), "Drag job first").getParent();
        android.widget.ListAdapter adapter = list.getInputAdapter();
        // Adapter positions are matched by item id, because the notes' ids are known but not where
        // they sit in the list; a note that is not found leaves its index at -1.
        int from = -1, to = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == first) from = i;
            if (adapter.getItemId(i) == second) to = i;
        }
        ((com.mitara.notes.dslv.DragSortListView.OnDropListener) adapter).drop(from, to);
        AppStart.idle();
        // With firstPos 5 and secondPos 6, for example, the first note must now be stored at 6 and
        // the second at 5.
        assertEquals(secondPos, posOf(first));
        assertEquals(firstPos, posOf(second));
    }

    static int posOf(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.net.Uri.parse("content://com.draberen.notes.notesinfo/notes_pos"),
                new String[]{"pos"}, "notesId = ?", new String[]{String.valueOf(id)}, null)) {
            // A note with no row in notes_pos fails here instead of reading as position 0.
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndex("pos"));
        }
    }

    /** The four preset notes of an older install take the language's texts on the first start, each its own. */
    @Test
    public void presetNotesEachGetTheirOwnText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        java.util.Set<String> expected = new java.util.HashSet<>();
        // Each preset note's title and detail start out as its resource name, and the expected set
        // holds the string resource of that same name in the current language.
        for (String name : new String[]{"preset_note_001", "preset_note_002", "preset_note_003", "preset_note_004_china"}) {
            ContentValues note = new ContentValues();
            note.put("title", name);
            note.put("detail", name);
            note.put("preset_tip", 1);
            note.put("modify_time", System.currentTimeMillis());
            app.getContentResolver().insert(NoteEditorJobTest.NOTES, note);
            expected.add(app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName())));
        }
        AppStart.launch(AppStart.startIntent());
        AppStart.idle();
        java.util.Set<String> details = new java.util.HashSet<>();
        try (Cursor c = app.getContentResolver().query(NoteEditorJobTest.NOTES, new String[]{"detail"}, "preset_tip = 1", null, null)) {
            while (c.moveToNext()) details.add(c.getString(0));
        }
        // The check fails if any expected text is missing from the stored preset details, or if a
        // detail was left as its raw name.
        assertEquals(expected, details);
    }

    /** The search field that shows and takes typing (the list's header field only opens the search bar). */
    static EditText shownSearchField(View root) {
        // A view matches only when it is a shown, focusable EditText whose id entry name is
        // edittext_search; the tree is searched depth first and the first match is returned.
        if (root instanceof EditText && root.isShown() && root.isFocusable()
                && "edittext_search".equals(root.getResources().getResourceEntryName(root.getId()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = shownSearchField(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static long insertNote(String text) {
        ContentValues note = new ContentValues();
        note.put("title", text);
        note.put("detail", text);
        note.put("modify_time", System.currentTimeMillis());
        // The insert returns the new note's URI, and its last path segment is the row id that the
        // other helpers query by.
        return android.content.ContentUris.parseId(
                RuntimeEnvironment.getApplication().getContentResolver().insert(NoteEditorJobTest.NOTES, note));
    }

    static int intColumn(long id, String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NoteEditorJobTest.NOTES,
                new String[]{column}, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            // The note must exist; a missing row fails the test instead of returning a default
            // value.
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    /** The list row (the child of the list) that shows the text. */
    static View rowWith(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Children are tested only when their parent's simple class name is NotesListView,
                // and a child matches when its whole subtree shows the text; otherwise the search
                // goes down into the child.
                if (group.getClass().getSimpleName().equals("NotesListView") && AppStart.texts(child).contains(text)) {
                    return child;
                }
                View found = rowWith(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tapIn(View row, String name) throws InterruptedException {
        assertTrue("a row shows", row != null);
        Context app = RuntimeEnvironment.getApplication();
        // The id is resolved from its name in the app's package and looked up only inside the row,
        // so the same name in another row is never clicked.
        View view = row.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        assertTrue(name + " shows", view != null && view.isShown());
        view.performClick();
        // The wait after the click gives the stored change time to reach the provider before the
        // caller reads it.
        AppStart.idle();
    }
}
