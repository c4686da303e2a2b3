// Stand-in for the network SDK's record of one request for monitoring (BaseHttpRequestInfo): its context and server address; the app installs the subclass to create.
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
