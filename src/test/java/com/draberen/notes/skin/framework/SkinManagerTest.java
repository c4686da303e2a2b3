/*
 * Initialises the shared skin manager and checks that it is on its default skin. It then has the
 * manager set a text colour and a background from colour resources. For the default skin, each
 * result must match the application's own value for the same resource.
 */
package com.draberen.notes.skin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.draberen.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The skin framework sets a view's colours from the current skin, as the settings screens ask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinManagerTest {

    @Test
    public void colorsComeFromTheSkin() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager skin = SkinManager.getSharedInstance();
        skin.init(app);
        // The default skin is asserted first, because the expected colours below come straight
        // from the app's resources.
        assertTrue(skin.isDefaultSkin());

        TextView title = new TextView(app);
        View row = new View(app);
        // The same colour resource is passed to the manager and to app.getColor, so any change the
        // skin makes to a colour would make the assertions fail.
        skin.setTextColor(title, R.color.more_item_color_bg);
        skin.setBackground(row, R.color.setting_status_bar_color);

        assertEquals(app.getColor(R.color.more_item_color_bg), title.getCurrentTextColor());
        // Asserting the cast shows the background was set as a plain ColorDrawable.
        assertEquals(app.getColor(R.color.setting_status_bar_color), ((ColorDrawable) row.getBackground()).getColor());
    }
}
