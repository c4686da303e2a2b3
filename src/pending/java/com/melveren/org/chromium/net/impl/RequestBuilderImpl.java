/*
 * Collects optional settings for a NetRequest and, on build, passes them together with the
 * callback, executor and engine to engine.createNetRequest. Each setter stores its value and
 * returns this so calls can chain.
 */
package com.melveren.org.chromium.net.impl;

import java.util.List;
import java.util.concurrent.Executor;

public class RequestBuilderImpl extends com.melveren.org.chromium.net.NetRequest.Builder {

    private final Executor executor;
    private final com.melveren.org.chromium.net.NetRequest.Callback callback;

    private final CronetEngineBase engine;

    /**
     * Any setting that is never set stays at its Java default, 0 for the ints and null for
     * headers, and that default is what build passes on.
     */
    private int trafficTag;
    private int timeout;
    private int priority;
    private int maxRetries;
    private List<String> headers;

    RequestBuilderImpl(
            com.melveren.org.chromium.net.NetRequest.Callback callback,
            Executor executor,
            CronetEngineBase engine) {
        this.engine = engine;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest build() {
        return engine.createNetRequest(
                callback, executor, trafficTag, headers, priority, maxRetries, timeout);
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest.Builder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest.Builder
            setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest.Builder
            setTrafficTag(int trafficTag) {
        this.trafficTag = trafficTag;
        return this;
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest.Builder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public com.melveren.org.chromium.net.NetRequest.Builder
            setHeaders(List<String> headers) {
        this.headers = headers;
        return this;
    }
}
