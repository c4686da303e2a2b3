/*
 * Bridges NetworkChangeNotifier.Natives to static native functions on TypedMarker. Each override
 * passes its arguments through unchanged, including the caller handle and the notifier object. get
 * chooses the implementation: when TESTING_ENABLED is set a stored test instance wins, and if none
 * exists and REQUIRE_MOCK is also set it throws instead of falling back. Otherwise it calls
 * BooleanLogger.log(false) and returns a new instance, so two calls give two distinct objects with
 * no shared state.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeTestHooks;
import unnamed.BooleanLogger;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class NetworkChangeNotifierJni implements NetworkChangeNotifier.Natives {
    private static NetworkChangeNotifier.Natives testInstance;

    public static final NativeTestHooks<NetworkChangeNotifier.Natives> TEST_HOOKS =
            new NativeTestHooks<NetworkChangeNotifier.Natives>() {};

    // Returns the test instance when mocking is enabled, otherwise the native-backed implementation.
    public static NetworkChangeNotifier.Natives get() {
        if (TypedMarker.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (TypedMarker.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.NetworkChangeNotifier.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // This path is reached when testing is off, and also when testing is on with no test
        // instance and no REQUIRE_MOCK, so tests can still get the real bridge.
        BooleanLogger.log(false);
        return new NetworkChangeNotifierJni();
    }

    @Override
    public void onNetworkListChanged(long caller, NetworkChangeNotifier obj, long[] netHandles) {
        TypedMarker.native_onNetworkListChanged(caller, obj, netHandles);
    }

    @Override
    public void onNetworkStateChanged(long caller, NetworkChangeNotifier obj, boolean connected, long netId) {
        TypedMarker.native_onNetworkStateChanged(caller, obj, connected, netId);
    }

    @Override
    public void onNetworkConnected(long caller, NetworkChangeNotifier obj, long netHandle, boolean enableNoLimitDownload, int signalStrength) {
        TypedMarker.native_onNetworkConnected(caller, obj, netHandle, enableNoLimitDownload, signalStrength);
    }

    @Override
    public void onNetworkDisconnected(long caller, NetworkChangeNotifier obj, int type, long netId) {
        TypedMarker.native_onNetworkDisconnected(caller, obj, type, netId);
    }

    @Override
    public void onNetworkSoonToBeDisconnected(long caller, NetworkChangeNotifier obj, long netId) {
        TypedMarker.native_onNetworkSoonToBeDisconnected(caller, obj, netId);
    }

    @Override
    public void onNetworkConnectedTypeChanged(long caller, NetworkChangeNotifier obj, int type) {
        TypedMarker.native_onNetworkConnectedTypeChanged(caller, obj, type);
    }

    @Override
    public void onConnectionSubtypeChanged(long caller, NetworkChangeNotifier obj, int subtype) {
        TypedMarker.native_onConnectionSubtypeChanged(caller, obj, subtype);
    }
}
