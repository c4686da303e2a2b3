/*
 * Implements CronetUrlRequest.Natives by forwarding every call, with arguments in the same order,
 * to the matching NativeBridge2 static and returning its result. Most methods take a leading long
 * and the CronetUrlRequest caller. computeHandle instead takes the request object first along with
 * eleven settings and returns a long. existsName, checkRange and matchPair return the bridge's
 * boolean. get supplies a DEBUG test instance when one is installed, throws under REQUIRE_MOCK
 * when none is, and otherwise returns a new forwarding instance after
 * BooleanLogger.checkLoaded(false).
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class UrlRequestNatives implements CronetUrlRequest.Natives {
    /**
     * An anonymous subclass, so the CronetUrlRequest.Natives type argument is recorded in its
     * generic superclass at run time.
     */
    public static final TypedMarker<CronetUrlRequest.Natives> testing_instance = new TypedMarker<CronetUrlRequest.Natives>() {
    };
    /**
     * Read by get only while NativeBridge2.DEBUG is true; null there means no override.
     */
    private static CronetUrlRequest.Natives testing_instance_for_testing;

    /**
     * The listener is passed as the same object the caller supplied.
     */
    @Override
    public void bindObjects(long destHandle, CronetUrlRequest caller, VersionSafeCallbacks.UrlRequestStatusListener listener) {
        NativeBridge2.bindObjects(destHandle, caller, listener);
    }

    /**
     * connectionId and traceId are both Strings, so their order must match NativeBridge2.addPair.
     */
    @Override
    public void addPair(long destHandle, CronetUrlRequest caller, String connectionId, String traceId) {
        NativeBridge2.addPair(destHandle, caller, connectionId, traceId);
    }

    /**
     * Three ints follow the caller (eventType, statusCode, priority) and reach the bridge only by
     * position.
     */
    @Override
    public void setTriple(long creationTimeMs, CronetUrlRequest caller, int eventType, int statusCode, int priority) {
        NativeBridge2.setTriple(creationTimeMs, caller, eventType, statusCode, priority);
    }

    @Override
    public void startObject(long traceIdKey, CronetUrlRequest caller) {
        NativeBridge2.startObject(traceIdKey, caller);
    }

    /**
     * headerName precedes headerValue; swapping these two Strings would compile but invert the
     * header pair.
     */
    @Override
    public void renameTarget(long destHandle, CronetUrlRequest caller, String headerName, String headerValue) {
        NativeBridge2.renameTarget(destHandle, caller, headerName, headerValue);
    }

    @Override
    public void unbindObject(long destHandle, CronetUrlRequest caller) {
        NativeBridge2.unbindObject(destHandle, caller);
    }

    @Override
    public boolean existsName(long destHandle, CronetUrlRequest caller, String priorityName) {
        return NativeBridge2.existsName(destHandle, caller, priorityName);
    }

    /**
     * readValue is the caller's own ByteBuffer, passed with offset and priority; the boolean
     * result is the bridge's.
     */
    @Override
    public boolean checkRange(long destHandle, CronetUrlRequest caller, ByteBuffer readValue, int offset, int priority) {
        return NativeBridge2.checkRange(destHandle, caller, readValue, offset, priority);
    }

    @Override
    public void setLevel(long destHandle, CronetUrlRequest caller, int priority) {
        NativeBridge2.setLevel(destHandle, caller, priority);
    }

    @Override
    public void releaseObject(long destHandle, CronetUrlRequest caller) {
        NativeBridge2.releaseObject(destHandle, caller);
    }

    @Override
    public void setIndex(long reportEvent, CronetUrlRequest caller, int tagState) {
        NativeBridge2.setIndex(reportEvent, caller, tagState);
    }

    @Override
    public void setLength(long destHandle, CronetUrlRequest caller, long ms) {
        NativeBridge2.setLength(destHandle, caller, ms);
    }

    /**
     * The leading long is imageBytes rather than destHandle, and the two Strings must stay in
     * order; the boolean comes straight back from the bridge.
     */
    @Override
    public boolean matchPair(long imageBytes, CronetUrlRequest caller, String templateWithType, String fontUrl) {
        return NativeBridge2.matchPair(imageBytes, caller, templateWithType, fontUrl);
    }

    @Override
    public void setVisible(long destHandle, CronetUrlRequest caller, boolean value) {
        NativeBridge2.setVisible(destHandle, caller, value);
    }

    /**
     * The request object comes first here, unlike every other method, and a long result is
     * returned. Thirteen arguments follow in a strict order, with runs of same-typed ints and
     * booleans, so any edit has to mirror NativeBridge2.computeHandle exactly.
     */
    @Override
    public long computeHandle(CronetUrlRequest networkException, long configuration, String url, int disableCache, int method, boolean disconnectIfNoMoreRequests, boolean trafficStatsTagSet, boolean trafficStatsUidSet, int trafficStatsTag, boolean allowDirectExecutor, int idempotency, int priority, long selectedNetworkHandle) {
        return NativeBridge2.computeHandle(networkException, configuration, url, disableCache, method, disconnectIfNoMoreRequests, trafficStatsTagSet, trafficStatsUidSet, trafficStatsTag, allowDirectExecutor, idempotency, priority, selectedNetworkHandle);
    }

    @Override
    public void openObject(long destHandle, CronetUrlRequest caller) {
        NativeBridge2.openObject(destHandle, caller);
    }

    @Override
    public void resumeObject(long destHandle, CronetUrlRequest caller) {
        NativeBridge2.resumeObject(destHandle, caller);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetUrlRequest.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetUrlRequest.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // Only a DEBUG run without an installed test instance reaches this check.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetUrlRequest.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Executed before every forwarding instance is built on the non-test path.
        BooleanLogger.checkLoaded(false);
        return new UrlRequestNatives();
    }
}
