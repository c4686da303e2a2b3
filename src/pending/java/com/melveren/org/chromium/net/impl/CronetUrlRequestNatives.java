/*
 * Implements CronetUrlRequest.Natives by forwarding each call, with its arguments unchanged, to
 * the matching static NativeBridge method. getInstance returns either the test instance or a new
 * stateless forwarder. createRequestAdapter is the only method without a nativePtr and returns the
 * bridge's long. Every other method takes a nativePtr together with the calling request.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.NativeBridge;
import unnamed.TestMocker;
import unnamed.DebugFlags;

@CheckDiscard("crbug.com/993421")
class CronetUrlRequestNatives implements CronetUrlRequest.Natives {
    /**
     * While testing is enabled, getInstance returns this substitute whenever it is non-null.
     */
    private static CronetUrlRequest.Natives testInstance;

    CronetUrlRequestNatives() {
    }

    public static final TestMocker<CronetUrlRequest.Natives> typeToken = new TestMocker<
            CronetUrlRequest.Natives>() {};

    
    /**
     * The checks run in this order: testing flag, then a stored instance, then requireMock, which
     * throws only if no instance is stored. Every path that falls through creates a new forwarder
     * after the DebugFlags check.
     */
    public static CronetUrlRequest.Natives getInstance() {
        if (NativeBridge.testingEnabled) {
            if (testInstance != null) {
                return testInstance;
            } else if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for " +
                        "com.melveren.org.chromium.net.impl.CronetUrlRequest.Natives. " +
                        "The current configuration requires all native " +
                        "implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(false);
        return new CronetUrlRequestNatives();
    }

    
    @Override
    public void setMaxContent(long nativePtr, CronetUrlRequest caller, int maxContent) {
        NativeBridge.urlRequestSetMaxContent(nativePtr, caller, maxContent);
    }

    
    @Override
    public void start(long nativePtr, CronetUrlRequest caller) {
        NativeBridge.urlRequestStart(nativePtr, caller);
    }

    
    @Override
    public void resume(long nativePtr, CronetUrlRequest caller) {
        NativeBridge.urlRequestResume(nativePtr, caller);
    }

    
    @Override
    public void setSignature(long nativePtr, CronetUrlRequest caller, String errorMsg, String signature) {
        NativeBridge.urlRequestSetSignature(nativePtr, caller, errorMsg, signature);
    }

    
    @Override
    public void setChunkSize(long nativePtr, CronetUrlRequest caller, long chunkSize) {
        NativeBridge.urlRequestSetChunkSize(nativePtr, caller, chunkSize);
    }

    
    @Override
    public boolean setHttpMethod(long nativePtr, CronetUrlRequest caller, String method) {
        return NativeBridge.urlRequestSetHttpMethod(nativePtr, caller, method);
    }

    
    @Override
    public void setMultipartBoundary(long nativePtr, CronetUrlRequest caller, String bodyHeaders, String boundary) {
        NativeBridge.urlRequestSetMultipartBoundary(nativePtr, caller, bodyHeaders, boundary);
    }

    
    @Override
    public void pause(long nativePtr, CronetUrlRequest caller) {
        NativeBridge.urlRequestPause(nativePtr, caller);
    }

    
    @Override
    public boolean readData(long nativePtr, CronetUrlRequest caller, ByteBuffer byteBuffer, int network, int multipartVersion) {
        return NativeBridge.urlRequestReadData(nativePtr, caller, byteBuffer, network, multipartVersion);
    }

    
    @Override
    public void setTimeouts(long nativePtr, CronetUrlRequest caller, int priority, int idleTimeoutMs, int dataStreamDelegate) {
        NativeBridge.urlRequestSetTimeouts(nativePtr, caller, priority, idleTimeoutMs, dataStreamDelegate);
    }

    
    @Override
    public void getStatus(long nativePtr, CronetUrlRequest caller, VersionSafeCallbacks.UrlRequestStatusListener listener) {
        NativeBridge.urlRequestGetStatus(nativePtr, caller, listener);
    }

    
    @Override
    public void cancel(long nativePtr, CronetUrlRequest caller) {
        NativeBridge.urlRequestCancel(nativePtr, caller);
    }

    
    @Override
    public void setDispatchMode(long nativePtr, CronetUrlRequest caller, int jniMethodDispatchMockMethodDispatchMockMethod) {
        NativeBridge.urlRequestSetDispatchMode(nativePtr, caller, jniMethodDispatchMockMethodDispatchMockMethod);
    }

    
    @Override
    public void finish(long nativePtr, CronetUrlRequest caller) {
        NativeBridge.urlRequestFinish(nativePtr, caller);
    }

    
    @Override
    public long createRequestAdapter(CronetUrlRequest caller, long requestInfoPtr, String reqFile, int arrayMethod, int arrayKey, boolean requestNum, boolean allowOppositeResponse, boolean errorCode, int expireTime, boolean disableDataReduce, int hitDataReduce, int mockCodeDispatchMock, long mockCode) {
        return NativeBridge.urlRequestCreateRequestAdapter(caller, requestInfoPtr, reqFile, arrayMethod, arrayKey, requestNum, allowOppositeResponse, errorCode, expireTime, disableDataReduce, hitDataReduce, mockCodeDispatchMock, mockCode);
    }

    
    @Override
    public boolean addRequestHeader(long nativePtr, CronetUrlRequest caller, String key, String val) {
        return NativeBridge.urlRequestAddRequestHeader(nativePtr, caller, key, val);
    }

    
    @Override
    public void destroy(long nativePtr, CronetUrlRequest caller, boolean disconnect) {
        NativeBridge.urlRequestDestroy(nativePtr, caller, disconnect);
    }
}
