/*
 * Implements NetworkInfoProvider.SecurityPolicy by returning the results of two static native
 * queries on TypedMarker. NetworkInfoProvider reaches it through get on every security check.
 * Outside the test path get constructs a new bridge on each call, and NetworkInfoProvider keeps no
 * reference to any of them. The same test-instance and REQUIRE_MOCK rules apply here as in the
 * other bridges.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeTestHooks;
import unnamed.BooleanLogger;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class TTAppSecurityManagerJni implements NetworkInfoProvider.SecurityPolicy {
    private static NetworkInfoProvider.SecurityPolicy testInstance;

    public static final NativeTestHooks<NetworkInfoProvider.SecurityPolicy> TEST_HOOKS = new NativeTestHooks<NetworkInfoProvider.SecurityPolicy>() {};

    // Returns the test instance when mocking is enabled, otherwise the native-backed implementation.
    public static NetworkInfoProvider.SecurityPolicy get() {
        if (TypedMarker.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (TypedMarker.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.TTAppSecurityManager.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        BooleanLogger.log(false);
        return new TTAppSecurityManagerJni();
    }

    @Override
    public boolean isHttpsEnforced() {
        // Neither query passes a caller handle or an object, unlike the other bridges in this
        // package, so both return a boolean from no inputs.
        return TypedMarker.native_isHttpsEnforced();
    }

    @Override
    public boolean isCertificateCheckEnabled() {
        return TypedMarker.native_isCertificateCheckEnabled();
    }
}
