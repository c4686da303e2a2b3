// Stand-in for the network SDK's global hooks (NetworkParams): the app's common-params hook and monitor hook, which the stack asks for the params every request carries and tells how each API call ended.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class NetworkParams {
    private static volatile ApiProcessHook sApiProcessHook;
    private static volatile MonitorProcessHook sMonitorProcessHook;

    public interface ApiProcessHook<T extends BaseHttpRequestInfo> {
        String addCommonParams(String url, boolean isPrivateApi);

        Map<String, String> getCommonParamsByLevel(int level);

        Map addCommonParamsByLevel(String url, boolean isPrivateApi, int level);

        String addRequestVertifyParams(String url, boolean isPrivateApi, Object... extra);

        void putCommonParams(Map<String, String> map, boolean isPrivateApi);

        void handleApiOk(String url, long requestEndTime, T info);

        void handleApiError(String url, Throwable throwable, long requestEndTime, T info);

        void onTryInit();
    }

    public interface MonitorProcessHook<T extends BaseHttpRequestInfo> {
        boolean handleApiSample(String apiName, String host);

        void monitorApiError(long requestTime, long requestEndTime, String apiName, String host, T info,
                             Throwable throwable);

        void monitorApiOk(long requestTime, long requestEndTime, String apiName, String host, T info);
    }

    public interface CdnConnectionQualitySamplerHook {
        boolean cdnShouldSampling(String url);
    }

    /** No CDN bandwidth sampling is set up here. */
    public static CdnConnectionQualitySamplerHook getCdnConnectionQualitySamplerHook() {
        return null;
    }

    /** Tells the monitor hook that the call traced by traceCode succeeded. */
    public static void monitorApiOk(String traceCode, BaseHttpRequestInfo info) {
        MonitorProcessHook hook = sMonitorProcessHook;
        if (hook != null && info != null) {
            hook.monitorApiOk(info.requestStart, info.requestEnd, traceCode, info.remoteIp, info);
        }
    }

    /** Tells the monitor hook that the call traced by traceCode failed. */
    public static void monitorApiError(String traceCode, BaseHttpRequestInfo info, Exception e) {
        MonitorProcessHook hook = sMonitorProcessHook;
        if (hook != null && info != null) {
            hook.monitorApiError(info.requestStart, info.requestEnd, traceCode, info.remoteIp, info, e);
        }
    }

    public static void setApiProcessHook(ApiProcessHook hook) {
        sApiProcessHook = hook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        sMonitorProcessHook = hook;
    }

    /** The URL with the common params added; without a hook it stays as it is. */
    public static String addCommonParams(String url, boolean isPrivateApi) {
        ApiProcessHook hook = sApiProcessHook;
        return hook != null ? hook.addCommonParams(url, isPrivateApi) : url;
    }

    /** Adds the common params to the map; without a hook the map stays as it is. */
    public static void putCommonParams(Map<String, String> map, boolean isPrivateApi) {
        ApiProcessHook hook = sApiProcessHook;
        if (hook != null && map != null) {
            hook.putCommonParams(map, isPrivateApi);
        }
    }

    public static void tryApiProcessHookInit() {
        ApiProcessHook hook = sApiProcessHook;
        if (hook != null) {
            hook.onTryInit();
        }
    }

    /** No cookie manager is set up here, so no request needs one first. */
    public static boolean interceptCookie(Object tag) {
        return true;
    }

    public static void tryCookieManagerInit() {
    }
}
