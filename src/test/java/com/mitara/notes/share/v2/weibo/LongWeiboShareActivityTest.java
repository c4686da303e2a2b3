/*
 * Seeds the user manager with an account whose token is "stale", starts WeiboApiServer and opens
 * the long Weibo page for a bean with a title and HTML content. After Send, a loop waits for the
 * current account's token to change. The test then checks the toast text, that the token is new,
 * and that the server stored no article. The server, the account and the activity are torn down in
 * finally.
 */
package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;
import com.mitara.notes.share.weibo.server.WeiboApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.WeiboAccount;
import unnamed.WeiboUserManager;

/**
 * Long Weibo share with an account whose token Weibo no longer takes: the post is refused (21332),
 * the user is told, and the page signs in again for a new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class LongWeiboShareActivityTest {
    @Test
    public void aRefusedTokenIsToldAndSignedInAgain() throws Exception {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        WeiboUserManager users = WeiboUserManager.getInstance(RuntimeEnvironment.getApplication());
        WeiboAccount stale = new WeiboAccount();
        stale.uid = WeiboApiServer.UID;
        stale.accessToken = "stale";
        // 3_600_000 ms puts the expiry one hour after now, so the token's time has not run out
        // when Send is clicked.
        stale.expiresTime = System.currentTimeMillis() + 3_600_000;
        users.addUser(stale);
        WeiboApiServer server = WeiboApiServer.start(8797);
        Bring2ShareActivityBean bean = new Bring2ShareActivityBean();
        bean.setTitle("Trip");
        bean.setLongWeiboContentWithHtml("<p>Day one</p>");
        ActivityController<LongWeiboShareActivity> controller = Robolectric.buildActivity(
                LongWeiboShareActivity.class, new Intent().putExtra("bing_2_share_content", bean)).setup();
        try {
            controller.get().findViewById(R.id.btn_send).performClick();
            // Waits at most 50 rounds of 20 ms plus a main-looper idle, about 1 s, for the token
            // to stop being "stale". On timeout the assertions below report the failure.
            for (int i = 0; i < 50 && "stale".equals(users.getCurrentUser().accessToken); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The toast is built from a view, so its text is read from the message TextView inside
            // that view.
            TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals(controller.get().getString(R.string.send_long_weibo_failed_invalid_count), message.getText().toString());
            assertNotEquals("stale", users.getCurrentUser().accessToken);
            // No stored article shows that the refused send posted nothing, even though a new
            // token was then obtained.
            assertTrue(server.articles().isEmpty());
        } finally {
            server.stop();
            // Removes whichever account is current at this point, the stale one or its
            // replacement, so no account is left for later tests.
            users.removeUser(users.getCurrentUser());
            controller.pause().stop().destroy();
        }
    }
}
