/*
 * Shows MenuDialog instances in a plain activity and checks the title, the positive button and
 * where the cancel button sits. A click on the positive button runs its listener and dismisses the
 * dialog. With the global "one_hand_mode" setting at 0, the left cancel button is shown and the
 * right one hidden. The base menu dialog from the other package shows its title in the same title
 * view.
 */
package mitara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.nortaza.api.compat.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The vendor-style menu dialog the note screens confirm deletes with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuDialogTest {

    @Test
    public void okRunsTheActionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDialog dialog = new MenuDialog(activity);
        dialog.setTitle("Delete this note?");
        AtomicBoolean deleted = new AtomicBoolean();
        // The button text is a string resource, and the listener fires on the btn_ok click.
        dialog.setPositiveButton(android.R.string.ok, v -> deleted.set(true));
        dialog.show();

        TextView title = dialog.findViewById(R.id.title);
        assertEquals("Delete this note?", title.getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(deleted.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneHandModeOffShowsTheLeftCancelButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before the dialog is built and shown, so whichever of the two steps reads it
        // sees 0.
        Settings.Global.putInt(activity.getContentResolver(), "one_hand_mode", 0);
        MenuDialog dialog = new MenuDialog(activity);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel_left).getVisibility());
        // INVISIBLE rather than GONE, so the hidden right button keeps its place in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_cancel_right).getVisibility());
    }

    @Test
    public void baseMenuDialogShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass of the base dialog, so only the base class's own behaviour
        // is exercised.
        smartisan.app.MenuDialog dialog = new smartisan.app.MenuDialog(activity) {};
        dialog.setTitle("Delete this note?");
        dialog.show();
        TextView title = dialog.findViewById(R.id.title);
        assertEquals("Delete this note?", title.getText().toString());
    }
}
