/*
 * Launches the country picker through create, start and resume, and finds the "Japan" row in the
 * sectioned list. Clicking it must finish the activity with a result whose country item carries
 * the dialing code "+81".
 */
package com.draberen.common.accounts.choosecountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.draberen.common.sync.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SectionListItem;

/** Sign-in's country picker: the list shows the countries by letter and a tap returns the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseCountryActivityTest {
    @Test
    public void tappedCountryIsReturned() {
        ActivityController<ChooseCountryActivity> controller = Robolectric.buildActivity(ChooseCountryActivity.class).setup();
        ChooseCountryActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.section_list_view);
        assertTrue(list.getAdapter().getCount() > 0);
        int position = -1;
        // The scan does not stop at a match, so if several rows are named "Japan" the last one is
        // used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Japan".equals(((SectionListItem) list.getAdapter().getItem(i)).mCountryName)) {
                position = i;
            }
        }
        // The click is made on the list with no row view; position is the adapter index.
        list.performItemClick(null, position, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        Intent result = shadow.getResultIntent();
        assertEquals("+81", ((SectionListItem) result.getSerializableExtra("country")).mStateCode);
        // Completes the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
