/*
 * Implements CronetWebsocketConnection.Natives by passing each call's arguments, unchanged and in
 * order, to the matching NativeBridge2 static and returning its result. In every method the
 * connection object is named result. Most methods take a leading long and that object, while
 * readOffset takes the object first and returns a long. get returns an installed test instance
 * when NativeBridge2.DEBUG is true, throws if REQUIRE_MOCK demands one that is missing, and
 * otherwise calls BooleanLogger.checkLoaded(false) before returning a new forwarding instance.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.nio.ByteBuffer;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class WebsocketConnectionNatives implements CronetWebsocketConnection.Natives {
    /**
     * An anonymous subclass, so the CronetWebsocketConnection.Natives type argument is kept in its
     * generic superclass at run time.
     */
    public static final TypedMarker<CronetWebsocketConnection.Natives> testing_instance = new TypedMarker<CronetWebsocketConnection.Natives>() {
    };
    /**
     * Static override slot consulted by get only under NativeBridge2.DEBUG.
     */
    private static CronetWebsocketConnection.Natives testing_instance_for_testing;

    /**
     * state is the caller's ByteBuffer, passed as the same object with its current position and
     * limit.
     */
    @Override
    public void linkObjects(long destHandle, CronetWebsocketConnection result, ByteBuffer state) {
        NativeBridge2.linkObjects(destHandle, result, state);
    }

    /**
     * serviceModel and serviceName are both Strings, so their order must match
     * NativeBridge2.addKeyPair.
     */
    @Override
    public void addKeyPair(long destHandle, CronetWebsocketConnection result, String serviceModel, String serviceName) {
        NativeBridge2.addKeyPair(destHandle, result, serviceModel, serviceName);
    }

    @Override
    public void addKey(long destHandle, CronetWebsocketConnection result, String uploadId) {
        NativeBridge2.addKey(destHandle, result, uploadId);
    }

    @Override
    public void stopObject(long destHandle, CronetWebsocketConnection result) {
        NativeBridge2.stopObject(destHandle, result);
    }

    /**
     * Eleven arguments mix ints, longs, Strings and a boolean; the two longs and the three Strings
     * could be swapped without a compile error, so the order has to track
     * NativeBridge2.configureEntry.
     */
    @Override
    public void configureEntry(long destHandle, CronetWebsocketConnection result, int cronetDefaultCoreSizeMb, String cronetFidelityLibVersion, long cronetFidelityComponentTag, int mode, long mainLibVersion, String countryIso, int appAdTypeMyTarget, String appInfo, boolean enableAnrFeaturesBool) {
        NativeBridge2.configureEntry(destHandle, result, cronetDefaultCoreSizeMb, cronetFidelityLibVersion, cronetFidelityComponentTag, mode, mainLibVersion, countryIso, appAdTypeMyTarget, appInfo, enableAnrFeaturesBool);
    }

    /**
     * The connection object comes first here, and the long result is returned unchanged.
     */
    @Override
    public long readOffset(CronetWebsocketConnection result, long data) {
        return NativeBridge2.readOffset(result, data);
    }

    @Override
    public void unpinObject(long destHandle, CronetWebsocketConnection result) {
        NativeBridge2.unpinObject(destHandle, result);
    }

    @Override
    public void setVisibleFlag(long destHandle, CronetWebsocketConnection result, boolean key) {
        NativeBridge2.setVisibleFlag(destHandle, result, key);
    }

    @Override
    public void removeName(long destHandle, CronetWebsocketConnection result, String name) {
        NativeBridge2.removeName(destHandle, result, name);
    }

    /**
     * c and obj are both Strings and reach the bridge only by position.
     */
    @Override
    public void addLabelPair(long destHandle, CronetWebsocketConnection result, String c, String obj) {
        NativeBridge2.addLabelPair(destHandle, result, c, obj);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetWebsocketConnection.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetWebsocketConnection.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // With DEBUG on and no test instance, this flag decides between failing and falling
            // through to the real bridge.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetWebsocketConnection.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Always runs before a forwarding instance is made on the non-test path.
        BooleanLogger.checkLoaded(false);
        return new WebsocketConnectionNatives();
    }
}
