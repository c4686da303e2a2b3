/*
 * Sends explicit broadcasts to SignalReceiver under Robolectric and reads the push policy's signal
 * count and last signal. A barrier status of TRUE must add one signal and UNKNOWN must add none.
 * An intent with no status extra must still be recorded as the last signal.
 */
package com.bytedance.push.event.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushClient;

/**
 * The push SDK's sync signal, as the system delivers it to the manifest's receiver: once the push
 * process is set up the signal reaches the push policy, unless its barrier status is UNKNOWN.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalReceiverTest {

    @Test
    public void signalReachesThePushPolicyUnlessItsBarrierStatusIsUnknown() {
        Context app = RuntimeEnvironment.getApplication();
        PushClient.SignalPolicy policy = PushClient.getEventSupport().getPolicy();
        // The count is read first because the policy is shared and may already hold signals, so
        // every check is relative to it.
        int before = policy.getSignalCount();

        Intent signal = new Intent().setClass(app, SignalReceiver.class).putExtra(BarrierStatus.LAST_STATUS_KEY, BarrierStatus.TRUE);
        app.sendBroadcast(signal);
        // Broadcasts are delivered on the main looper; idling it runs onReceive before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, policy.getSignalCount());
        // The stored intent keeps its status extra; -1 is only the default returned if the extra
        // were missing.
        assertEquals(BarrierStatus.TRUE, policy.getLastSignal().getIntExtra(BarrierStatus.LAST_STATUS_KEY, -1));

        app.sendBroadcast(new Intent().setClass(app, SignalReceiver.class).putExtra(BarrierStatus.LAST_STATUS_KEY, BarrierStatus.UNKNOWN));
        shadowOf(Looper.getMainLooper()).idle();
        // Still before + 1, so the UNKNOWN signal was dropped.
        assertEquals(before + 1, policy.getSignalCount());
    }

    @Test
    public void signalWithoutABarrierStatusIsStillHandled() {
        Context app = RuntimeEnvironment.getApplication();
        PushClient.SignalPolicy policy = PushClient.getEventSupport().getPolicy();
        Intent plain = new Intent("signal").setClass(app, SignalReceiver.class);

        app.sendBroadcast(plain);
        shadowOf(Looper.getMainLooper()).idle();

        // The action set on the intent shows this plain signal became the last one recorded.
        assertEquals("signal", policy.getLastSignal().getAction());
    }
}
