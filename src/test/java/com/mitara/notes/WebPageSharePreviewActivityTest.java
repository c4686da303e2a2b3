package com.mitara.notes;

import static org.junit.Assert.assertEquals;
import unnamed.TestAccounts;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mitara.notes.base.R;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.share.webpage.server.NoteShareServer;
import com.mitara.notes.share.v2.weibo.LongWeiboShareActivity;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountConfig;
import unnamed.AppStorage;
import unnamed.CloudAccountManager;
import unnamed.ShareDelegate;

/**
 * Share a note as a web page, started by the name the share menu uses: signed in to the cloud, the
 * note goes up to the note-share server (local replacement, 127.0.0.1:8792) and the page's link is
 * handed to the long Weibo share; signed out, the cloud sign-in opens instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WebPageSharePreviewActivityTest {
    private NoteShareServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = NoteShareServer.start(8792);
        context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(NotesProvider.class).create("com.draberen.notes.notesinfo");
        // The app keeps one account manager and one share session per process; each test has a new application.
        TestAccounts.forgetCloudAccount();
        new ShareDelegate().clear();
        AppStorage.init(context); // as the app start does
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestAccounts.forgetCloudAccount(); // its account manager holds this test's account
    }

    private ActivityController<WebPageSharePreviewActivity> open(long id, String detail) {
        Intent intent = new Intent().setClassName(context, "com.draberen.notes.RlsWebPageSharePreviewActivity")
                .putExtra("notesid", id).putExtra("content", detail).putExtra("format_mode", 0)
                .putExtra("webpage_title", "Trip");
        assertEquals(WebPageSharePreviewActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        return Robolectric.buildActivity(WebPageSharePreviewActivity.class, intent).setup();
    }

    private long insertNote(String detail) {
        ContentValues values = new ContentValues();
        values.put("title", "Trip");
        values.put("detail", detail);
        values.put("modify_time", System.currentTimeMillis());
        Uri uri = context.getContentResolver().insert(NotesProvider.notesFileUri, values);
        return ContentUris.parseId(uri);
    }

    @Test
    public void signedInTheNoteIsUploadedAndItsLinkShared() throws Exception {
        AccountManager accounts = AccountManager.get(context);
        Account account = new Account("me@example", AccountConfig.PACKAGE_NAME);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setUserData(account, "user_id", "u1");
        accounts.setUserData(account, "token", "t1");
        String detail = "Trip\nDay one by the sea";
        ActivityController<WebPageSharePreviewActivity> controller = open(insertNote(detail), detail);

        controller.get().findViewById(R.id.button_save_and_send_long_weibo).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(controller.get()).getNextStartedActivity();
        }

        assertEquals(1, server.pages().size());
        assertEquals(detail, server.pages().get(0).getString("content"));
        // With the network up the page goes straight to the long Weibo share, with the page's link.
        assertEquals(LongWeiboShareActivity.class.getName(), started.getComponent().getClassName());
        Bring2ShareActivityBean bean = started.getParcelableExtra("bing_2_share_content");
        assertEquals(server.url() + "?r=page&id=1", bean.getLongUrl());
        // The text handed on carries the link; the page's title and content keep their places.
        assertEquals("Trip " + server.url() + "?r=page&id=1", started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip", bean.getTitle());
        assertEquals(detail, bean.getLongWeiboContentWithHtml());
        // Closing the progress after the upload reports no failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ShadowToast.shownToastCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void signedOutTheCloudSignInOpens() {
        ActivityController<WebPageSharePreviewActivity> controller = open(insertNote("Trip\nat home"), "Trip\nat home");
        controller.get().findViewById(R.id.button_save_and_send_long_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(new ComponentName(context, "com.draberen.notes.sync.MainSyncActivity"), signIn.getComponent());
        assertEquals(0, server.pages().size());
        controller.pause().stop().destroy();
    }
}
