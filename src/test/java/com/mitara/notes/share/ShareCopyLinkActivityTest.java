package com.mitara.notes.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.v2.weibo.WeiboUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The web page's copy-link target (a ShareActivity): it opens with the page's link in the text box;
 * with no Weibo account signed in it signs in through the Weibo app, and when that fails it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class ShareCopyLinkActivityTest {
    @Test
    public void showsTheLinkAndClosesWhenSignedOut() throws InterruptedException {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        String link = "http://127.0.0.1:8080/note-share/abc";
        Intent intent = new Intent().putExtra("normal_weibo_content", "note text")
                .putExtra("share_weibo_webpage", link);
        ActivityController<ShareCopyLinkActivity> controller =
                Robolectric.buildActivity(ShareCopyLinkActivity.class, intent).create().start();
        EditText edit = controller.get().findViewById(R.id.weibosdk_etEdit);
        assertEquals(link, edit.getText().toString());
        assertFalse(controller.get().isFinishing());

        controller.resume(); // signs in through the Weibo app, whose Weibo API is not running here
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
