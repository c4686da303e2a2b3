package com.draberen.common.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.draberen.common.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Starting the push channel binds CoreService, which asks the push server (a setting pointing at
 * this machine) for a node; when no server answers, the client stays idle and a retry alarm is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceManagerTest {
    @Test
    public void startingWithoutAServerSchedulesARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        Intent bind = new Intent(app, CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), service.onBind(bind));

        PushServiceManager.getInstance().startPushService(app);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Intent retry = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.draberen.common.push.PENDING_INTENT", retry.getAction());
        assertEquals(1, retry.getIntExtra("type", 0));
        assertEquals(PushClient.Status.IDLE, PushClient.getInstance(app).getStatus());
    }
}
