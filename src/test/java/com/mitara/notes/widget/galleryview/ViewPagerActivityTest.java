/*
 * Starts ViewPagerActivity with a list of picture URIs and a selected index, presses its delete
 * button and reads the result the activity leaves behind. Deleting removes the shown picture, and
 * the survivors come back under the same "nine_pic" key in their original order. Deleting the only
 * picture finishes the activity, and a deletion survives recreation of the activity.
 */
package com.mitara.notes.widget.galleryview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The Weibo share page's picture viewer: removing pictures and handing back the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerActivityTest {
    /**
     * Builds the launch intent, with "nine_pic" holding the picture list and "select_id" the index
     * of the picture shown first.
     */
    private static Intent open(int selected, String... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class);
        intent.putStringArrayListExtra("nine_pic", new ArrayList<>(Arrays.asList(pictures)));
        intent.putExtra("select_id", selected);
        return intent;
    }

    /**
     * Takes the first ImageButton among the direct children of the activity's root view and fails
     * the test if there is none, so a layout that nests the button deeper will trip here.
     */
    private static ImageButton deleteButton(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ImageButton) {
                return (ImageButton) child;
            }
        }
        throw new AssertionError("no delete button");
    }

    @Test
    public void removingTheShownPictureReturnsTheOthersInOrder() {
        Activity activity = Robolectric.buildActivity(ViewPagerActivity.class,
                open(1, "file:///a.jpg", "file:///b.jpg", "file:///c.jpg")).setup().get();
        // Index 1 is shown, so b is the one removed.
        deleteButton(activity).performClick();
        // The result is checked only after finish, and it must be RESULT_OK with the remaining a
        // and c.
        activity.finish();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("file:///a.jpg", "file:///c.jpg"),
                shadow.getResultIntent().getStringArrayListExtra("nine_pic"));
    }

    @Test
    public void removingTheLastPictureClosesTheViewer() {
        Activity activity = Robolectric.buildActivity(ViewPagerActivity.class,
                open(0, "file:///a.jpg")).setup().get();
        // With one picture, deleting it leaves nothing to show, so the activity finishes by itself
        // and its result list is empty.
        deleteButton(activity).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("nine_pic").isEmpty());
    }

    @Test
    public void aRemovedPictureStaysRemovedWhenTheViewerIsRecreated() {
        ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class,
                open(1, "file:///a.jpg", "file:///b.jpg", "file:///c.jpg")).setup();
        deleteButton(controller.get()).performClick();
        // recreate() saves and restores instance state, so the removal of b has to be carried
        // through the saved state for the result to still omit it.
        Activity activity = controller.recreate().get();
        activity.finish();

        assertEquals(Arrays.asList("file:///a.jpg", "file:///c.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("nine_pic"));
    }
}
