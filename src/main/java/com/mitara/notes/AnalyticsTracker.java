package com.mitara.notes;

import android.content.Context;

/**
 * The application's analytics: set up with the device id once the user has granted network use,
 * and told that id. Being told the id runs the setup (init), which AppInitializer does;
 * DeviceIdReporter only keeps the id.
 */
public abstract class AnalyticsTracker {
    /** Told by the subclass when its setup has finished or cannot reach the network. */
    protected Callback callback;

    public interface Callback {
        void onReady();

        void onNetworkUnavailable();
    }

    public interface InitListener {
        void onSuccess();

        void onStart();
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    public void init(Context context, String deviceId) {
    }

    public boolean isReady() {
        return false;
    }

    public void reportDeviceId(Context context, String deviceId) {
        init(context, deviceId);
    }

    public boolean isReported() {
        return false;
    }

    /**
     * Calls onStart at once and onSuccess when the setup is ready: at once when it already is,
     * otherwise when the subclass reports it through the callback.
     */
    public void initAsync(final InitListener listener) {
        listener.onStart();
        if (isReady()) {
            listener.onSuccess();
            return;
        }
        callback = new Callback() {
            @Override
            public void onReady() {
                listener.onSuccess();
            }

            @Override
            public void onNetworkUnavailable() {
            }
        };
    }

    /** The callback is told when the setup is ready or finds no network; it replaces any earlier one. */
    public void addInitCallback(Callback initCallback) {
        callback = initCallback;
    }

    public boolean isLoggedIn() {
        return false;
    }

    /** This tracker has no account of its own, so a login it is asked for fails. */
    public void requestLogin(LoginCallback loginCallback) {
        loginCallback.onFailure();
    }
}
