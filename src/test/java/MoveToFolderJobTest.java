import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Moving a note to a folder as the app wires it: the system sidebar lists the app's folders
 * (LeftSideBarProvider) and, when a note is dropped on one, sends NotesActivity its command on the
 * provider's URI; opening a folder there filters the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class MoveToFolderJobTest {
    static final Uri FOLDERS = Uri.parse("content://com.draberen.notes.notesinfo/notes_folders");

    @Test
    public void aNoteDroppedOnASidebarFolderMovesThere() throws Exception {
        long note = NoteListJobsTest.insertNote("Move job note");
        NoteListJobsTest.insertNote("Move job other note");
        ContentValues values = new ContentValues();
        values.put("title", "Move job folder");
        long folder = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(FOLDERS, values));
        Activity screen = AppStart.launch(AppStart.startIntent());
        sidebar("CMD_DROP_ITEM", folder, "noteId=" + note);
        assertEquals(folder, NoteListJobsTest.intColumn(note, "notefolderid"));
        sidebar("CMD_OPEN_FOLDER", folder, "");
        String shown = AppStart.texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("Move job note"));
        assertFalse(shown.contains("Move job other note"));
    }

    @Test
    public void aDropWhileANoteIsOpenMovesNothing() throws Exception {
        long note = NoteListJobsTest.insertNote("Move job open note");
        ContentValues values = new ContentValues();
        values.put("title", "Move job folder");
        long folder = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(FOLDERS, values));
        Activity screen = AppStart.launch(AppStart.startIntent());
        RecycleBinJobTest.openRow(screen, "Move job open note");
        sidebar("CMD_DROP_ITEM", folder, "noteId=" + note);
        assertEquals(1, NoteListJobsTest.intColumn(note, "notefolderid"));
    }

    /** What the sidebar sends: a change of the folder provider's URI, the command in its query. */
    static void sidebar(String cmd, long folder, String extra) throws InterruptedException {
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse(
                "content://com.mitara.notes.FolderContentProvider?cmd=" + cmd + "&folderId=" + folder
                        + "&folderName=Move%20job%20folder" + (extra.isEmpty() ? "" : "&" + extra)), null);
        AppStart.idle();
    }
}
