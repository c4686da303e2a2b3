/*
 * Starts WeiboApiServer and the account list, clicks add, and waits for the user manager to hold
 * an account. It then checks that the list has one row showing WeiboApiServer.UID as the screen
 * name. Finally it removes that row's account through the remove button and the confirmation
 * dialog's OK, and expects no users left. Each wait pairs a short sleep with a main-looper idle,
 * because sign-in completes away from the test thread.
 */
package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.server.WeiboApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WeiboUserManager;

/** The Weibo account list: add signs in to Weibo and lists the account; removing it asks first, then drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboAccountManagerActivityTest {
    @Test
    public void addsTheAuthorizedAccountAndRemovesItAfterConfirming() throws Exception {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        WeiboUserManager users = WeiboUserManager.getInstance(RuntimeEnvironment.getApplication());
        WeiboApiServer server = WeiboApiServer.start(8797);
        ActivityController<WeiboAccountManagerActivity> controller =
                Robolectric.buildActivity(WeiboAccountManagerActivity.class).setup();
        try {
            controller.get().findViewById(R.id.btn_add).performClick();
            // Up to 50 rounds of 20 ms, about 1 s, until any account is listed. After a timeout
            // the row count below shows 0.
            for (int i = 0; i < 50 && users.getUsers().isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListView list = controller.get().findViewById(R.id.account_list);
            // A ListView that has not been laid out has no child views. populateItems makes every
            // adapter row a child, so getChildAt can reach row 0.
            shadowOf(list).populateItems();
            assertEquals(1, list.getChildCount());
            TextView name = list.getChildAt(0).findViewById(R.id.account_item_screen_name);
            assertEquals(WeiboApiServer.UID, name.getText().toString());

            list.getChildAt(0).findViewById(R.id.account_item_remove).performClick();
            // The remove button only asks first. getLatestDialog returns the most recently shown
            // dialog, and its OK button does the removal.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_ok).performClick();
            // Runs any work that the OK click posted to the main looper before the user count is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, users.getUsers().size());
        } finally {
            server.stop();
            controller.pause().stop().destroy();
        }
    }
}
