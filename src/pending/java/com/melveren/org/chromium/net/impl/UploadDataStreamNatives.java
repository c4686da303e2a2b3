/*
 * Implements CronetUploadDataStream.Natives by passing each call's arguments, unchanged and in
 * order, to the matching NativeBridge2 static and returning its result. The methods differ in
 * shape: dropEntry and writeFlagged take a leading long plus the caller, readWord takes the caller
 * first and returns a long, and retainHandle takes a single long. get chooses between an installed
 * test instance (NativeBridge2.DEBUG on), an exception (REQUIRE_MOCK with none installed) and a
 * new forwarding instance created after BooleanLogger.checkLoaded(false).
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class UploadDataStreamNatives implements CronetUploadDataStream.Natives {
    public static final TypedMarker<CronetUploadDataStream.Natives> testing_instance = new TypedMarker<CronetUploadDataStream.Natives>() {
    };
    /**
     * Consulted by get only under NativeBridge2.DEBUG; null means fall through to the REQUIRE_MOCK
     * check.
     */
    private static CronetUploadDataStream.Natives testing_instance_for_testing;

    @Override
    public void dropEntry(long album, CronetUploadDataStream caller) {
        NativeBridge2.dropEntry(album, caller);
    }

    /**
     * The caller comes first here, followed by two longs that share a type, so their order must
     * match NativeBridge2.readWord; the long result is returned unchanged.
     */
    @Override
    public long readWord(CronetUploadDataStream caller, long endPtr, long size) {
        return NativeBridge2.readWord(caller, endPtr, size);
    }

    /**
     * errorCode and internalErrorOccurred pass through together; no check of their values is made
     * before the bridge call.
     */
    @Override
    public void writeFlagged(long callback, CronetUploadDataStream caller, int errorCode, boolean internalErrorOccurred) {
        NativeBridge2.writeFlagged(callback, caller, errorCode, internalErrorOccurred);
    }

    /**
     * The only method without a caller argument; the single long goes straight to
     * NativeBridge2.retainHandle.
     */
    @Override
    public void retainHandle(long b64Data) {
        NativeBridge2.retainHandle(b64Data);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetUploadDataStream.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetUploadDataStream.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetUploadDataStream.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Reached on every non-test path, so each new forwarding instance is preceded by this
        // call.
        BooleanLogger.checkLoaded(false);
        return new UploadDataStreamNatives();
    }
}
