/*
 * Implements CronetLibraryLoader.Natives by forwarding both calls to NativeBridge2 statics,
 * neither of which takes a handle or a caller object. get returns an installed test instance when
 * NativeBridge2.DEBUG is true, throws if none is set and REQUIRE_MOCK demands one, and otherwise
 * calls BooleanLogger.checkLoaded(false) and returns a new forwarding instance.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class LibraryLoaderNatives implements CronetLibraryLoader.Natives {
    public static final TypedMarker<CronetLibraryLoader.Natives> testing_instance = new TypedMarker<CronetLibraryLoader.Natives>() {
    };
    private static CronetLibraryLoader.Natives testing_instance_for_testing;

    /**
     * The string comes from NativeBridge2.getVersionString, whose name differs from this interface
     * method, and is returned as is.
     */
    @Override
    public String getCronetVersion() {
        return NativeBridge2.getVersionString();
    }

    @Override
    public void shutdown() {
        NativeBridge2.shutdown();
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetLibraryLoader.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetLibraryLoader.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // Only a DEBUG run without an installed test instance reaches this check.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetLibraryLoader.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Always executed before a forwarding instance is made, on every call that gets this far.
        BooleanLogger.checkLoaded(false);
        return new LibraryLoaderNatives();
    }
}
