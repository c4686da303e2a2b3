/*
 * Opens the privacy settings screen after initialising the skin manager. It finds the personal-ad
 * row by its id and checks its title and starting state. It taps the switch inside the row, lets
 * its animation run out, and checks both the row and the stored ad setting through AdSdkManager.
 */
package com.draberen.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.draberen.common.sync.widget.SettingItemSwitch;
import com.draberen.notes.skin.framework.SkinManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AdSdkManager;

/** Privacy settings: the personal-ad switch shows the stored choice and turning it off stores that. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacySettingsActivityTest {
    @Before
    public void skin() {
        // The skin manager is initialised with the application before each test, ahead of building
        // the screen.
        SkinManager.getSharedInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void personalAdSwitchTurnsRecommendationOff() {
        ActivityController<PrivacySettingsActivity> controller =
                Robolectric.buildActivity(PrivacySettingsActivity.class).setup();
        PrivacySettingsActivity page = controller.get();
        SettingItemSwitch row = page.findViewById(R.id.setting_item_personal_ad);

        assertEquals(page.getString(2131952745),
                ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        // In a fresh test environment the stored choice starts on, so the row begins checked.
        assertTrue(row.isChecked());
        // The tap goes to the switch view inside the row, the same target a user touches.
        row.findViewById(R.id.item_switch).performClick();
        // The switch slides over before it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row.isChecked());
        // The row unchecking is not enough on its own; this checks that the choice was also
        // written to the ad SDK manager's state.
        assertFalse(AdSdkManager.INSTANCE.isPersonalRecommendEnabled());
        controller.pause().stop().destroy();
    }
}
