/*
 * Runs AppLogHelper on a test Application whose Hilt component answers the channel "test_channel".
 * The device id must reach AppLogDeviceIdAgent and the config listeners, and must survive a second
 * init. Events must be logged under the "AppLog" tag with their params, and common URL params must
 * carry the id and the channel. Events whose params cannot become JSON, or that have no params,
 * must log nothing.
 */
package com.draberen.applogdeviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bd.svc.IChannelEntryPoint;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.ChannelProvider;

/**
 * The device id and event reporting of the event log, as the app starts it (AppInitializer calls
 * AppLogHelper.init): the id reaches AppLogDeviceIdAgent and the device-config listeners, stays
 * the same on the next start, and events go to the event log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppLogHelperTest.ChannelApp.class)
public class AppLogHelperTest {

    /** A Hilt graph that only answers the channel, as the app's graph does. */
    public interface ChannelComponent extends IChannelEntryPoint, GeneratedComponent {
    }

    /**
     * Implementing GeneratedComponentManager lets Hilt's entry-point lookup on the application
     * return ChannelComponent. Each call builds a new component whose channel provider always
     * answers "test_channel".
     */
    public static class ChannelApp extends Application implements GeneratedComponentManager<Object> {
        @Override
        public Object generatedComponent() {
            return (ChannelComponent) () -> (ChannelProvider) () -> "test_channel";
        }
    }

    @Test
    public void initGivesTheDeviceIdToTheAppAndKeepsItForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must record that it was called.
        final boolean[] told = {false};
        AppLogHelper.addOnDeviceConfigUpdateListener(() -> told[0] = true);

        AppLogHelper.init(context);
        // Idling the main looper makes any work that init posted to the main thread run before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();

        String did = AppLogDeviceIdAgent.getInstance().getDid();
        assertFalse(TextUtils.isEmpty(did));
        assertEquals(AppLogHelper.getDid(), did);
        assertTrue(told[0]);
        assertTrue(AppLogHelper.isApplogInited());

        // Calling init again, as the next start would, must keep the id from the first call.
        AppLogHelper.init(context);
        assertEquals(did, AppLogHelper.getDid());
    }

    @Test
    public void eventsGoToTheEventLogAndCarryTheDeviceParams() {
        Context context = RuntimeEnvironment.getApplication();
        AppLogHelper.init(context);

        AppLogHelper.reportEvent("create_note_source", "source", 1);
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream()
                .anyMatch(l -> l.msg.contains("create_note_source") && l.msg.contains("\"source\":1")));

        // addCommonParams must append device_id with the current id, and channel with the value
        // ChannelApp supplies.
        String url = AppLogHelper.addCommonParams("https://127.0.0.1/x", false);
        assertTrue(url.contains("device_id=" + AppLogHelper.getDid()));
        assertTrue(url.contains("channel=test_channel"));
    }

    @Test
    public void aMapWithAValueJsonRefusesDropsTheEvent() {
        AppLogHelper.init(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        // org.json refuses NaN, so no JSON object can be built from this map.
        params.put("ratio", Double.NaN);
        // Clearing after init means only the two reports below could add AppLog lines. The null
        // map must be dropped as well.
        ShadowLog.clear();

        AppLogHelper.reportEvent("bad_event", params);
        AppLogHelper.reportEvent("no_params", (Map<String, Object>) null);

        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty());
    }
}
