/*
 * Walks from the legal information screen into the in-app web activity and back out. A click on
 * one item starts an intent, and the package manager resolves it against the manifest. The same
 * intent then builds the web activity, whose WebView and title bar are checked. Finally, a local
 * close broadcast finishes the activity.
 */
package com.draberen.notes.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mitara.notes.NotesApplication;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draberen.notes.LawInformationActivity;
import com.mitara.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The in-app web page: opened from the legal information screen, closed by the page's close action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class CommonWebActivityTest {
    @Test
    public void lawScreenOpensThePageAndTheCloseActionFinishesIt() {
        ActivityController<LawInformationActivity> law = Robolectric.buildActivity(LawInformationActivity.class).setup();
        law.get().findViewById(R.id.smartisan_tv_item).performClick();
        Intent open = shadowOf(law.get()).getNextStartedActivity();
        // Resolving through the package manager proves the manifest routes this intent to
        // CommonWebActivity, not merely that some activity was started.
        assertEquals(CommonWebActivity.class.getName(), law.get().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name);

        ActivityController<CommonWebActivity> web = Robolectric.buildActivity(CommonWebActivity.class, open).setup();
        WebView webView = web.get().findViewById(R.id.common_webView);
        // The WebView must have loaded exactly the address carried in the intent's "url" extra.
        assertEquals(open.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.get().findViewById(R.id.title_bar).getVisibility());

        // sendBroadcastSync delivers to registered local receivers before it returns, so
        // isFinishing can be asserted at once without idling the looper.
        LocalBroadcastManager.getInstance(web.get()).sendBroadcastSync(new Intent("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE"));
        assertTrue(web.get().isFinishing());
        web.destroy();
        law.destroy();
    }
}
