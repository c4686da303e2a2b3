/*
 * Implements CronetUrlRequestContext.Natives by passing every argument, in the same order, to the
 * matching static NativeBridge method and returning the bridge's result unchanged. getInstance
 * chooses between a test instance and a new forwarder, so the context can run against a substitute
 * while NativeBridge testing is enabled. Most methods take a nativePtr and the calling context.
 * createConfig, getLongArray and checkSchemaVersion take neither, so they can be called without a
 * context object. The class keeps no state apart from the static test instance.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.base.annotations.CheckDiscard;
import com.melveren.org.chromium.net.TTAppInfoProvider;
import com.melveren.org.chromium.net.TTSamplingSettingProvider;
import com.melveren.org.chromium.net.TTThreadConfigInfoProvider;

import unnamed.NativeBridge;
import unnamed.TestMocker;
import unnamed.DebugFlags;

@CheckDiscard("crbug.com/993421")
class CronetUrlRequestContextNatives implements CronetUrlRequestContext.Natives {
    /**
     * The field is static, so while testing is enabled every getInstance call returns this one
     * substitute.
     */
    private static CronetUrlRequestContext.Natives testInstance;

    CronetUrlRequestContextNatives() {
    }

    /**
     * Because this is created as an anonymous subclass, its generic superclass records
     * CronetUrlRequestContext.Natives in a form that reflection can read at run time.
     */
    public static final TestMocker<CronetUrlRequestContext.Natives> typeToken = new TestMocker<
            CronetUrlRequestContext.Natives>() {};

    
    /**
     * When testing is enabled and an instance is set, that instance is returned. When testing is
     * enabled, none is set and requireMock is true, an UnsupportedOperationException is thrown. In
     * all other cases, including testing disabled, a new forwarder is returned after
     * DebugFlags.checkDebugFlag(false).
     */
    public static CronetUrlRequestContext.Natives getInstance() {
        if (NativeBridge.testingEnabled) {
            if (testInstance != null) {
                return testInstance;
            } else if (NativeBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for " +
                        "com.melveren.org.chromium.net.impl.CronetUrlRequestContext.Natives. " +
                        "The current configuration requires all native " +
                        "implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(false);
        return new CronetUrlRequestContextNatives();
    }

    
    @Override
    public void applyStringList(long nativePtr, CronetUrlRequestContext caller, String[] array, int length) {
        NativeBridge.urlRequestContextApplyStringList(nativePtr, caller, array, length);
    }

    
    @Override
    public long[] getLongArray() {
        return NativeBridge.urlRequestContextGetLongArray();
    }

    
    @Override
    public void setUrlDispatch(long nativePtr, CronetUrlRequestContext caller, URLDispatch dispatch, String mockCodeResult, boolean isMock) {
        NativeBridge.urlRequestContextSetUrlDispatch(nativePtr, caller, dispatch, mockCodeResult, isMock);
    }

    
    @Override
    public long getLongValue(long nativePtr) {
        return NativeBridge.urlRequestContextGetLongValue(nativePtr);
    }

    
    @Override
    public void start(long nativePtr, CronetUrlRequestContext caller) {
        NativeBridge.urlRequestContextStart(nativePtr, caller);
    }

    
    @Override
    public void setBlock(long nativePtr, CronetUrlRequestContext caller, String block) {
        NativeBridge.urlRequestContextSetBlock(nativePtr, caller, block);
    }

    
    @Override
    public void setSlaSamplingSetting(long nativePtr, CronetUrlRequestContext caller, TTSamplingSettingProvider.TTSlaSamplingSetting setting) {
        NativeBridge.urlRequestContextSetSlaSamplingSetting(nativePtr, caller, setting);
    }

    
    @Override
    public void stop(long nativePtr, CronetUrlRequestContext caller) {
        NativeBridge.urlRequestContextStop(nativePtr, caller);
    }

    
    @Override
    public void setSocketEnabled(long nativePtr, CronetUrlRequestContext caller, boolean isSocketEnable) {
        NativeBridge.urlRequestContextSetSocketEnabled(nativePtr, caller, isSocketEnable);
    }

    
    @Override
    public void addBlock(long nativePtr, CronetUrlRequestContext caller, String block) {
        NativeBridge.urlRequestContextAddBlock(nativePtr, caller, block);
    }

    
    @Override
    public void removeBlock(long nativePtr, CronetUrlRequestContext caller, String block) {
        NativeBridge.urlRequestContextRemoveBlock(nativePtr, caller, block);
    }

    
    @Override
    public void flush(long nativePtr, CronetUrlRequestContext caller) {
        NativeBridge.urlRequestContextFlush(nativePtr, caller);
    }

    
    @Override
    public void updateBlock(long nativePtr, CronetUrlRequestContext caller, String block) {
        NativeBridge.urlRequestContextUpdateBlock(nativePtr, caller, block);
    }

    
    @Override
    public void setBlockCookie(long nativePtr, CronetUrlRequestContext caller, String block, String blockCookie) {
        NativeBridge.urlRequestContextSetBlockCookie(nativePtr, caller, block, blockCookie);
    }

    
    @Override
    public void applyStringListWithTimestamp(long nativePtr, CronetUrlRequestContext caller, String[] array, int length, long timestamp) {
        NativeBridge.urlRequestContextApplyStringListWithTimestamp(nativePtr, caller, array, length, timestamp);
    }

    
    @Override
    public void setClearDataReduction(long nativePtr, CronetUrlRequestContext caller, boolean clearDataReduction) {
        NativeBridge.urlRequestContextSetClearDataReduction(nativePtr, caller, clearDataReduction);
    }

    
    @Override
    public void setDataReduceAndQuicEnabled(long nativePtr, CronetUrlRequestContext caller, boolean enableDataReduceAndQuic) {
        NativeBridge.urlRequestContextSetDataReduceAndQuicEnabled(nativePtr, caller, enableDataReduceAndQuic);
    }

    
    @Override
    public long createConfig(String goRustTestDir, String goRustBuildVersion, boolean goRustEnableHttp, String disableQuicHosts, boolean disableQuic, boolean enableLegacyCronet, boolean enable, int type, long value, String testQuicJson, long time, boolean enableServerPush, boolean cannySrcKernelPriority, int device) {
        return NativeBridge.urlRequestContextCreateConfig(goRustTestDir, goRustBuildVersion, goRustEnableHttp, disableQuicHosts, disableQuic, enableLegacyCronet, enable, type, value, testQuicJson, time, enableServerPush, cannySrcKernelPriority, device);
    }

    
    @Override
    public void applyStringListWithState(long nativePtr, CronetUrlRequestContext caller, String[] array, int length, int nativeState) {
        NativeBridge.urlRequestContextApplyStringListWithState(nativePtr, caller, array, length, nativeState);
    }

    
    @Override
    public void destroyConfig(long nativePtr) {
        NativeBridge.urlRequestContextDestroyConfig(nativePtr);
    }

    
    @Override
    public void putSessionConfig(long nativePtr, String key, byte[][] value, boolean setSessionConfig, long configTime) {
        NativeBridge.urlRequestContextPutSessionConfig(nativePtr, key, value, setSessionConfig, configTime);
    }

    
    @Override
    public void reportBlockCode(long nativePtr, CronetUrlRequestContext caller, String block, int code, String parment) {
        NativeBridge.urlRequestContextReportBlockCode(nativePtr, caller, block, code, parment);
    }

    
    @Override
    public void setDnsResolverInfo(long nativePtr, String[] key, byte[] value, byte[] dnsResolverInfo) {
        NativeBridge.urlRequestContextSetDnsResolverInfo(nativePtr, key, value, dnsResolverInfo);
    }

    
    @Override
    public void setAppInstallInfo(long nativePtr, CronetUrlRequestContext caller, boolean shouldSendSpValue, String block, String appInstallTime, String appUpdataTime, boolean shouldSendHeader, String key) {
        NativeBridge.urlRequestContextSetAppInstallInfo(nativePtr, caller, shouldSendSpValue, block, appInstallTime, appUpdataTime, shouldSendHeader, key);
    }

    
    @Override
    public void setQuicVersion(long nativePtr, CronetUrlRequestContext caller, long quicVersion) {
        NativeBridge.urlRequestContextSetQuicVersion(nativePtr, caller, quicVersion);
    }

    
    @Override
    public void setDnsType(long nativePtr, String id, int type, int dnsType) {
        NativeBridge.urlRequestContextSetDnsType(nativePtr, id, type, dnsType);
    }

    
    @Override
    public void setNetworkConfig(long nativePtr, CronetUrlRequestContext caller, String block, String blockHeader, String method, String blockSpValue, String enableHeader, String ipReplace, String dnsPrefer, String idc, String cookie, String adapter, String extra) {
        NativeBridge.urlRequestContextSetNetworkConfig(nativePtr, caller, block, blockHeader, method, blockSpValue, enableHeader, ipReplace, dnsPrefer, idc, cookie, adapter, extra);
    }

    
    @Override
    public void setKeyValueConfig(long nativePtr, CronetUrlRequestContext caller, String[] arrayKey, byte[] arrayValue, byte[] writeHeader, long allowOppositeResponse, long timestamp) {
        NativeBridge.urlRequestContextSetKeyValueConfig(nativePtr, caller, arrayKey, arrayValue, writeHeader, allowOppositeResponse, timestamp);
    }

    
    @Override
    public void setDataReductionParams(long nativePtr, CronetUrlRequestContext caller, long dataReductLevel, long toggleForceDataReduce, long effectiveConnectionType, long toggleDisableDataUpdate, long dataSendInterval, long dataExpiration, long urlEffectiveConnectionType, long urlDataReductLevel) {
        NativeBridge.urlRequestContextSetDataReductionParams(nativePtr, caller, dataReductLevel, toggleForceDataReduce, effectiveConnectionType, toggleDisableDataUpdate, dataSendInterval, dataExpiration, urlEffectiveConnectionType, urlDataReductLevel);
    }

    
    @Override
    public boolean isReady(long nativePtr, CronetUrlRequestContext caller) {
        return NativeBridge.urlRequestContextIsReady(nativePtr, caller);
    }

    
    @Override
    public void setMockConfig(long nativePtr, CronetUrlRequestContext caller, String oppositeProtocol, String oppositeResponse, String writeHeader, String logString, String configString, String mockConfigString) {
        NativeBridge.urlRequestContextSetMockConfig(nativePtr, caller, oppositeProtocol, oppositeResponse, writeHeader, logString, configString, mockConfigString);
    }

    
    @Override
    public void setRegionInfo(long nativePtr, CronetUrlRequestContext caller, String region, int tag, String idc, String URL) {
        NativeBridge.urlRequestContextSetRegionInfo(nativePtr, caller, region, tag, idc, URL);
    }

    
    @Override
    public void setRequestCount(long nativePtr, CronetUrlRequestContext caller, int requestCount) {
        NativeBridge.urlRequestContextSetRequestCount(nativePtr, caller, requestCount);
    }

    
    @Override
    public int checkSchemaVersion(int schemaVersion) {
        return NativeBridge.urlRequestContextCheckSchemaVersion(schemaVersion);
    }

    
    @Override
    public void reset(long nativePtr, CronetUrlRequestContext caller) {
        NativeBridge.urlRequestContextReset(nativePtr, caller);
    }

    
    @Override
    public void init(long nativePtr, int readTimeSeconds, boolean httpCache, boolean cronetHttp, String paths, String pathsCurrent, String Quic, boolean http2, String enableQuic, String channelVersion, byte[][] QuicPairs, TTThreadConfigInfoProvider.ThreadConfigInfo[] threadConfigInfo, boolean netReadRequest, boolean quicShortPseudo, boolean disableTrafficStat, String idcTemplate, TTAppInfoProvider.AppInfo appInfo, long melverenRunloopTime, boolean ipcDecompression, boolean newQuicPing, boolean nsQuic, TTSamplingSettingProvider.TTSlaSamplingSetting SLa) {
        NativeBridge.urlRequestContextInit(nativePtr, readTimeSeconds, httpCache, cronetHttp, paths, pathsCurrent, Quic, http2, enableQuic, channelVersion, QuicPairs, threadConfigInfo, netReadRequest, quicShortPseudo, disableTrafficStat, idcTemplate, appInfo, melverenRunloopTime, ipcDecompression, newQuicPing, nsQuic, SLa);
    }
}
