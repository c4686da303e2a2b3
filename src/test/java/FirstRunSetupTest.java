import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.draberen.notes.NewNotesActivity;
import com.mitara.notes.data.NotesProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppInitializer;
import unnamed.AppStorage;
import unnamed.NotesDatabaseHelper;
import unnamed.UpgradeManager;

/**
 * The first run: agreeing in the privacy dialog tells the app's tracker the device id, which runs
 * the app's setup (AppInitializer) in that same process, up to its ready callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class FirstRunSetupTest {
    @Test
    public void agreeingOnTheFirstRunSetsTheAppUp() throws Exception {
        // A new process: the setup has not run yet (a start earlier in this JVM may have run it).
        ReflectionHelpers.setStaticField(AppInitializer.class, "instance", null);
        ReflectionHelpers.setStaticField(AppStorage.class, "initialized", false);
        Context app = RuntimeEnvironment.getApplication();

        // The note list the launcher's Splash opens; on a first run it shows the privacy dialog.
        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();

            assertTrue(AppInitializer.getInstance().isReady());
            assertEquals(app.getExternalFilesDir(null).getPath() + "/acme/notes/share/", AppStorage.shareFolderPath);
        } finally {
            list.pause().stop().destroy();
        }
    }

    @Test
    public void theSetupMovesPicturesOfAnOlderVersionPastANoteWithoutDetail() throws Exception {
        ReflectionHelpers.setStaticField(AppInitializer.class, "instance", null);
        ReflectionHelpers.setStaticField(AppStorage.class, "initialized", false);
        ReflectionHelpers.setStaticField(UpgradeManager.class, "isComplete", false);
        // The note goes in a database of this test's own, which is closed to the tests after it.
        ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
        Context app = RuntimeEnvironment.getApplication();
        // An older version kept pictures on shared storage; one note has no detail at all.
        File old = new File(Environment.getExternalStorageDirectory(), "acme/notes/image_attch");
        assertTrue(old.mkdirs() && new File(old, "a.png").createNewFile());
        ContentValues note = new ContentValues();
        note.put("title", "no detail");
        app.getContentResolver().insert(NotesProvider.notesFileUri, note);

        ActivityController<NewNotesActivity> list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        try {
            AppStart.idle();
            AppStart.agreeToFirstRunDialog();
            for (int i = 0; i < 50 && !UpgradeManager.isDone(); i++) Thread.sleep(20);

            assertTrue(UpgradeManager.isDone());
        } finally {
            list.pause().stop().destroy();
            ReflectionHelpers.setStaticField(NotesDatabaseHelper.class, "sInstance", null);
        }
    }
}
