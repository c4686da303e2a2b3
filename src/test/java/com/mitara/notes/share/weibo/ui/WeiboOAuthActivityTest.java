package com.mitara.notes.share.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mitara.notes.NotesApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Weibo web sign-in: leaving the page with back reports "not signed in" to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboOAuthActivityTest {
    @Test
    public void backReportsNoSignIn() {
        ActivityController<WeiboOAuthActivity> controller = Robolectric.buildActivity(WeiboOAuthActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertFalse(shadowOf(controller.get()).getResultIntent().getBooleanExtra("weibo_oauth_result_key", true));
        controller.pause().stop().destroy();
    }
}
