/*
 * Opens the experience-plan page with the extra that marks it as launched from the consent dialog.
 * It checks that the toolbar title is the plan's name and that the back button is hidden. It then
 * taps the close button and expects the activity to finish before the controller is torn down.
 */
package com.draberen.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The experience-plan page: opened from the consent dialog it offers only a close button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperiencePlanContentActivityTest {
    @Test
    public void fromDialogClosesWithCloseButton() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this extra the page is not in its from-dialog mode, and the back-button check
        // below would not apply.
        Intent intent = new Intent(app, ExperiencePlanContentActivity.class)
                .putExtra("smartisan.intent.extra.IS_FROM_DIALOG", true);
        ActivityController<ExperiencePlanContentActivity> controller =
                Robolectric.buildActivity(ExperiencePlanContentActivity.class, intent).setup();
        Activity page = controller.get();

        assertEquals(app.getString(R.string.smartisan_experience_plan),
                ((TextView) page.findViewById(R.id.layout_tool_bar_title)).getText().toString());
        // GONE rather than INVISIBLE: the back button takes no space, so close is the only way
        // out.
        assertEquals(View.GONE, page.findViewById(R.id.layout_tool_bar_back_bt).getVisibility());
        page.findViewById(R.id.layout_tool_bar_close_bt).performClick();
        // Tapping close finishes the activity without any looper idling, so it does so
        // synchronously.
        assertTrue(page.isFinishing());
        // Gone for good, so its login-state observer leaves with it.
        controller.pause().stop().destroy();
    }
}
