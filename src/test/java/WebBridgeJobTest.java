import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.upc.cache.ApiMultiProcessSharedProvider;
import com.draberen.notes.NewNotesActivity;
import com.draberen.notes.web.CommonWebActivity;
import com.mitara.notes.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.BridgeCallbackDispatcher;

/**
 * The in-app web page's JS bridge: the app's /web link opens the page from the note list, and the page
 * calls the app's bridge module (BridgeModuleImp, registered by BridgeInitTask) through the bridge
 * SDK's stand-in; a page on a host the app does not allow is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class WebBridgeJobTest {
    private static ActivityController<NewNotesActivity> list;

    /** The page the note list opens for the app's link exampleapp://app.example/web?url=URL. */
    private static ActivityController<CommonWebActivity> openPage(String url) throws Exception {
        list = Robolectric.buildActivity(NewNotesActivity.class).setup();
        AppStart.idle();
        AppStart.agreeToFirstRunDialog();
        list.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/web?from=link&url=" + Uri.encode(url))));
        AppStart.idle();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(),
                list.get().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        return Robolectric.buildActivity(CommonWebActivity.class, open).setup();
    }

    /** What a page's script does: window.NativeBridge.call(...); returns what the page is answered. */
    private static JSONObject call(Activity page, String func, String params, String id) throws Exception {
        WebView webView = page.findViewById(R.id.common_webView);
        BridgeCallbackDispatcher.PageInterface bridge = (BridgeCallbackDispatcher.PageInterface)
                shadowOf(webView).getJavascriptInterface(BridgeCallbackDispatcher.JS_INTERFACE);
        bridge.call("{\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"" + id + "\"}");
        AppStart.idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(id, answer.getString("__callback_id"));
        return answer.getJSONObject("__params");
    }

    private static void close(ActivityController<CommonWebActivity> page) {
        page.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() throws Exception {
        ActivityController<CommonWebActivity> page = openPage("https://www.webportal.example/help");
        Activity web = page.get();

        JSONObject info = call(web, "appInfo", "{}", "1");
        assertEquals(1, info.getInt("code"));
        assertEquals("android", info.getJSONObject("data").getString("device_type"));
        assertEquals("4.3.1", info.getJSONObject("data").getString("appVersion"));

        ShadowLog.clear();
        assertEquals(1, call(web, "sendLogV3", "{\"event\":\"help_page_shown\",\"params\":{\"from\":\"web\"}}", "2").getInt("code"));
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.contains("help_page_shown")));

        // signed out (the sign-in stand-in), a fetch through the account session is answered with its error
        JSONObject fetch = call(web, "app.fetch", "{\"url\":\"https://www.webportal.example/api\",\"params\":{}}", "3");
        assertEquals(0, fetch.getInt("code"));
        assertEquals("not signed in", fetch.getString("msg"));

        call(web, "view.open", "{\"url\":\"https://www.webportal.example/next\"}", "4");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.webportal.example/next", next.getStringExtra("url"));

        assertFalse(web.isFinishing());
        call(web, "view.close", "{}", "5");
        assertTrue(web.isFinishing());
        close(page);
    }

    /** A page opened from a page opens the next one once: only the page on top answers view.open. */
    @Test
    public void pageOpensTheNextPageOnce() throws Exception {
        ActivityController<CommonWebActivity> page = openPage("https://www.webportal.example/help");
        call(page.get(), "view.open", "{\"url\":\"https://www.webportal.example/next\"}", "1");
        ActivityController<CommonWebActivity> next = Robolectric.buildActivity(CommonWebActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup();

        call(next.get(), "view.open", "{\"url\":\"https://www.webportal.example/last\"}", "2");
        assertEquals("https://www.webportal.example/last", shadowOf(next.get()).getNextStartedActivity().getStringExtra("url"));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        next.pause().stop().destroy();
        close(page);
    }

    /** The privacy SDK's bridge call: the store it reads is found through CommonBusinessService, which the app's start sets up. */
    @Test
    public void pageGetsTheApiRecordStatus() throws Exception {
        ActivityController<CommonWebActivity> page = openPage("https://www.webportal.example/privacy");
        JSONObject answer = call(page.get(), "upc.getApiRecordStatus", "{\"limit\":7}", "1");
        assertEquals(1, answer.getInt("code"));
        assertEquals(6, answer.getJSONObject("data").getJSONArray("stats").length());
        close(page);
        // the store's reader is made once per process, on this first call: later classes start without it
        java.lang.reflect.Field reader = ApiMultiProcessSharedProvider.class.getDeclaredField("reader");
        reader.setAccessible(true);
        reader.set(null, null);
    }

    @Test
    public void pageOnAnotherHostIsRefused() throws Exception {
        ActivityController<CommonWebActivity> page = openPage("https://www.tv.example/upc");
        JSONObject answer = call(page.get(), "view.close", "{}", "1");
        assertEquals(-1, answer.getInt("code"));
        assertFalse(page.get().isFinishing());
        close(page);
    }
}
