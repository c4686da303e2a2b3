import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FolderItem;


/** The recycle bin from the started app: to the trash from the editor, then restore or delete for good from the bin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class RecycleBinJobTest {

    @Test
    public void deleteFromTheEditorMovesTheNoteToTheTrash() throws Exception {
        long id = NoteListJobsTest.insertNote("Trash job note");
        Activity screen = AppStart.launch(AppStart.startIntent());
        openRow(screen, "Trash job note");
        NoteEditorJobTest.tap(screen, "delete_note_button");
        confirm();
        // The recycle bin is folder type 3, and the list no longer shows the note.
        assertEquals(3, NoteListJobsTest.intColumn(id, "folder_type"));
        assertFalse(AppStart.texts(screen.getWindow().getDecorView()).contains("Trash job note"));
    }

    @Test
    public void restoreFromTheRecycleBinPutsTheNoteBack() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        long id = insertTrashedNote("Restore job note");
        openRecycleBin(screen);
        openRow(screen, "Restore job note");
        NoteEditorJobTest.tap(screen, "restore_note_button");
        assertEquals(0, NoteListJobsTest.intColumn(id, "folder_type"));
        // Back from the note to the list and its folder title.
        NoteEditorJobTest.tap(screen, "back_button");
        assertTrue(NoteEditorJobTest.byId(screen, "app_title").isShown());
    }

    @Test
    public void deleteForeverFromTheRecycleBin() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        long id = insertTrashedNote("Delete forever job note");
        openRecycleBin(screen);
        openRow(screen, "Delete forever job note");
        NoteEditorJobTest.tap(screen, "delete_complete_button");
        confirm();
        assertEquals(1, NoteListJobsTest.intColumn(id, "deleted"));
        assertFalse(AppStart.texts(screen.getWindow().getDecorView()).contains("Delete forever job note"));
    }

    /** A note in the trash, as the app's move to the bin leaves it, counted in the bin's folder row. */
    static long insertTrashedNote(String text) throws Exception {
        long id = NoteListJobsTest.insertNote(text);
        ContentValues trash = new ContentValues();
        trash.put("folder_type", 3);
        RuntimeEnvironment.getApplication().getContentResolver().update(NoteEditorJobTest.NOTES, trash, "_id = ?",
                new String[]{String.valueOf(id)});
        // The folder counter is a process singleton that an earlier test's Application may have
        // started; recount as its change listener does.
        com.mitara.notes.data.FolderCountUpdater.getInstance().requestUpdate(RuntimeEnvironment.getApplication(), new java.util.ArrayList<>());
        return id;
    }

    /** Picks the recycle bin in the folder popup that the list's title opens. */
    static void openRecycleBin(Activity screen) throws Exception {
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "app_title");
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the folder popup shows", popup != null && popup.isShowing());
        ListView folders = listIn(popup.getContentView());
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (((FolderItem) folders.getAdapter().getItem(i)).getId() == 3) {
                folders.performItemClick(folders.getChildAt(i), i, i);
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("the popup lists the recycle bin");
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, as a finger does. */
    static void openRow(Activity screen, String text) throws InterruptedException {
        View row = NoteListJobsTest.rowWith(screen.getWindow().getDecorView(), text);
        assertTrue("a row shows " + text, row != null);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppStart.idle();
    }

    /** Taps the showing dialog's OK button. */
    static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        Context app = RuntimeEnvironment.getApplication();
        dialog.findViewById(app.getResources().getIdentifier("btn_ok", "id", app.getPackageName())).performClick();
        AppStart.idle();
    }
}
