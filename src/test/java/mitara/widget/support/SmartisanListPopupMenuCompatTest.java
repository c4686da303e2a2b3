/*
 * Exercises the list popup menu from anchoring to item pick. Each test builds its own activity and
 * anchors the menu on a button that is that activity's content. An adapter must be set and an
 * anchor view given before show is called. The tests then look into the popup window's content
 * view by id to reach the list and the arrow.
 */
package mitara.widget.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import smartisan.widget.R;
import smartisan.widget.support.SmartisanPopupMenu;

/** The list popup menu (folder and note menus) shows its items at the anchor and reports a pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartisanListPopupMenuCompatTest {

    @Test
    public void showsItemsAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        // The anchor is the activity's content, so it is attached to a window when the popup is
        // shown on it.
        activity.setContentView(anchor);
        SmartisanListPopupMenuCompat menu = new SmartisanListPopupMenuCompat(activity);
        menu.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"Rename", "Move", "Delete"}));
        List<Integer> picked = new ArrayList<>();
        // The listener dismisses the menu itself. The check after the click therefore shows that a
        // dismiss from inside the item callback closes the popup.
        menu.setOnItemClickListener((parent, view, position, id) -> {
            picked.add(position);
            menu.dismiss();
        });
        menu.setAnchorView(anchor);
        menu.show(SmartisanPopupMenu.DIRECTION_TOP, 0, 0, 0, 0);
        assertTrue(menu.isShowing());

        // The list is found by id inside the popup window's content view, the same view the menu
        // filled from the adapter.
        ListView list = menu.getPopupWindow().getContentView().findViewById(R.id.menu_list);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 and id 2 select the third item, "Delete". No child view is passed.
        list.performItemClick(null, 2, 2);
        assertEquals(List.of(2), picked);
        assertFalse(menu.isShowing());
    }

    @Test
    public void showsAgainAfterItWasDismissed() {
        // Shows, dismisses and shows once more on one menu object, so a dismissed menu must be
        // reusable.
        SmartisanListPopupMenuCompat menu = renameMenu();
        menu.show(SmartisanPopupMenu.DIRECTION_TOP, 0, 0, 0, 0);
        menu.dismiss();
        menu.show(SmartisanPopupMenu.DIRECTION_TOP, 0, 0, 0, 0);
        assertTrue(menu.isShowing());
    }

    @Test
    public void showCenterKeepsTheArrowThatSitsInsideThePanelEdge() {
        SmartisanListPopupMenuCompat menu = renameMenu();
        menu.showCenter();
        // Runs the work queued on the main looper so that whatever showCenter posts has happened
        // before the arrow's visibility is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.getPopupWindow().getContentView().findViewById(R.id.arrow).getVisibility());
    }

    /** A one-item menu anchored on a button of a fresh activity. */
    private static SmartisanListPopupMenuCompat renameMenu() {
        // Every call builds a fresh activity, so tests share no window or menu state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        SmartisanListPopupMenuCompat menu = new SmartisanListPopupMenuCompat(activity);
        menu.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"Rename"}));
        menu.setAnchorView(anchor);
        return menu;
    }
}
