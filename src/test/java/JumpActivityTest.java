import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A link of the app's own (exampleapp://app.example/...) opens through JumpActivity on the note list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class JumpActivityTest {
    @Test
    public void appLinkOpensTheNoteListWithItsUri() throws Exception {
        Uri link = Uri.parse("exampleapp://app.example/new_notes?from=link");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals("com.draberen.notes.JumpActivity", found.activityInfo.name);

        Activity screen = AppStart.launch(view.setClassName(found.activityInfo.packageName, found.activityInfo.name));

        assertEquals("com.draberen.notes.NewNotesActivity", screen.getClass().getName());
        assertEquals(link, screen.getIntent().getData());
    }
}
