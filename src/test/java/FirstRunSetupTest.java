import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draberen.notes.NewNotesActivity;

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
}
