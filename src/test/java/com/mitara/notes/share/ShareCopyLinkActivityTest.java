package com.mitara.notes.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.ui.WeiboOAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The web page's copy-link target (a ShareActivity): it opens with the page's link in the text box;
 * with no Weibo account signed in it opens the web sign-in, and when that reports no sign-in it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class ShareCopyLinkActivityTest {
    @Test
    public void showsTheLinkAndClosesWhenSignedOut() {
        String link = "http://127.0.0.1:8080/note-share/abc";
        Intent intent = new Intent().putExtra("normal_weibo_content", "note text")
                .putExtra("share_weibo_webpage", link);
        ActivityController<ShareCopyLinkActivity> controller =
                Robolectric.buildActivity(ShareCopyLinkActivity.class, intent).create().start();
        EditText edit = controller.get().findViewById(R.id.weibosdk_etEdit);
        assertEquals(link, edit.getText().toString());
        assertFalse(controller.get().isFinishing());

        controller.resume();
        Intent signIn = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WeiboOAuthActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(controller.get()).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("weibo_oauth_result_key", false));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
