/*
 * Builds a MenuDialogCompat with a ShrinkButtonAdapter whose labels and click listeners are paired
 * by position, shows it and clicks the first row of its list. The click must run that row's
 * listener and dismiss the dialog. SkinManager is set up before the dialog is constructed.
 */
package mitara.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.draberen.notes.skin.framework.SkinManager;
import com.nortaza.api.compat.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ShrinkButtonAdapter;

/** The bottom menu dialog: a click on one of its items runs that item's action and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuDialogCompatTest {

    @Test
    public void clickOnItemRunsItsActionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the application does at start.
        SkinManager.getSharedInstance().init(activity.getApplication());
        MenuDialogCompat dialog = new MenuDialogCompat(activity);
        AtomicBoolean copied = new AtomicBoolean();
        View.OnClickListener copy = v -> copied.set(true);
        // The two lists are matched index by index, so label "Copy" at 0 goes with the copy
        // listener at 0.
        dialog.setContentAdapter(new ShrinkButtonAdapter(activity,
                Collections.singletonList("Copy"), Collections.singletonList(copy)));
        dialog.show();
        // Runs pending main-looper work after show so the list has laid out its rows before row 0
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.findViewById(R.id.content_list);
        // getChildAt returns the row views as laid out, so index 0 is the "Copy" row.
        list.getChildAt(0).performClick();

        assertTrue(copied.get());
        assertFalse(dialog.isShowing());
    }
}
