/*
 * Declares how a device id is uploaded from a Context and whether it has been reported, leaving
 * both to subclasses, which signal progress through the callback stored by setCallback.
 */
package com.mitara.notes;

import android.content.Context;

public abstract class DeviceIdReporter {
    /**
     * Stays null until setCallback is called, so subclasses must check it before use.
     */
    protected ReportCallback callback;

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public abstract void uploadDeviceId(Context context, String deviceId);

    public abstract boolean isReported();

    public interface ReportCallback {
        void onSuccess();

        void onFinished();
    }

}
