package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.WeiboAccount;
import unnamed.WeiboUserManager;

/** The Weibo account list shows the signed-in accounts; removing one asks first, then drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboAccountManagerActivityTest {
    @Test
    public void listsAccountsAndRemovesOneAfterConfirming() {
        WeiboUserManager users = WeiboUserManager.getInstance(RuntimeEnvironment.getApplication());
        WeiboAccount account = new WeiboAccount();
        account.uid = "1001";
        account.screenName = "traveller";
        users.addUser(account);

        ActivityController<WeiboAccountManagerActivity> controller =
                Robolectric.buildActivity(WeiboAccountManagerActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.account_list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.account_item_screen_name);
        assertEquals("traveller", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.account_item_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, users.getUsers().size());
        controller.pause().stop().destroy();
    }
}
