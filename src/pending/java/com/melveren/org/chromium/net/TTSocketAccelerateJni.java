/*
 * Forwards TTSocketAccelerate.Natives calls to static native functions on TypedMarker, passing
 * each caller handle, object and int argument through unchanged. get returns a stored test
 * instance when TESTING_ENABLED is set, and throws if none exists under REQUIRE_MOCK. Otherwise it
 * calls BooleanLogger.log(false) and returns a new bridge.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeTestHooks;
import unnamed.BooleanLogger;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class TTSocketAccelerateJni implements TTSocketAccelerate.Natives {
    private static TTSocketAccelerate.Natives testInstance;

    public static final NativeTestHooks<TTSocketAccelerate.Natives> TEST_HOOKS =
            new NativeTestHooks<TTSocketAccelerate.Natives>() {};

    // Returns the test instance when mocking is enabled, otherwise the native-backed implementation.
    public static TTSocketAccelerate.Natives get() {
        if (TypedMarker.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (TypedMarker.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.TTSocketAccelerate.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        BooleanLogger.log(false);
        return new TTSocketAccelerateJni();
    }

    @Override
    public void onSocketTagged(long caller, TTSocketAccelerate obj, int index, int socket) {
        TypedMarker.native_onSocketTagged(caller, obj, index, socket);
    }

    @Override
    public void onSocketClosed(long caller, TTSocketAccelerate obj, int tag) {
        TypedMarker.native_onSocketClosed(caller, obj, tag);
    }
}
