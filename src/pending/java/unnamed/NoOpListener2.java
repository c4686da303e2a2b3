/*
 * Implements NotificationEventListener with every method left empty, so it ignores all lifecycle,
 * progress, message, status and channel events given to it.
 */
package unnamed;

import android.app.NotificationChannel;

/**
 * A subclass can override only the callbacks it needs and keep the empty behaviour for the rest.
 */
public class NoOpListener2 implements NotificationEventListener {
    @Override
    public void init() {
    }

    @Override
    public void onStateChanged(boolean z, int i) {
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onTimeUpdated(long j) {
    }

    @Override
    public void onStart() {
    }

    /**
     * It receives the created channel but keeps no reference to it.
     */
    @Override
    public void onChannelCreated(NotificationChannel notificationChannel) {
    }

    @Override
    public void onSizeChanged(int i, int i2) {
    }

    @Override
    public void onMessageShown(int i, int i2, String str, String str2) {
    }

    @Override
    public void onResult(boolean z, String str) {
    }

    @Override
    public void onMessageClicked(int i, int i2, String str, String str2) {
    }

    @Override
    public void onStatusChanged(int i) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMessage(String str, String str2) {
    }

    @Override
    public void onFinish() {
    }
}
