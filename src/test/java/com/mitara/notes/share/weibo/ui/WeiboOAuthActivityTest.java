/*
 * Covers four cases of the web sign-in activity. The first fetches, without following redirects,
 * the URL the web view was told to load. It passes the Location target to the web view client as a
 * page start, then checks for a finished activity, a true result flag, a stored token and a
 * current account with the server's UID. The other cases cover back, the release of the web view
 * some time after destroy, and a link followed on the page.
 */
package com.mitara.notes.share.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewConfiguration;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.share.weibo.server.WeiboApiServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import unnamed.WeiboAccountManager;
import unnamed.WeiboTokenStore;

/** Weibo web sign-in: the authorize page redirects with the user's token, which signs in; back reports "not signed in". */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboOAuthActivityTest {
    @Test
    public void theAuthorizePageRedirectsWithATokenThatSignsIn() throws Exception {
        WeiboApiServer server = WeiboApiServer.start(8797);
        ActivityController<WeiboOAuthActivity> controller = Robolectric.buildActivity(WeiboOAuthActivity.class).setup();
        try {
            WeiboOAuthView page = controller.get().findViewById(R.id.weibo_oauth_webview);
            ShadowWebView web = shadowOf(page);
            // What the web view does with the page it was given: the page answers with a redirect.
            HttpURLConnection connection = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
            // Redirects must not be followed, because the test needs the target itself, read from
            // the Location header of the first response.
            connection.setInstanceFollowRedirects(false);
            String redirect = connection.getHeaderField("Location");
            // ShadowWebView loads no real pages, so the redirect URL is handed straight to
            // onPageStarted on the activity's own client.
            web.getWebViewClient().onPageStarted(page, redirect, null);

            assertTrue(controller.get().isFinishing());
            // The default passed is false, so a missing extra fails this check just as a false one
            // would.
            assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("weibo_oauth_result_key", false));
            assertEquals(WeiboApiServer.UID, WeiboTokenStore.getToken(controller.get()).getUid());
            WeiboAccountManager accounts = WeiboAccountManager.getInstance(controller.get());
            assertEquals(WeiboApiServer.UID, accounts.getCurrentUser().UID);
            // Removes the account this sign-in created so it is not the current user in later
            // tests. It runs only when every assertion above has passed.
            accounts.removeUser(accounts.getCurrentUser());
        } finally {
            server.stop();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void backReportsNoSignIn() {
        ActivityController<WeiboOAuthActivity> controller = Robolectric.buildActivity(WeiboOAuthActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Back still ends with RESULT_OK. The "not signed in" answer is the extra being false, and
        // the default here is true so that a missing extra fails.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertFalse(shadowOf(controller.get()).getResultIntent().getBooleanExtra("weibo_oauth_result_key", true));
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingReleasesTheWebViewOnceTheZoomControlsHaveTimedOut() throws Exception {
        ActivityController<WeiboOAuthActivity> controller = Robolectric.buildActivity(WeiboOAuthActivity.class).setup();
        WeiboOAuthView page = controller.get().findViewById(R.id.weibo_oauth_webview);
        controller.pause().stop().destroy();
        // The web view is expected to be released only after the zoom controls' timeout, so the
        // test sleeps that long plus a 500 ms margin and then runs the posted main-looper tasks.
        Thread.sleep(ViewConfiguration.getZoomControlsTimeout() + 500);
        shadowOf(Looper.getMainLooper()).idle();
        // wasDestroyCalled reports whether WebView.destroy() ran on this view.
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void aLinkFollowedOnThePageIsLoadedOnce() {
        ActivityController<WeiboOAuthActivity> controller = Robolectric.buildActivity(WeiboOAuthActivity.class).setup();
        WeiboOAuthView page = controller.get().findViewById(R.id.weibo_oauth_webview);
        ShadowWebView web = shadowOf(page);
        // The view loads the link itself, so it tells the web view (true) not to load it again.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "https://api.example/oauth2/register"));
        // The last loaded URL equal to the link shows that the view loaded it by itself.
        assertEquals("https://api.example/oauth2/register", web.getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
