import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberen.common.sync.services.CommonSyncService;
import com.draberen.notes.NewNotesActivity;
import com.mitara.notes.NotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start as a phone does it: the manifest's Application, then the launcher activity, past the
 * first-run privacy dialog by agreeing, to the note list; and a shared text becoming a note in the
 * editor. Classes are named as strings so this compiles before the start path is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class StartTest {
    private static final Uri NOTES = Uri.parse("content://com.draberen.notes.notesinfo/notes_file");

    @Test
    public void launcherOpensTheNoteListWithAStoredNote() throws Exception {
        ContentValues note = new ContentValues();
        note.put("title", "Buy milk"); // as the editor stores a note: its first line is its title
        note.put("detail", "Buy milk");
        note.put("modify_time", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(NOTES, note);

        Activity screen = AppStart.launch(AppStart.startIntent());

        assertEquals("com.draberen.notes.NewNotesActivity", screen.getClass().getName());
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("Buy milk"));
    }

    @Test
    public void aNoteIdWithNoNoteOpensTheNoteList() throws Exception {
        AppStart.launch(AppStart.startIntent()); // past the first-run privacy dialog
        android.app.Application app = RuntimeEnvironment.getApplication();
        NoteSyncJobTest.bindable(app, Robolectric.buildService(CommonSyncService.class).create().get());

        NotesActivity list = (NotesActivity) AppStart.launch(new Intent(app, NewNotesActivity.class)
                .putExtra("notes_id", 987654321L)); // a note deleted since

        assertEquals(NotesActivity.ActivityState.ListState, list.getCurrentState());
    }

    @Test
    public void sharedTextBecomesANoteInTheEditor() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
                .setComponent(new ComponentName(app.getPackageName(), "com.draberen.notes.Splash"));

        Activity screen = AppStart.launch(share);

        // The provider's database lives as long as the process, so other tests' notes may be there.
        try (Cursor cursor = app.getContentResolver().query(NOTES, new String[]{"detail"}, "detail LIKE ?",
                new String[]{"%hello%"}, null)) {
            assertTrue(cursor.moveToFirst());
        }
        assertEquals("com.mitara.notes.CreateNotesActivity", screen.getClass().getName());
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).contains("hello"));
    }

    @Test
    public void aSharedTextFileBecomesANote() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getCacheDir(), "shared.txt");
        Files.write(txt.toPath(), "plant tulips".getBytes(StandardCharsets.UTF_8));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(txt))
                .setComponent(new ComponentName(app.getPackageName(), "com.draberen.notes.Splash"));

        AppStart.launch(share);

        try (Cursor cursor = app.getContentResolver().query(NOTES, new String[]{"detail"}, "detail LIKE ?",
                new String[]{"%plant tulips%"}, null)) {
            assertTrue(cursor.moveToFirst());
        }
    }
}
