/*
 * Handles a broadcast carrying a barrier status and passes it to the push event policy. The intent
 * is dropped only when its status is read successfully and is the unknown value. If reading the
 * status fails, the error is logged and handling goes on. The intent reaches the policy only after
 * SmpProcessManager finishes initializing for the "signal" source.
 */
package com.bytedance.push.event.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.alliance.SmpProcessInitCallback;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

import unnamed.SmpProcessManager;
import unnamed.PushClient;
import unnamed.PushLogFacade;

public class SignalReceiver extends BroadcastReceiver {
    private final String signalSource = "signal";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A parse failure is only logged; the signal still goes on to the policy below.
        try {
            BarrierStatus barrierStatus = BarrierStatus.extract(intent);
            // 2 is the UNKNOWN barrier status
            if (barrierStatus.getLastStatus() == 2) {
                PushLogFacade.logDebugWithTag(SignalReceiver.class.getSimpleName(), "do nothing because cur BarrierStatus is UNKNOWN");
                return;
            }
        } catch (Throwable exception) {
            PushLogFacade.logErrorWithTag(SignalReceiver.class.getSimpleName(), "error when parse BarrierStatus:" + exception.getLocalizedMessage());
        }

        // handleSignal runs only inside the callback, after initialization reports it has
        // finished; the final intent parameter is captured for that later call.
        SmpProcessManager.getInstance().onSmpProcessStart(context, this, signalSource, new SmpProcessInitCallback() {
            @Override
            public void onFinishInit() {
                PushClient.getEventSupport().getPolicy().handleSignal(intent);
            }
        });
    }
}
