/*
 * Forwards ProxyChangeListener.Natives calls to static native functions on TypedMarker, passing
 * every argument through as given. get returns a stored test instance when TESTING_ENABLED is set,
 * and throws when none exists and REQUIRE_MOCK is also set. Otherwise it calls
 * BooleanLogger.log(false) and builds a new bridge.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeTestHooks;
import unnamed.BooleanLogger;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class ProxyChangeListenerJni implements ProxyChangeListener.Natives {
    private static ProxyChangeListener.Natives testInstance;

    public static final NativeTestHooks<ProxyChangeListener.Natives> TEST_HOOKS =
            new NativeTestHooks<ProxyChangeListener.Natives>() {};

    // Returns the test instance when mocking is enabled, otherwise the native-backed implementation.
    public static ProxyChangeListener.Natives get() {
        if (TypedMarker.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (TypedMarker.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.ProxyChangeListener.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        BooleanLogger.log(false);
        return new ProxyChangeListenerJni();
    }

    @Override
    public void onProxyConfigCleared(long caller, ProxyChangeListener obj) {
        TypedMarker.native_onProxyConfigCleared(caller, obj);
    }

    @Override
    public void onProxyConfigChanged(long caller, ProxyChangeListener obj, String host, int port, String excludeList, String[] updatePacFileUrl) {
        TypedMarker.native_onProxyConfigChanged(caller, obj, host, port, excludeList, updatePacFileUrl);
    }
}
