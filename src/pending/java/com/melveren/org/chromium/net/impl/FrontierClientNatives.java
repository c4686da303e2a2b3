/*
 * Implements CronetFrontierClient.Natives as a thin layer: every method passes its arguments
 * unchanged and in order to the matching NativeBridge2 static and returns whatever that call
 * returns. The static get picks the implementation: with NativeBridge2.DEBUG on, a non-null
 * testing_instance_for_testing is returned, and its absence throws when REQUIRE_MOCK is set.
 * Otherwise BooleanLogger.checkLoaded(false) runs and a fresh FrontierClientNatives is returned,
 * since the class holds no per-instance state.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class FrontierClientNatives implements CronetFrontierClient.Natives {
    /**
     * An anonymous subclass, so the CronetFrontierClient.Natives type argument stays recorded in
     * the class's generic superclass at run time.
     */
    public static final TypedMarker<CronetFrontierClient.Natives> testing_instance = new TypedMarker<CronetFrontierClient.Natives>() {
    };
    /**
     * Static and shared by all callers of get; consulted only when NativeBridge2.DEBUG is true.
     */
    private static CronetFrontierClient.Natives testing_instance_for_testing;

    /**
     * Unlike the other methods, this one takes no destHandle, only the caller; its long result is
     * returned unchanged from NativeBridge2.hashOf.
     */
    @Override
    public long hashOf(CronetFrontierClient caller) {
        return NativeBridge2.hashOf(caller);
    }

    @Override
    public void setLocked(long destHandle, CronetFrontierClient caller, boolean isEnqueued) {
        NativeBridge2.setLocked(destHandle, caller, isEnqueued);
    }

    /**
     * The ips ByteBuffer is passed as the same object along with port and ipVersion, so its
     * position and limit are whatever the caller left them.
     */
    @Override
    public void initTable(long destHandle, CronetFrontierClient caller, String[] domainArray, ByteBuffer ips, int port, int ipVersion, boolean isBackupTask) {
        NativeBridge2.initTable(destHandle, caller, domainArray, ips, port, ipVersion, isBackupTask);
    }

    /**
     * Sixteen arguments pass through in order, and several share a type: six ints and seven
     * Strings. Swapping two of them here would still compile but deliver values to the wrong
     * native parameters, so the list must track NativeBridge2.configureFull exactly.
     */
    @Override
    public void configureFull(long destHandle, CronetFrontierClient caller, int connectTimeoutMs, int readTimeoutMs, String httpCacheMode, int httpCacheMaxSize, String userAgent, String certVerifierData, String b64StoreData, String quicHints, int event, int catchPoint, int level, boolean isLevel, String prefix, String extraData) {
        NativeBridge2.configureFull(destHandle, caller, connectTimeoutMs, readTimeoutMs, httpCacheMode, httpCacheMaxSize, userAgent, certVerifierData, b64StoreData, quicHints, event, catchPoint, level, isLevel, prefix, extraData);
    }

    /**
     * stackArray and errorTypeBuffer go through as the caller's own objects; urlToIpPairs is a
     * plain int count passed alongside.
     */
    @Override
    public void addEntries(long destHandle, CronetFrontierClient caller, int urlToIpPairs, String[] stackArray, ByteBuffer errorTypeBuffer) {
        NativeBridge2.addEntries(destHandle, caller, urlToIpPairs, stackArray, errorTypeBuffer);
    }

    @Override
    public void setCount(long destHandle, CronetFrontierClient caller, int entriesMap) {
        NativeBridge2.setCount(destHandle, caller, entriesMap);
    }

    @Override
    public void addMapping(long destHandle, CronetFrontierClient caller, String domain, String partition) {
        NativeBridge2.addMapping(destHandle, caller, domain, partition);
    }

    @Override
    public void removeEntry(long destHandle, CronetFrontierClient caller) {
        NativeBridge2.removeEntry(destHandle, caller);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetFrontierClient.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetFrontierClient.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // With DEBUG on and no test instance, this flag decides between failing loudly and
            // falling through to the real bridge below.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetFrontierClient.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Runs before each construction of the forwarding instance, including the DEBUG path when
        // REQUIRE_MOCK is false.
        BooleanLogger.checkLoaded(false);
        return new FrontierClientNatives();
    }
}
