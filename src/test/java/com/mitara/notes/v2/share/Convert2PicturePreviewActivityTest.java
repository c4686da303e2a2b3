package com.mitara.notes.v2.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Share a note as a picture: the preview opens with its save and send buttons, and cancel leaves it
 * (PictureShareJobTest follows the whole share from the editor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class Convert2PicturePreviewActivityTest {
    @Test
    public void previewOpensAndCancelCloses() {
        Intent intent = new Intent().putExtra("content", "Shopping list\nmilk\nbread").putExtra("format_mode", 0);
        ActivityController<Convert2PicturePreviewActivity> controller =
                Robolectric.buildActivity(Convert2PicturePreviewActivity.class, intent).setup();
        Convert2PicturePreviewActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.button_save_pic));
        assertNotNull(activity.findViewById(R.id.button_save_and_send_long_weibo));

        activity.findViewById(R.id.button_cancel).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
