/*
 * Marks the keyguard as locked and launches the secure editor the way the keyguard does, by class
 * name with the "NewNotes" data and the KEYGUARD caller. The test checks the editor's window shows
 * when locked. It then taps the picture button and checks that the next screen is the app's own
 * empty activity and that the editor has cleared its show-when-locked flag.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The quick note over the lock screen: the keyguard starts the secure editor, which shows above
 * the lock; its picture button hands over to the app's empty screen, which lets the phone unlock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealAsyncQueryHandler.class)
public class SecureNoteJobTest {
    @Test
    public void keyguardOpensANewNoteOverTheLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The lock has to be set before launch so the editor starts in the locked state.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Intent fromKeyguard = new Intent().setClassName(app.getPackageName(), "com.mitara.notes.SecureNotesActivity")
                .setData(Uri.parse("NewNotes")).putExtra("CALLER", "KEYGUARD");

        Activity screen = AppStart.launch(fromKeyguard);

        assertEquals("com.mitara.notes.SecureNotesActivity", screen.getClass().getName());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        NoteEditorJobTest.tap(screen, "insert_image_button");
        Intent handOver = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.mitara.notes.SecureEmptyActivity", handOver.getComponent().getClassName());
        // A non-null resolve means the app's manifest declares the empty activity.
        assertNotNull("the empty screen is this app's", app.getPackageManager().resolveActivity(handOver, 0));
        // Once it has handed over, the editor no longer asks to show above the lock.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) == 0);
    }
}
