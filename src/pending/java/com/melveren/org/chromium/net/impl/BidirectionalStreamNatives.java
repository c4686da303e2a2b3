/*
 * Implements CronetBidirectionalStream.Natives by handing each call, with its arguments in the
 * same order, to the matching static method of NativeBridge2 and returning that method's result.
 * The static get decides which implementation callers receive: when NativeBridge2.DEBUG is true an
 * installed test instance wins, and a missing one throws if REQUIRE_MOCK is set. Otherwise get
 * calls BooleanLogger.checkLoaded(false) and builds a new forwarding instance.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class BidirectionalStreamNatives implements CronetBidirectionalStream.Natives {
    public static final TypedMarker<CronetBidirectionalStream.Natives> testing_instance = new TypedMarker<CronetBidirectionalStream.Natives>() {
    };
    /**
     * Read by get only when NativeBridge2.DEBUG is true; null there means no test instance is
     * installed.
     */
    private static CronetBidirectionalStream.Natives testing_instance_for_testing;

    @Override
    public boolean scanTable(long destHandle, CronetBidirectionalStream stream, ByteBuffer[] buffers, int[] positions, int[] limits, boolean endOfStream) {
        return NativeBridge2.scanTable(destHandle, stream, buffers, positions, limits, endOfStream);
    }

    @Override
    public void setEnabledFlag(long destHandle, CronetBidirectionalStream stream, boolean endOfStream) {
        NativeBridge2.setEnabledFlag(destHandle, stream, endOfStream);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetBidirectionalStream.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetBidirectionalStream.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // Reached only when DEBUG is on and no test instance is set, so REQUIRE_MOCK turns
            // that gap into an error instead of falling back to the forwarding instance.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetBidirectionalStream.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        BooleanLogger.checkLoaded(false);
        return new BidirectionalStreamNatives();
    }
}
