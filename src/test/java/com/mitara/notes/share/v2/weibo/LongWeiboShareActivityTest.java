package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Long Weibo share: with no signed-in account the page asks the (stand-in) SDK to sign in, which fails, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class LongWeiboShareActivityTest {
    @Test
    public void signedOutSignInFailsAndThePageCloses() {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        Bring2ShareActivityBean bean = new Bring2ShareActivityBean();
        bean.setTitle("Trip");
        bean.setLongWeiboContentWithHtml("<p>Day one</p>");
        ActivityController<LongWeiboShareActivity> controller = Robolectric.buildActivity(
                LongWeiboShareActivity.class, new Intent().putExtra("bing_2_share_content", bean)).create().start();
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
