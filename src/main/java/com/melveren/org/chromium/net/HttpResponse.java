/*
 * Describes a finished HTTP response as abstract accessors for the status code, the URL, the
 * originating request and cache metadata. ResponseCallback delivers a response together with the
 * Executor it should run on. ResponseCallback is the only part with concrete code: it stores the
 * executor given at construction and hands it back unchanged. Any accessor marked Nullable may
 * return null, so callers must check before use.
 */
package com.melveren.org.chromium.net;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.concurrent.Executor;

import unnamed.AbstractIOException;
import unnamed.RequestInfo;

public abstract class HttpResponse {

    /**
     * Cache metadata uses boxed Long, Integer and Date types so that null can mean the value is
     * absent, which a primitive zero could not express. Only the three boolean flags are
     * primitives and so can never be null.
     */
    public static abstract class CacheInfo {
        @Nullable
        public abstract Date getDeadline();

        public abstract boolean isMustRevalidate();

        @Nullable
        public abstract Date getNotModifiedSince();

        @Nullable
        public abstract Date getCreatedAt();

        @Nullable
        public abstract Date getLastModified();

        @Nullable
        public abstract String getVary();

        @Nullable
        public abstract Date getValidUntil();

        @Nullable
        public abstract Date getServerDate();

        @Nullable
        public abstract Long getMinFresh();

        @Nullable
        public abstract Date getHeaderDate();

        @Nullable
        public abstract Date getReceivedTime();

        @Nullable
        public abstract Long getMinStale();

        @Nullable
        public abstract Long getMaxStale();

        public abstract boolean isPublic();

        @Nullable
        public abstract Date getRequestTime();

        @Nullable
        public abstract Date getRetryAfter();

        @Nullable
        public abstract Date getFirstSeen();

        @Nullable
        public abstract Long getStaleWhileRevalidate();

        @Nullable
        public abstract Date getExpires();

        @Nullable
        public abstract Integer getRetryCount();

        @Nullable
        public abstract String getContentType();

        @Nullable
        public abstract Long getContentLength();

        @Nullable
        public abstract Date getStaleAt();

        @Nullable
        public abstract String getEtag();

        @Nullable
        public abstract Long getSMaxAge();

        @Nullable
        public abstract Date getResponseTime();

        @Nullable
        public abstract Long getMaxAge();

        public abstract boolean isNoStore();

        @Nullable
        public abstract Long getAge();
    }

    public static abstract class ResponseCallback {
        private final Executor mExecutor;

        public ResponseCallback(Executor executor) {
            // Rejecting null here means a callback can never exist without an executor, so
            // getExecutor needs no null check. The exception thrown is IllegalStateException, not
            // an argument exception.
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            mExecutor = executor;
        }

        public abstract void onRequestFinished(HttpResponse httpResponse);

        public Executor getExecutor() {
            return mExecutor;
        }
    }

    @Nullable
    public abstract AbstractIOException getCertificate();

    public abstract CacheInfo getCacheInfo();

    @Nullable
    public abstract RequestInfo getRequest();

    public abstract int getStatusCode();

    public abstract String getUrl();
}
