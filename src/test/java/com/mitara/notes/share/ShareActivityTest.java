/*
 * Drives the Weibo share page against the test's WeiboApiServer. A PNG written to the cache is
 * passed as the picture, the page signs in by itself, the typed text is sent, and the server's
 * first recorded status is checked for its text, user and picture bytes. waitFor links the page's
 * background work to the test thread by polling a condition while running the main looper. The
 * finally block stops the server, removes the signed-in account and destroys the activity, so
 * later tests do not see them.
 */
package com.mitara.notes.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.share.weibo.server.WeiboApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.WeiboAccountManager;

/** The Weibo share page with a note's picture: it signs in to Weibo (the user agrees) and Send posts the text with the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class ShareActivityTest {
    @Test
    public void signsInAndPostsTheTextWithThePicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WeiboUtil.init(app); // as the app start does
        File png = new File(app.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40×30 bitmap is enough. The same file's bytes are compared with the stored
            // picture at the end, so its content never has to be known.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WeiboApiServer server = WeiboApiServer.start(8797);
        WeiboAccountManager accounts = WeiboAccountManager.getInstance(app);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("is_long_weibo", true).putExtra("image_FileName", png.getPath())).setup();
        try {
            // Sign-in completes away from the test thread, so Send is clicked only once the
            // account manager reports a current user.
            waitFor(() -> accounts.getCurrentUser() != null);
            ((EditText) controller.get().findViewById(R.id.weibosdk_etEdit)).setText("Picture note");
            controller.get().findViewById(R.id.weibosdk_btnSend).performClick();
            // Sending is also asynchronous, so the test waits until the server has recorded at
            // least one status.
            waitFor(() -> !server.statuses().isEmpty());
            JSONObject status = server.statuses().get(0);
            assertEquals("Picture note", status.getString("status"));
            assertEquals(WeiboApiServer.UID, status.getString("uid"));
            // The status names its picture by its "pic" value, and the bytes stored under that
            // value must equal the file byte for byte.
            assertArrayEquals(Files.readAllBytes(png.toPath()), server.picture(status.getString("pic")));
        } finally {
            server.stop();
            // Removes the signed-in account from the shared account manager so it does not carry
            // into other tests.
            accounts.removeUser(accounts.getCurrentUser());
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls done up to 100 times, sleeping 20 ms and then running the queued main-looper tasks
     * each round, so it gives up after roughly 2 s. It returns without error on timeout, and the
     * caller's next assertion reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
