/*
 * Resolves a browsable VIEW intent for the app's link through the package manager, creates
 * whichever activity that resolution names, and checks that during create it finishes itself and
 * starts the note list with the same URI and FLAG_ACTIVITY_CLEAR_TOP set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A link of the app's own (exampleapp://app.example/...) resolves to JumpActivity, which hands it to the note list. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {
    @Test
    public void appLinkIsHandedToTheNoteList() throws Exception {
        Uri link = Uri.parse("exampleapp://app.example/new_notes?from=link");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution runs through the manifest's intent filters with no extra match flags, so the
        // class-name assertion checks the filter itself, not a hard-coded component.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals("com.draberen.notes.JumpActivity", found.activityInfo.name);

        // The activity class comes from the resolved name, and only create() runs, because
        // everything asserted happens during onCreate.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(found.activityInfo.name).asSubclass(Activity.class), view).create();
        try {
            // Finishing straight after create shows the activity hands the link on without staying
            // open.
            assertTrue(controller.get().isFinishing());
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("com.draberen.notes.NewNotesActivity", next.getComponent().getClassName());
            assertEquals(link, next.getData());
            // A bitmask test, since other flags may be set alongside CLEAR_TOP.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        } finally {
            // Destroying in finally releases the activity even when an assertion fails.
            controller.destroy();
        }
    }
}
