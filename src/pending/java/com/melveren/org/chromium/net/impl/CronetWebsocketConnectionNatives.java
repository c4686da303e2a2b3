/*
 * Implements CronetWebsocketConnection.Natives by forwarding each call, with its arguments
 * unchanged, to the matching static NativeBridge method. getInstance returns either a test
 * instance or a new forwarder that holds no state. createConnection is the only method without a
 * nativePtr and returns the bridge's long.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.NativeBridge;
import unnamed.TestMocker;
import unnamed.DebugFlags;

@CheckDiscard("crbug.com/993421")
class CronetWebsocketConnectionNatives implements CronetWebsocketConnection.Natives {
    /**
     * While testing is enabled, getInstance returns this instead of a new forwarder whenever it is
     * non-null.
     */
    private static CronetWebsocketConnection.Natives testInstance;

    CronetWebsocketConnectionNatives() {
    }

    public static final TestMocker<CronetWebsocketConnection.Natives> typeToken = new TestMocker<
            CronetWebsocketConnection.Natives>() {};

    
    /**
     * With testing on and no stored instance, requireMock decides whether to throw or to fall
     * through to a new forwarder.
     */
    public static CronetWebsocketConnection.Natives getInstance() {
        if (NativeBridge.testingEnabled) {
            if (testInstance != null) {
                return testInstance;
            } else if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for " +
                        "com.melveren.org.chromium.net.impl.CronetWebsocketConnection.Natives. " +
                        "The current configuration requires all native " +
                        "implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(false);
        return new CronetWebsocketConnectionNatives();
    }

    
    @Override
    public void start(long nativePtr, CronetWebsocketConnection caller) {
        NativeBridge.websocketConnectionStart(nativePtr, caller);
    }

    
    @Override
    public void setHeader(long nativePtr, CronetWebsocketConnection caller, String errorMsg, String signature) {
        NativeBridge.websocketConnectionSetHeader(nativePtr, caller, errorMsg, signature);
    }

    
    @Override
    public long createConnection(CronetWebsocketConnection caller, long acceptedByte) {
        return NativeBridge.websocketConnectionCreateConnection(caller, acceptedByte);
    }

    
    @Override
    public void sendBinary(long nativePtr, CronetWebsocketConnection caller, ByteBuffer byteBuffer) {
        NativeBridge.websocketConnectionSendBinary(nativePtr, caller, byteBuffer);
    }

    
    @Override
    public void configure(long nativePtr, CronetWebsocketConnection caller, int bufferNum, String body, long bodyLength, int extraHostType, long extraString, String remoteStringAddress, int idRemove, String removeCount, boolean protocolSpecRequired) {
        NativeBridge.websocketConnectionConfigure(nativePtr, caller, bufferNum, body, bodyLength, extraHostType, extraString, remoteStringAddress, idRemove, removeCount, protocolSpecRequired);
    }

    
    @Override
    public void sendText(long nativePtr, CronetWebsocketConnection caller, String errorMsg) {
        NativeBridge.websocketConnectionSendText(nativePtr, caller, errorMsg);
    }

    
    @Override
    public void addUrl(long nativePtr, CronetWebsocketConnection caller, String errorMsg) {
        NativeBridge.websocketConnectionAddUrl(nativePtr, caller, errorMsg);
    }

    
    @Override
    public void setExtraParam(long nativePtr, CronetWebsocketConnection caller, String errorMsg, String signature) {
        NativeBridge.websocketConnectionSetExtraParam(nativePtr, caller, errorMsg, signature);
    }

    
    @Override
    public void stop(long nativePtr, CronetWebsocketConnection caller, boolean original) {
        NativeBridge.websocketConnectionStop(nativePtr, caller, original);
    }

    
    @Override
    public void destroy(long nativePtr, CronetWebsocketConnection caller) {
        NativeBridge.websocketConnectionDestroy(nativePtr, caller);
    }
}
