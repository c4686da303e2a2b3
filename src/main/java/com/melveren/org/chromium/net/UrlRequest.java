/*
 * Declares an abstract URL request. A builder sets the method, headers, timeouts, and redirect and
 * retry limits, build produces the request, and start, read, redirectTo, cancel and release drive
 * it. Results come back through UrlRequestCallback, which reports the response start, each
 * completed read with its byte count, metrics, failure and redirects.
 */
package com.melveren.org.chromium.net;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public abstract class UrlRequest {

    public static abstract class UrlRequestBuilder {
        public abstract UrlRequestBuilder setFollowRedirects(boolean follow);

        public abstract UrlRequestBuilder setPriority(int priority);

        public abstract UrlRequestBuilder setReadTimeout(long timeout);

        public abstract UrlRequest build();

        public abstract UrlRequestBuilder setHeaders(Map<String, String> headers);

        public abstract UrlRequestBuilder setAllowedDomains(List<String> domains);

        public abstract UrlRequestBuilder setCacheEnabled(boolean enabled);

        public abstract UrlRequestBuilder setExtraHeaders(Map<String, String> headers);

        public abstract UrlRequestBuilder setMethod(String method);

        public abstract UrlRequestBuilder setMaxRedirects(int maxRedirects);

        public abstract UrlRequestBuilder setRetryCount(int retryCount);

        public abstract UrlRequestBuilder setTimeoutMillis(long timeoutMillis);

        public abstract UrlRequestBuilder setUploadContentType(String contentType);
    }

    public static abstract class UrlRequestCallback {
        public abstract void onResponseStarted(UrlRequest urlRequest, int statusCode, String statusText, String protocol);

        /**
         * This hook is declared to throw Exception, so the code that delivers reads must handle
         * checked failures raised by the callback.
         */
        public abstract void onReadCompleted(UrlRequest urlRequest, ByteBuffer byteBuffer, int bytesRead) throws Exception;

        public abstract void onRequestMetrics(UrlRequest urlRequest, String url, long startTime, long endTime, boolean success);

        public abstract void onFailed(UrlRequest urlRequest, int errorCode, String message);

        /**
         * Unlike the other hooks this one has an empty body, so subclasses need not override it,
         * and a callback that does not override it ignores redirects.
         */
        public void onRedirectReceived(UrlRequest urlRequest, String newLocation) {
        }
    }

    public abstract void cancel();

    public abstract boolean isDone();

    public abstract void read(ByteBuffer byteBuffer);

    public abstract void redirectTo(String url);

    public abstract void release();

    public abstract void start();
}
