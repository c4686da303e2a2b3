/*
 * Gives Java code a NetworkActiveNotifier.Natives implementation whose single method forwards to a
 * static native entry on TypedMarker. get chooses between a stored test instance and a fresh
 * bridge object, so callers should obtain the bridge through get rather than through the
 * constructor.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeTestHooks;
import unnamed.BooleanLogger;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class NetworkActiveNotifierJni implements NetworkActiveNotifier.Natives {
    private static NetworkActiveNotifier.Natives testInstance;

    public static final NativeTestHooks<NetworkActiveNotifier.Natives> TEST_HOOKS =
            new NativeTestHooks<NetworkActiveNotifier.Natives>() {};

    // Returns the test instance when mocking is enabled, otherwise the native-backed implementation.
    public static NetworkActiveNotifier.Natives get() {
        if (TypedMarker.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // When testing is on and no test instance is stored, REQUIRE_MOCK turns a silent
            // fallback into an exception that names the interface.
            if (TypedMarker.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.NetworkActiveNotifier.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        BooleanLogger.log(false);
        return new NetworkActiveNotifierJni();
    }

    @Override
    public void onActiveNetworkChanged(long caller) {
        TypedMarker.native_onActiveNetworkChanged(caller);
    }
}
