/*
 * Builds the legacy account list activity, clicks its add button and checks which activity it
 * asked to start next.
 */
package com.mitara.notes.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.ui.WeiboOAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The legacy Weibo account list: "add" opens the Weibo web sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class AccountManagerActivityTest {
    @Test
    public void addOpensTheWebSignIn() {
        // setup() runs create, start and resume, so the add button exists and accepts the click.
        ActivityController<AccountManagerActivity> controller = Robolectric.buildActivity(AccountManagerActivity.class,
                new Intent().putExtra("com.draberen.extra.user.TYPE", 1)).setup();
        controller.get().findViewById(R.id.weibo_account_add).performClick();
        // getNextStartedActivity() takes the oldest recorded start. If nothing was started it
        // returns null, and the next line then throws NullPointerException instead of failing the
        // assertion.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WeiboOAuthActivity.class.getName(), started.getComponent().getClassName());
        // Finishes the activity's lifecycle so it does not stay alive into later tests.
        controller.pause().stop().destroy();
    }
}
