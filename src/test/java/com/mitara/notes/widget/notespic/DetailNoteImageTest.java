/*
 * Measures a DetailNoteImage that has only a stored size and checks that its height follows that
 * size's aspect ratio at the width it is given.
 */
package com.mitara.notes.widget.notespic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picture in a note takes its height from its stored size before it loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailNoteImageTest {
    @Test
    public void heightFollowsStoredAspectRatio() {
        DetailNoteImage image = new DetailNoteImage(RuntimeEnvironment.getApplication());
        image.setImageSize(800, 400);

        // Exact width 360 with an unspecified height gives 360 × 400 / 800 = 180, so the height
        // comes from the stored 800×400 ratio rather than from loaded image content.
        image.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(360, image.getMeasuredWidth());
        assertEquals(180, image.getMeasuredHeight());
    }
}
