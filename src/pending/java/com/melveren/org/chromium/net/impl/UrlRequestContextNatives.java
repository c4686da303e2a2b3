/*
 * Implements CronetUrlRequestContext.Natives, the widest of these bridges, purely by delegation:
 * each method hands its arguments, unchanged and in order, to the matching NativeBridge2 static
 * and returns its result. Most methods take a leading long and the CronetUrlRequestContext caller.
 * Nine do not take the caller: computeSize, queryHandle, listHandles, configureLongSession,
 * sendChunks, sendRange, writeBytes, disposeHandle and createConfig. get selects the instance the
 * same way as the other bridges, using a DEBUG test instance, a REQUIRE_MOCK failure, or a new
 * forwarding object created after BooleanLogger.checkLoaded(false).
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;
import com.melveren.org.chromium.net.TTAppInfoProvider;
import com.melveren.org.chromium.net.TTSamplingSettingProvider$TTSlaSamplingSetting;
import com.melveren.org.chromium.net.TTThreadConfigInfoProvider$ThreadConfigInfo;

import unnamed.BooleanLogger;
import unnamed.NativeBridge2;
import unnamed.TypedMarker;

@CheckDiscard("crbug.com/993421")
class UrlRequestContextNatives implements CronetUrlRequestContext.Natives {
    /**
     * An anonymous subclass, so the CronetUrlRequestContext.Natives type argument is kept in the
     * generic superclass at run time.
     */
    public static final TypedMarker<CronetUrlRequestContext.Natives> testing_instance = new TypedMarker<CronetUrlRequestContext.Natives>() {
    };
    /**
     * Static override slot read by get only while NativeBridge2.DEBUG is true; null means none is
     * installed.
     */
    private static CronetUrlRequestContext.Natives testing_instance_for_testing;

    /**
     * entry and nameToIp go through as the caller's objects, with isEmpty forwarded as given.
     */
    @Override
    public void linkNamed(long destHandle, CronetUrlRequestContext caller, URLDispatch entry, String nameToIp, boolean isEmpty) {
        NativeBridge2.linkNamed(destHandle, caller, entry, nameToIp, isEmpty);
    }

    @Override
    public void resetObject(long destHandle, CronetUrlRequestContext caller) {
        NativeBridge2.resetObject(destHandle, caller);
    }

    @Override
    public void setMode(long destHandle, CronetUrlRequestContext caller, boolean tab) {
        NativeBridge2.setMode(destHandle, caller, tab);
    }

    /**
     * One of the calls that takes neither a handle nor a caller; the int result is returned
     * untouched.
     */
    @Override
    public int computeSize(int entriesCount) {
        return NativeBridge2.computeSize(entriesCount);
    }

    /**
     * Takes only bufferSize and returns the bridge's long as is; no caller object is involved.
     */
    @Override
    public long queryHandle(long bufferSize) {
        return NativeBridge2.queryHandle(bufferSize);
    }

    @Override
    public void applySamplingSetting(long destHandle, CronetUrlRequestContext caller, TTSamplingSettingProvider$TTSlaSamplingSetting setting) {
        NativeBridge2.applySamplingSetting(destHandle, caller, setting);
    }

    /**
     * The array NativeBridge2.listHandles returns is handed back as the same object; no copy is
     * made here.
     */
    @Override
    public long[] listHandles() {
        return NativeBridge2.listHandles();
    }

    /**
     * hostnames is passed as the caller's array, with stalePeriodMs as an int and
     * statisticsIntervalMs as a long, in that order.
     */
    @Override
    public void applyList(long urlRequestContextConfig, CronetUrlRequestContext caller, String[] hostnames, int stalePeriodMs, long statisticsIntervalMs) {
        NativeBridge2.applyList(urlRequestContextConfig, caller, hostnames, stalePeriodMs, statisticsIntervalMs);
    }

    @Override
    public void removeTag(long destHandle, CronetUrlRequestContext caller, String tagManager) {
        NativeBridge2.removeTag(destHandle, caller, tagManager);
    }

    /**
     * Two booleans and four Strings are interleaved here; reordering host, name, version or period
     * would compile unchanged yet misroute the values, so the order must match
     * NativeBridge2.registerEntry.
     */
    @Override
    public void registerEntry(long destHandle, CronetUrlRequestContext caller, boolean lsrv, String host, String name, String version, boolean isRetain, String period) {
        NativeBridge2.registerEntry(destHandle, caller, lsrv, host, name, version, isRetain, period);
    }

    @Override
    public void clearTag(long destHandle, CronetUrlRequestContext caller, String hostname) {
        NativeBridge2.clearTag(destHandle, caller, hostname);
    }

    /**
     * elapsedKey, repeatOffset and repeatCount are all Strings around the int uid, so their
     * relative order matters to the bridge.
     */
    @Override
    public void mapEntry(long destHandle, CronetUrlRequestContext caller, String elapsedKey, int uid, String repeatOffset, String repeatCount) {
        NativeBridge2.mapEntry(destHandle, caller, elapsedKey, uid, repeatOffset, repeatCount);
    }

    /**
     * The boolean answer is the bridge's own; byteCount is the leading long in place of the usual
     * destHandle.
     */
    @Override
    public boolean isLinked(long byteCount, CronetUrlRequestContext caller) {
        return NativeBridge2.isLinked(byteCount, caller);
    }

    /**
     * Twenty-two arguments with no caller object, mixing ints, booleans, Strings, a byte[][] and
     * arrays of config objects. Many neighbours share a type (for example the consecutive booleans
     * blockingBool, enableJavaTraceBool and enableNetworkLogReportBool), so any edit must keep
     * this list identical in order to NativeBridge2.configureLongSession.
     */
    @Override
    public void configureLongSession(long destHandle, int whole, boolean isEmpty, boolean isStartsWith, String operation, String scheme, String defaultSchemeJSONArray, boolean doubleBool, String packagingSdkInstance, String tncDeleteLocalConfig, byte[][] invalidPattern, TTThreadConfigInfoProvider$ThreadConfigInfo[] addedDomainSegmentString, boolean blockingBool, boolean enableJavaTraceBool, boolean enableNetworkLogReportBool, String javaCronetEngineBuilderClassName, TTAppInfoProvider.AppInfo appInfo, long forceComponent, boolean httpRequestRsEnabledBool, boolean webviewRequest, boolean enableTnc, TTSamplingSettingProvider$TTSlaSamplingSetting sla) {
        NativeBridge2.configureLongSession(destHandle, whole, isEmpty, isStartsWith, operation, scheme, defaultSchemeJSONArray, doubleBool, packagingSdkInstance, tncDeleteLocalConfig, invalidPattern, addedDomainSegmentString, blockingBool, enableJavaTraceBool, enableNetworkLogReportBool, javaCronetEngineBuilderClassName, appInfo, forceComponent, httpRequestRsEnabledBool, webviewRequest, enableTnc, sla);
    }

    /**
     * Eleven String arguments follow the caller, so a swapped pair would go unnoticed by the
     * compiler; keep them in the exact order of NativeBridge2.writeStrings.
     */
    @Override
    public void writeStrings(long destHandle, CronetUrlRequestContext caller, String hostname, String packagingSdkInstance, String enableJavaTraceBool, String enableNetworkLogReportBool, String javaCronetEngineBuilderClassName, String hexType, String hostResolverRules, String dnsPollingPrefix, String filterNameToCategories, String ssrHysteresisDelay, String ssrMaxDelay) {
        NativeBridge2.writeStrings(destHandle, caller, hostname, packagingSdkInstance, enableJavaTraceBool, enableNetworkLogReportBool, javaCronetEngineBuilderClassName, hexType, hostResolverRules, dnsPollingPrefix, filterNameToCategories, ssrHysteresisDelay, ssrMaxDelay);
    }

    @Override
    public void setStamp(long destHandle, CronetUrlRequestContext caller, long networkQuality) {
        NativeBridge2.setStamp(destHandle, caller, networkQuality);
    }

    /**
     * No caller is passed; reservedValues goes through as the caller's own byte[][].
     */
    @Override
    public void sendChunks(long micros, String slot, byte[][] reservedValues, boolean alternateCategory, long networkDelayBits) {
        NativeBridge2.sendChunks(micros, slot, reservedValues, alternateCategory, networkDelayBits);
    }

    /**
     * mapType and rtt are both ints after the waitMsList array, so their order has to match the
     * bridge.
     */
    @Override
    public void applyShortList(long destHandle, CronetUrlRequestContext caller, String[] waitMsList, int mapType, int rtt) {
        NativeBridge2.applyShortList(destHandle, caller, waitMsList, mapType, rtt);
    }

    /**
     * Eight long values follow the caller, from toInt to e; since all share one type, only their
     * position tells the bridge which is which.
     */
    @Override
    public void writeBlock(long destHandle, CronetUrlRequestContext caller, long toInt, long waitTime, long responseTime, long connectTime, long receiveBytes, long elapsedWriteTime, long retryCount, long e) {
        NativeBridge2.writeBlock(destHandle, caller, toInt, waitTime, responseTime, connectTime, receiveBytes, elapsedWriteTime, retryCount, e);
    }

    @Override
    public void detachObject(long destHandle, CronetUrlRequestContext caller) {
        NativeBridge2.detachObject(destHandle, caller);
    }

    @Override
    public void tagObject(long destHandle, CronetUrlRequestContext caller, String hostname) {
        NativeBridge2.tagObject(destHandle, caller, hostname);
    }

    @Override
    public void setSize(long bytesLimitAddr, CronetUrlRequestContext caller, int delayMinutes) {
        NativeBridge2.setSize(bytesLimitAddr, caller, delayMinutes);
    }

    /**
     * Six Strings follow the caller, from tagManager to backoffPrefs, and are forwarded strictly
     * in this order.
     */
    @Override
    public void writeNames(long destHandle, CronetUrlRequestContext caller, String tagManager, String localConfigData, String filterNameToFingerprints, String filterNameToSecretKeys, String filterExpiration, String backoffPrefs) {
        NativeBridge2.writeNames(destHandle, caller, tagManager, localConfigData, filterNameToFingerprints, filterNameToSecretKeys, filterExpiration, backoffPrefs);
    }

    @Override
    public void finalizeObject(long destHandle, CronetUrlRequestContext caller) {
        NativeBridge2.finalizeObject(destHandle, caller);
    }

    @Override
    public void addTagged(long destHandle, CronetUrlRequestContext caller, String packagingSdkInstance, int enableJavaTrace, String enableNetworkLogReport) {
        NativeBridge2.addTagged(destHandle, caller, packagingSdkInstance, enableJavaTrace, enableNetworkLogReport);
    }

    /**
     * Takes no caller: a long, a String and two ints go directly to NativeBridge2.sendRange.
     */
    @Override
    public void sendRange(long injectedProcessId, String applicationId, int applicationPid, int applicationUid) {
        NativeBridge2.sendRange(injectedProcessId, applicationId, applicationPid, applicationUid);
    }

    @Override
    public void applyStringList(long destHandle, CronetUrlRequestContext caller, String[] randomRetryCodes, int range) {
        NativeBridge2.applyStringList(destHandle, caller, randomRetryCodes, range);
    }

    @Override
    public void setTag(long destHandle, CronetUrlRequestContext caller, String wsUrlLibName) {
        NativeBridge2.setTag(destHandle, caller, wsUrlLibName);
    }

    /**
     * appId takes the place of the usual destHandle, and the boolean osVersion is forwarded as
     * given.
     */
    @Override
    public void setAllowed(long appId, CronetUrlRequestContext caller, boolean osVersion) {
        NativeBridge2.setAllowed(appId, caller, osVersion);
    }

    @Override
    public void setStrict(long destHandle, CronetUrlRequestContext caller, boolean tab) {
        NativeBridge2.setStrict(destHandle, caller, tab);
    }

    /**
     * key and value are both Strings; swapping them here would compile yet reverse the pair the
     * bridge receives.
     */
    @Override
    public void tagPair(long destHandle, CronetUrlRequestContext caller, String key, String value) {
        NativeBridge2.tagPair(destHandle, caller, key, value);
    }

    @Override
    public void closeHandle(long destHandle, CronetUrlRequestContext caller) {
        NativeBridge2.closeHandle(destHandle, caller);
    }

    /**
     * No caller is passed; applicationId is a String[] and the two byte arrays go through as the
     * caller's own objects.
     */
    @Override
    public void writeBytes(long injectedProcessId, String[] applicationId, byte[] caPublicKeyBits, byte[] deviceBrand) {
        NativeBridge2.writeBytes(injectedProcessId, applicationId, caPublicKeyBits, deviceBrand);
    }

    /**
     * The two byte arrays and the two trailing longs come in same-typed pairs, so each pair's
     * order must match NativeBridge2.transferBytes.
     */
    @Override
    public void transferBytes(long hex, CronetUrlRequestContext caller, String[] waitMsList, byte[] counterResultScaled, byte[] currCounterResultScaled, long elapsedBucketValueMs, long currLockedBucketValueMs) {
        NativeBridge2.transferBytes(hex, caller, waitMsList, counterResultScaled, currCounterResultScaled, elapsedBucketValueMs, currLockedBucketValueMs);
    }

    /**
     * Takes a single long and no caller.
     */
    @Override
    public void disposeHandle(long callDuration) {
        NativeBridge2.disposeHandle(callDuration);
    }

    /**
     * Fourteen positional arguments: four Strings, six booleans, two ints and two longs, named
     * only by type and position. The long result is returned unchanged, and argument order here is
     * the sole link to the bridge's parameters.
     */
    @Override
    public long createConfig(String string1, String string2, boolean flag1, String string3, boolean flag2, boolean flag3, boolean flag4, int int1, long long1, String string4, long long2, boolean flag5, boolean flag6, int int2) {
        return NativeBridge2.createConfig(string1, string2, flag1, string3, flag2, flag3, flag4, int1, long1, string4, long2, flag5, flag6, int2);
    }

    // Returns the test instance when testing is enabled, otherwise a native-backed instance.
    public static CronetUrlRequestContext.Natives get() {
        if (NativeBridge2.DEBUG) {
            CronetUrlRequestContext.Natives instance = testing_instance_for_testing;
            if (instance != null) {
                return instance;
            }
            // Only reached with DEBUG on and no test instance installed, where it turns the
            // missing override into an exception.
            if (NativeBridge2.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.impl.CronetUrlRequestContext.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Runs before each construction of a forwarding instance on the non-test path.
        BooleanLogger.checkLoaded(false);
        return new UrlRequestContextNatives();
    }
}
