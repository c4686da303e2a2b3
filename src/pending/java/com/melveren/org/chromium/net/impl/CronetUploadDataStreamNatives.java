/*
 * Implements CronetUploadDataStream.Natives by passing every argument, in the same order, to the
 * matching static NativeBridge method and returning the bridge's result unchanged. Callers get an
 * implementation through getInstance, which can hand out a test instance while NativeBridge
 * testing is enabled.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeBridge;
import unnamed.TestMocker;
import unnamed.DebugFlags;

@CheckDiscard("crbug.com/993421")
class CronetUploadDataStreamNatives implements CronetUploadDataStream.Natives {
    /**
     * getInstance returns this in place of a new forwarder, but only while testing is enabled and
     * this is non-null.
     */
    private static CronetUploadDataStream.Natives testInstance;

    CronetUploadDataStreamNatives() {
    }

    public static final TestMocker<CronetUploadDataStream.Natives> typeToken = new TestMocker<
            CronetUploadDataStream.Natives>() {};

    
    /**
     * With testing off, the stored instance is ignored. With testing on, a stored instance wins,
     * and a missing one throws only when requireMock is true. Every other path builds a new
     * stateless forwarder.
     */
    public static CronetUploadDataStream.Natives getInstance() {
        if (NativeBridge.testingEnabled) {
            if (testInstance != null) {
                return testInstance;
            } else if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for " +
                        "com.melveren.org.chromium.net.impl.CronetUploadDataStream.Natives. " +
                        "The current configuration requires all native " +
                        "implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(false);
        return new CronetUploadDataStreamNatives();
    }

    
    @Override
    public void destroy(long nativePtr) {
        NativeBridge.uploadDataStreamDestroy(nativePtr);
    }

    
    @Override
    public long createAdapter(CronetUploadDataStream caller, long dataStreamAdapterPtr, long urlRequestPtr) {
        return NativeBridge.uploadDataStreamCreateAdapter(caller, dataStreamAdapterPtr, urlRequestPtr);
    }

    
    @Override
    public void onChunkRead(long nativePtr, CronetUploadDataStream caller, int byteBuffer, boolean isFinalChunk) {
        NativeBridge.uploadDataStreamOnChunkRead(nativePtr, caller, byteBuffer, isFinalChunk);
    }

    
    @Override
    public void resetStream(long nativePtr, CronetUploadDataStream caller) {
        NativeBridge.uploadDataStreamResetStream(nativePtr, caller);
    }
}
