import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The recycle bin from the started app: a note opened from the list goes to the trash through the title bar. */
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
        AppStart.idle();
        // The recycle bin is folder type 3.
        assertEquals(3, NoteListJobsTest.intColumn(id, "folder_type"));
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
