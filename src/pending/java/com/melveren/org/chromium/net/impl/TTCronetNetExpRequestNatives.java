/*
 * Implements TTCronetNetExpRequest.Natives by forwarding each call, with its arguments unchanged,
 * to the matching static NativeBridge method. getInstance returns either a test instance, while
 * NativeBridge testing is enabled, or a new forwarder that holds no state. createRequestAdapter
 * returns the bridge's long and takes no nativePtr. start, runCommand and cancel all take a
 * nativePtr together with the caller.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import unnamed.NativeBridge;
import unnamed.TestMocker;
import unnamed.DebugFlags;

@CheckDiscard("crbug.com/993421")
class TTCronetNetExpRequestNatives implements TTCronetNetExpRequest.Natives {
    /**
     * This is returned by getInstance in place of a new forwarder, but only while testing is
     * enabled and this is non-null.
     */
    private static TTCronetNetExpRequest.Natives testInstance;

    TTCronetNetExpRequestNatives() {
    }

    public static final TestMocker<TTCronetNetExpRequest.Natives> typeToken = new TestMocker<
            TTCronetNetExpRequest.Natives>() {};

    
    /**
     * A missing test instance throws only when both testingEnabled and requireMock are true.
     * Otherwise a new forwarder is returned.
     */
    public static TTCronetNetExpRequest.Natives getInstance() {
        if (NativeBridge.testingEnabled) {
            if (testInstance != null) {
                return testInstance;
            } else if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for " +
                        "com.melveren.org.chromium.net.impl.TTCronetNetExpRequest.Natives. " +
                        "The current configuration requires all native " +
                        "implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(false);
        return new TTCronetNetExpRequestNatives();
    }

    
    @Override
    public void start(long nativePtr, TTCronetNetExpRequest caller) {
        NativeBridge.netExpRequestStart(nativePtr, caller);
    }

    
    @Override
    public void runCommand(long nativePtr, TTCronetNetExpRequest caller, String methodName, String containerName) {
        NativeBridge.netExpRequestRunCommand(nativePtr, caller, methodName, containerName);
    }

    
    @Override
    public void cancel(long nativePtr, TTCronetNetExpRequest caller) {
        NativeBridge.netExpRequestCancel(nativePtr, caller);
    }

    
    @Override
    public long createRequestAdapter(TTCronetNetExpRequest caller, long urlRequestPtr, int containerId, String[] networkId, int networkDnsExpOnInit, int closeDelay, int maxRetry) {
        return NativeBridge.netExpRequestCreateRequestAdapter(caller, urlRequestPtr, containerId, networkId, networkDnsExpOnInit, closeDelay, maxRetry);
    }
}
