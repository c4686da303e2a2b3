/*
 * Drives the folder popup opened by tapping the note list's title: creating a folder through its
 * dialog, picking one to filter the list, and in edit mode renaming, checking and deleting
 * folders. Each test seeds notes and folders straight through the content resolver, launches the
 * app, and reads the outcome back from the folders table or from the texts on screen. The static
 * helpers work together: a folder id is turned into its row in the popup's ListView, and controls
 * inside that row or the popup are clicked by resource name. Every tap is followed by
 * AppStart.idle, so loads and dialogs queued on the main looper are in place before the next step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * Folders from the list's title: its popup (FolderDialogController / FolderListPresenter) creates a
 * folder, picks one to filter the list, and in its edit mode renames and deletes folders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class FolderJobTest {

    @Test
    public void titleOpensTheFolderPopupWhoseCreateMakesAFolder() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "app_title");
        // Robolectric records shown popups, so the latest one is the popup the title tap just
        // opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the folder popup shows", popup != null && popup.isShowing());
        View content = popup.getContentView();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Ids are resolved by name with getIdentifier in the app's package; outside edit mode
        // right_btn starts creating a folder.
        content.findViewById(app.getResources().getIdentifier("right_btn", "id", app.getPackageName())).performClick();
        AppStart.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the create dialog shows", dialog != null && dialog.isShowing());
        // The dialog's first EditText, found depth-first, is taken as the name field.
        android.widget.EditText name = findEdit(dialog.getWindow().getDecorView());
        name.setText("Job folder");
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        // The folders table is queried by title, and a first row proves the name was stored.
        try (android.database.Cursor c = app.getContentResolver().query(android.net.Uri.parse("content://com.draberen.notes.notesinfo/notes_folders"),
                null, "title = ?", new String[]{"Job folder"}, null)) {
            assertTrue("the folder is stored", c.moveToFirst());
        }
    }

    @Test
    public void pickingAFolderShowsItsNotesAndRenamingItRetitlesTheList() throws Exception {
        // One note goes into the folder and a second is left outside it, so the filter can be seen
        // to keep one and drop the other.
        long folder = folderWith("Filter job folder", NoteListJobsTest.insertNote("Filter job note"));
        NoteListJobsTest.insertNote("Filter job other note");
        Activity screen = AppStart.launch(AppStart.startIntent());
        android.widget.ListView folders = openPopup(screen);
        // The row's view, its position and an id of 0 are passed; getChildAt uses the adapter
        // position as a child index, which matches while the list shows from its first row.
        folders.performItemClick(folders.getChildAt(row(folders, folder)), row(folders, folder), 0);
        AppStart.idle();
        String shown = AppStart.texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("Filter job note"));
        assertTrue(!shown.contains("Filter job other note"));

        folders = openPopup(screen);
        // Edit mode gives each row its rename and select controls.
        tapId(folders.getRootView(), "left_btn"); // edit
        tapId(folders.getChildAt(row(folders, folder)), "folder_rename");
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("Renamed job folder");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        // The title column comes back as text; the list's title shows the new name as well because
        // that folder is still the one picked.
        assertEquals("Renamed job folder", folderColumn(folder, "title"));
        assertTrue(((android.widget.TextView) NoteEditorJobTest.byId(screen, "app_title")).getText().toString().contains("Renamed job folder"));
    }

    @Test
    public void deletingAFolderWithNotesAsksThenDeletesThem() throws Exception {
        long note = NoteListJobsTest.insertNote("Delete folder job note");
        // The note is filed into the folder before launch, so deleting the folder has notes to ask
        // about.
        long folder = folderWith("Delete job folder", note);
        Activity screen = AppStart.launch(AppStart.startIntent());
        android.widget.ListView folders = openPopup(screen);
        tapId(folders.getRootView(), "left_btn"); // edit
        tapId(folders.getChildAt(row(folders, folder)), "folder_select");
        tapId(folders.getRootView(), "right_btn"); // delete
        // tapText returns whether it found and tapped the given text in the dialog; the test fails
        // if the choice to delete the notes is not offered.
        assertTrue("asks before deleting notes", AppStart.tapText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Folder delete contains notes"));
        AppStart.idle();
        // The folder's deleted flag is read as the string "1", while the note's flag is read as an
        // int, and both must be set.
        assertEquals("1", folderColumn(folder, "deleted"));
        assertEquals(1, NoteListJobsTest.intColumn(note, "deleted"));
    }

    @Test
    public void tappingARowInEditModeChecksItsFolderForDeletion() throws Exception {
        long folder = folderWith("Row tap job folder", NoteListJobsTest.insertNote("Row tap job note"));
        Activity screen = AppStart.launch(AppStart.startIntent());
        android.widget.ListView folders = openPopup(screen);
        tapId(folders.getRootView(), "left_btn"); // edit
        // In edit mode a plain row click has to mark the folder just as folder_select does,
        // otherwise delete would have nothing selected to ask about.
        folders.performItemClick(folders.getChildAt(row(folders, folder)), row(folders, folder), 0);
        AppStart.idle();
        tapId(folders.getRootView(), "right_btn"); // delete
        assertTrue("asks before deleting notes", AppStart.tapText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Folder delete contains notes"));
        AppStart.idle();
        assertEquals("1", folderColumn(folder, "deleted"));
    }

    /** A folder holding the note, as a move to it leaves them. */
    static long folderWith(String title, long note) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", title);
        // parseId takes the trailing id from the URI that the insert returns.
        long folder = android.content.ContentUris.parseId(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MoveToFolderJobTest.FOLDERS, values));
        android.content.ContentValues move = new android.content.ContentValues();
        // notefolderid links the note to the new folder.
        move.put("notefolderid", folder);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().update(NoteEditorJobTest.NOTES, move, "_id = ?",
                new String[]{String.valueOf(note)});
        // Recounted as the folder counter's change listener does (see RecycleBinJobTest.insertTrashedNote).
        com.mitara.notes.data.FolderCountUpdater.getInstance().requestUpdate(org.robolectric.RuntimeEnvironment.getApplication(), new java.util.ArrayList<>());
        return folder;
    }

    /**
     * Reads one column of one folder row as a string, so a numeric flag comes back as text such as
     * "1"; the assert fails the test when the id has no row.
     */
    static String folderColumn(long folder, String column) {
        try (android.database.Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                MoveToFolderJobTest.FOLDERS, new String[]{column}, "_id = ?", new String[]{String.valueOf(folder)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** Opens the folder popup from the list's title; returns its folder list. */
    static android.widget.ListView openPopup(Activity screen) throws Exception {
        // Idling first lets the list finish loading before the title is tapped.
        AppStart.idle();
        NoteEditorJobTest.tap(screen, "app_title");
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the folder popup shows", popup != null && popup.isShowing());
        // A second idle lets the popup's folder list fill before its ListView is handed back.
        AppStart.idle();
        return RecycleBinJobTest.listIn(popup.getContentView());
    }

    /**
     * Searches the adapter linearly by FolderItem id; a folder not listed throws an AssertionError
     * naming it instead of handing back a position that getChildAt could not use.
     */
    static int row(android.widget.ListView folders, long folder) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (((unnamed.FolderItem) folders.getAdapter().getItem(i)).getId() == folder) return i;
        }
        throw new AssertionError("the popup lists folder " + folder);
    }

    static void tapId(View in, String name) throws InterruptedException {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The view is looked up under the given root, so a row's own control is clicked and not
        // the same-named control of another row; idling afterwards lets any dialog the click opens
        // appear.
        in.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())).performClick();
        AppStart.idle();
    }

    /**
     * Walks the tree depth-first in child order and returns the first EditText, or null when the
     * tree has none.
     */
    static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
