// Stand-in for the network SDK's record of one request for monitoring (BaseHttpRequestInfo): its context, server address, times and sizes; the app installs the subclass to create.
package com.bytedance.frameworks.baselib.network.http;

public class BaseHttpRequestInfo<T extends BaseRequestContext> {
    private static volatile ICreate sCreate;

    public T reqContext;
    public String remoteIp;
    public String traceCode;
    public String contentType;
    public long requestStart;
    public long requestEnd;
    public long completeReadResponse;
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long responseBack;
    public int recycleCount;
    /** Which client made the call: 0 the native engine (with the detailed timings below), 1 OkHttp. */
    public int httpClientType;
    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long ttfbMs;
    public long receiveTime;
    public long totalTime;
    public boolean isSocketReused;
    public long sentByteCount;
    public long receivedByteCount;
    public String requestLog;
    public boolean downloadFile;
    public org.json.JSONObject extraInfo = new org.json.JSONObject();

    public interface ICreate {
        BaseHttpRequestInfo create();
    }

    public static void setCreate(ICreate create) {
        sCreate = create;
    }

    /** A new record of the installed kind, or a plain one when none is installed. */
    public static BaseHttpRequestInfo createHttpRequestInfo() {
        ICreate create = sCreate;
        BaseHttpRequestInfo info = create != null ? create.create() : null;
        return info != null ? info : new BaseHttpRequestInfo();
    }
}
