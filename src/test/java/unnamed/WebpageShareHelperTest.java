/*
 * Sends WebpageShareHelper requests to a NoteShareServer started for each test and stopped after
 * it. The ShareView stub records the share intent and whether the reset-password dialog was asked
 * for. The PlatformCallbacks stub supplies the ticket through getName. After each request the test
 * polls up to 100 times, sleeping 50 ms and idling the main looper 50 ms, so about five seconds at
 * most. The loop waits for other threads while letting work posted to the main looper run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.share.webpage.server.NoteShareServer;
import com.mitara.notes.share.weibo.model.Bring2ShareActivityBean;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Share a note as a web page: its pictures and text go up to the note-share server, and the share
 * intent carries the link of the page the server made (the server is the local replacement at the
 * default setting, 127.0.0.1:8792).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WebpageShareHelperTest {
    /**
     * shared and loginAsked are set only by the view stub's callbacks.
     */
    private NoteShareServer server;
    private Intent shared;
    private boolean loginAsked;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps pages() empty at the start, which the checks on its first
        // entry and on size 0 rely on.
        server = NoteShareServer.start(8792);
    }

    @After
    public void tearDown() {
        // Stopping frees port 8792 for the next test's server.
        server.stop();
    }

    @Test
    public void uploadsThePageAndSharesItsLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // attachFolder is set by init, and mkdirs ensures the folder exists before the picture is
        // written.
        AppStorage.init(context); // as the app start does
        AppStorage.attachFolder.mkdirs();
        // The same name appears in the content's img src and in imagePaths.
        try (FileOutputStream out = new FileOutputStream(new File(AppStorage.attachFolder, "pic1.png"))) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        WebpageShareHelper helper = new WebpageShareHelper(context, view(), session("ticket-1"));
        WebpageShareHelper.WebpageShareData data = new WebpageShareHelper.WebpageShareData();
        data.title = "Trip";
        data.content = "Day one <img src=\"pic1.png\">";
        data.imagePaths = new ArrayList<>();
        data.imagePaths.add("pic1.png");

        helper.sendShareRequest(data, false, 0);
        for (int i = 0; i < 100 && shared == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertNotNull(shared);
        Bring2ShareActivityBean bean = shared.getParcelableExtra("bing_2_share_content");
        // The fresh server's first page gets id 1, so the link is its url followed by
        // "?r=page&id=1".
        assertEquals(server.url() + "?r=page&id=1", bean.getLongUrl());
        // The content reaches the server unchanged, including the img src.
        assertEquals("Day one <img src=\"pic1.png\">", server.pages().get(0).getString("content"));
        // Fetches the link over HTTP to show that the server serves the page it made.
        String page = new String(new URL(bean.getLongUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Day one"));
    }

    @Test
    public void aPictureMissingFromThePhoneStillLetsThePageBeShared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppStorage.init(context); // as the app start does
        AppStorage.attachFolder.mkdirs();
        // Deleting first makes sure the picture is absent even if an earlier run left it there.
        new File(AppStorage.attachFolder, "gone.png").delete();
        WebpageShareHelper helper = new WebpageShareHelper(context, view(), session("ticket-1"));
        WebpageShareHelper.WebpageShareData data = new WebpageShareHelper.WebpageShareData();
        data.title = "Trip";
        data.content = "Day two <img src=\"gone.png\">";
        data.imagePaths = new ArrayList<>();
        data.imagePaths.add("gone.png");

        helper.sendShareRequest(data, false, 0);
        for (int i = 0; i < 100 && shared == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertNotNull(shared);
        // Even without the picture, the page is stored with its content unchanged and a share
        // intent is sent.
        assertEquals("Day two <img src=\"gone.png\">", server.pages().get(0).getString("content"));
    }

    @Test
    public void aRefusedTicketAsksForTheCloudLoginAgain() throws Exception {
        // An empty ticket is expected to be refused by the server.
        WebpageShareHelper helper = new WebpageShareHelper(RuntimeEnvironment.getApplication(), view(), session(""));
        WebpageShareHelper.WebpageShareData data = new WebpageShareHelper.WebpageShareData();
        data.title = "Trip";
        data.content = "Day one";
        data.imagePaths = new ArrayList<>();

        helper.sendShareRequest(data, false, 0);
        // Polls on loginAsked, because no intent is expected in this case.
        for (int i = 0; i < 100 && !loginAsked; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertTrue(loginAsked);
        assertEquals(null, shared);
        // The refused request sends no share intent and stores no page on the server.
        assertEquals(0, server.pages().size());
    }

    private ShareView view() {
        return new ShareView() {
            public Activity getActivity() { return null; }
            public void showProgressDialog2() { }
            public boolean isLongFormatMode() { return false; }
            public boolean isActive() { return true; }
            public void handleShareIntent(Intent intent) { shared = intent; }
            // A call to this dialog is what the test counts as asking for the login again.
            public void showResetPasswordDialog() { loginAsked = true; }
            public void onShareCleared() { }
            public void dismissProgressDialog2() { }
        };
    }

    /**
     * The given ticket is held as name and returned by getName, and setName overwrites it.
     * getPayload returns the stub itself.
     */
    private static PlatformCallbacks session(final String ticket) {
        return new PlatformCallbacks() {
            private String name = ticket;
            public void setVersion(String version) { }
            public void setName(String name) { this.name = name; }
            public String getName() { return name; }
            public String getVersion() { return null; }
            public void clear() { }
            public Object getPayload() { return this; }
            public boolean isEnabled() { return false; }
            public void attachContext(Context context) { }
            public void onActivityReady(Activity activity) { }
        };
    }
}
