package com.bytedance.sdk.account.platform.onekey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataSubscriptionObserver;

/**
 * The one-key login's SIM listener: the system's broadcast of a new default data SIM reaches the
 * manifest's receiver, which tells the carrier login's observer.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultDataSubscriptionReceiverTest {

    @Test
    public void defaultDataSimChangeReachesTheCarrierLoginObserver() {
        Context app = RuntimeEnvironment.getApplication();
        int before = DataSubscriptionObserver.getChanges();

        app.sendBroadcast(new Intent("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, DataSubscriptionObserver.getChanges());
    }
}
