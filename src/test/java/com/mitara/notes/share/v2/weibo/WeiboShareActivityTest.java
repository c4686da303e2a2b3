package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Share to Weibo through the SDK: without the Weibo app (stand-in) it tells the user it failed and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboShareActivityTest {
    @Test
    public void withoutWeiboTheShareFailsAndCloses() {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        ActivityController<WeiboShareActivity> controller = Robolectric.buildActivity(WeiboShareActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "A note to share")).create();
        assertTrue(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(controller.get().getString(R.string.sinaweibo_share_failed), message.getText().toString());
        controller.destroy();
    }
}
