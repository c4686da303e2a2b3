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

/** Folders from the list's title: its popup (FolderDialogController / FolderListPresenter) creates a folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class FolderJobTest {

    @Test
    public void titleOpensTheFolderPopupWhoseCreateMakesAFolder() throws Exception {
        Activity screen = AppStart.launch(AppStart.startIntent());
        NoteEditorJobTest.tap(screen, "app_title");
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the folder popup shows", popup != null && popup.isShowing());
        View content = popup.getContentView();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        content.findViewById(app.getResources().getIdentifier("right_btn", "id", app.getPackageName())).performClick();
        AppStart.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the create dialog shows", dialog != null && dialog.isShowing());
        android.widget.EditText name = findEdit(dialog.getWindow().getDecorView());
        name.setText("Job folder");
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        try (android.database.Cursor c = app.getContentResolver().query(android.net.Uri.parse("content://com.draberen.notes.notesinfo/notes_folders"),
                null, "title = ?", new String[]{"Job folder"}, null)) {
            assertTrue("the folder is stored", c.moveToFirst());
        }
    }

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
