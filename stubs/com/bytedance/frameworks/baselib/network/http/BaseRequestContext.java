// Stand-in for the network SDK's per-request context (BaseRequestContext): the options a caller tags a request with and what the stack learns about it (the server's address).
package com.bytedance.frameworks.baselib.network.http;

public class BaseRequestContext {
    /** Send this request through the OkHttp client even where another client would serve it. */
    public boolean force_use_okhttp;
    /** Report the request to the monitor also when it is cancelled. */
    public boolean is_need_monitor_in_cancel = true;
    public String remoteIp;
}
