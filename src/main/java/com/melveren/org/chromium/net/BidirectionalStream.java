/*
 * Declares the abstract contract for a two-way byte stream: a caller configures it, calls start,
 * moves data with write and read, and ends its side with sendEndOfStream or aborts with cancel.
 * Progress arrives through BidirectionalStreamCallback, whose hooks receive the stream itself, so
 * one callback object can serve several streams. The class holds no state. Concrete subclasses
 * supply every abstract method, while setPriorityHint and flush do nothing unless overridden.
 */
package com.melveren.org.chromium.net;

import java.nio.ByteBuffer;

import unnamed.AbstractIOException;
import unnamed.RequestInfo;

public abstract class BidirectionalStream {

    public static abstract class StatusListener {
        public abstract void onStatus(int status);
    }

    public static abstract class BidirectionalStreamCallback {
        public abstract void onSucceeded(BidirectionalStream bidirectionalStream, RequestInfo requestInfo);

        public abstract void onResponseHeadersReceived(BidirectionalStream bidirectionalStream, HttpResponse httpResponse);

        public abstract void onUrlResponse(String url, HttpResponse httpResponse);

        /**
         * The redirect, read and write hooks may throw checked exceptions, so whatever invokes
         * them has to catch Exception rather than only runtime errors.
         */
        public abstract void onRedirect(BidirectionalStream bidirectionalStream, RequestInfo requestInfo, String location, String reason) throws Exception;

        public abstract void onReadCompleted(BidirectionalStream bidirectionalStream, RequestInfo requestInfo, ByteBuffer byteBuffer) throws Exception;

        public abstract void onWriteCompleted(BidirectionalStream bidirectionalStream, RequestInfo requestInfo, String message) throws Exception;

        public abstract void onStreamReady(BidirectionalStream bidirectionalStream, RequestInfo requestInfo);

        public abstract void onResponseReceived(BidirectionalStream bidirectionalStream, RequestInfo requestInfo, AbstractIOException abstractIOException);
    }

    public static abstract class BidirectionalStreamBuilder {
        public abstract BidirectionalStreamBuilder setFlushThreshold(int threshold);

        public abstract BidirectionalStreamBuilder setRetries(int retries);

        public abstract BidirectionalStreamBuilder setDelay(int delay);

        public abstract BidirectionalStreamBuilder setBufferSize(int size);
    }

    public abstract void addHeader(String name, String value);

    public abstract void cancel();

    public abstract String getNegotiatedProtocol();

    public abstract void read();

    public abstract void sendEndOfStream();

    public abstract void setMaxBytes(long maxBytes);

    /**
     * The body is empty, so on a subclass that does not override it this call has no effect and
     * callers cannot rely on it to change scheduling.
     */
    public void setPriorityHint(int priority) {
    }

    public abstract void setDeadline(long deadline);

    public abstract void setCompressionLevel(int level);

    public abstract void setHeader(String name, String value);

    public abstract void setIdleTimeout(long timeout);

    public abstract void setTagUid(int uid);

    public abstract void start();

    public abstract void write(ByteBuffer byteBuffer);

    /**
     * This is also empty by default, so on a subclass that does not override it, calling flush
     * after write changes nothing.
     */
    public void flush() {
    }
}
