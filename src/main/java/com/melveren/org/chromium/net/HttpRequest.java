/*
 * Declares an abstract HTTP request that is configured through a chained builder, created with
 * build, driven with start and stopped with cancel. RedirectHandler has a single method, so a
 * lambda can receive the request and its redirect URL.
 */
package com.melveren.org.chromium.net;

import java.util.List;

public abstract class HttpRequest {

    public static abstract class HttpRequestBuilder {
        public abstract HttpRequestBuilder setPriority(int priority);

        public abstract HttpRequest build();

        public abstract HttpRequestBuilder setTrafficStatsTag(int tag);

        public abstract HttpRequestBuilder setConnectTimeout(int timeout);

        public abstract HttpRequestBuilder setMaxRetries(int maxRetries);

        public abstract HttpRequestBuilder setHeaders(List<String> headers);
    }

    public interface RedirectHandler {
        void onRedirect(HttpRequest httpRequest, String url);
    }

    public abstract void addHeader(String name, String value);

    public abstract void cancel();

    public abstract void start();
}
