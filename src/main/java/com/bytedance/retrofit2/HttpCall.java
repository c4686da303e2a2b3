/*
 * Performs the final network step of an interceptor chain: it takes the chain's request, runs a
 * network call built by the service method's call factory, and converts the raw response into a
 * CallResponse through the service method. The executed flag is checked and set under this
 * object's monitor, so each instance runs once until resetExecuted clears it. Cancellation may
 * arrive from another thread before the network call exists; the volatile canceled flag is checked
 * again after creation so the call is still cancelled. Collection and request-info calls are
 * forwarded to the network call when it supports them.
 */
package com.bytedance.retrofit2;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.Collectable;
import unnamed.TypedBody;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.CallInterceptor;
import unnamed.NetworkCall;
import unnamed.RequestCancelListener;
import unnamed.RequestInfoProvider;
import unnamed.RequestMetrics;
import unnamed.CallResponse;
import unnamed.HttpHeader;

public class HttpCall<T> implements CallInterceptor, Collectable, RequestInfoProvider {
    /**
     * Supplies the call factory used to build the network call and the converter used for
     * successful bodies.
     */
    private final ServiceMethod<T> serviceMethod;
    private volatile boolean canceled;
    @Nullable
    private Throwable creationFailure;
    @Nullable
    private HttpRequest request;
    private volatile boolean executed;
    @Nullable
    private volatile NetworkCall rawCall;
    /**
     * Only a positive value is applied to the network call; zero or a negative value leaves it
     * unthrottled.
     */
    private volatile long throttleNetSpeed;

    public HttpCall(ServiceMethod<T> serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    /**
     * A new network call is built for each intercept run from the factory returned by
     * serviceMethod.callFactory.get().
     */
    private NetworkCall createRawCall(HttpRequest request) throws IOException {
        NetworkCall call = this.serviceMethod.callFactory.get().newSsCall(request);
        return call;
    }

    private RawHttpResponse executeRawCall(NetworkCall call, RequestMetrics metrics) throws IOException {
        if (metrics != null) {
            // Stamped immediately before the blocking execute so metrics can separate network time
            // from setup time.
            metrics.executeCallStart = SystemClock.uptimeMillis();
        }

        RawHttpResponse response = call.execute();
        return response;
    }

    /**
     * Clears only the once-only guard; a stored creationFailure still makes the next intercept
     * rethrow it.
     */
    public synchronized void resetExecuted() {
        executed = false;
    }

    /**
     * The flag is set before the null check so that, if the network call does not exist yet,
     * intercept sees the flag after creating it and cancels it then.
     */
    public void cancel() {
        canceled = true;
        if(this.rawCall != null) {
            this.rawCall.cancel();
        }

    }

    /**
     * Unlike cancel, the flag takes the given value, so passing false clears it; the network call
     * is told only if it implements RequestCancelListener.
     */
    public void cancelWithReason(boolean canceled, Throwable exception, boolean keepLiveStream) {
        this.canceled = canceled;
        if(this.rawCall != null && this.rawCall instanceof RequestCancelListener) {
            ((RequestCancelListener)this.rawCall).cancelNormalRequest(exception, keepLiveStream);
        }

    }

    public synchronized boolean isExecuted() {
        return executed;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Status 200 to 299 yields success, with a converted body except for 204 and 205, which give a
     * null body; any other status, e.g. 404, yields an error response carrying the unconverted raw
     * body.
     */
    CallResponse<T> parseResponse(RawHttpResponse httpResponse, RequestMetrics metrics) throws IOException {
        if(httpResponse == null) {
            throw new IOException("SsResponse is null");
        }

        TypedBody rawBody = httpResponse.getBody();
        int statusCode = httpResponse.getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            // 204 No Content and 205 Reset Content carry no body to convert.
            if(statusCode != 204 && statusCode != 205) {
                try {
                    if(metrics != null) {
                        metrics.responseParseStart = SystemClock.uptimeMillis();
                    }

                    T body = this.serviceMethod.toResponse(rawBody);
                    if(metrics != null) {
                        metrics.responseParseEnd = SystemClock.uptimeMillis();
                    }

                    return CallResponse.success(body, httpResponse);
                } catch (Throwable e) {
                    if(metrics != null) {
                        // A failed conversion turns off keepAlive in the metrics, and the original
                        // throwable is rethrown to the caller unchanged.
                        metrics.keepAlive = false;
                    }

                    Log.i("ToResponseLog", "toResponse failed");
                    throw e;
                }
            }

            return CallResponse.success(null, httpResponse);
        }

        return CallResponse.error(rawBody, httpResponse);
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    @Override
    public void doCollect() {
        // Does nothing before intercept has built a network call, because instanceof is false for
        // null.
        if (this.rawCall instanceof Collectable) {
            ((Collectable)this.rawCall).doCollect();
        }
    }

    @Override
    public Object getRequestInfo() {
        // Returns null both before a network call exists and when it does not provide request
        // info.
        if (rawCall instanceof RequestInfoProvider) {
            return ((RequestInfoProvider) rawCall).getRequestInfo();
        }

        return null;
    }

    @Override
    public CallResponse intercept(Chain chain) throws Exception {
        RequestMetrics metrics = chain.getMetrics();
        if(metrics != null) {
            metrics.callServerInterceptTime = System.currentTimeMillis();
        }

        long startTime = SystemClock.uptimeMillis();
        // Kept in a field so getRequest can return the request after intercept has run.
        this.request = chain.request();
        if(metrics != null) {
            metrics.retryTimes = this.request.getTimeout();
            metrics.priority = this.request.getMaxRetries();
        }

        // Check and set happen in one synchronized block so two concurrent intercept calls cannot
        // both proceed.
        synchronized(this) {
            if(this.executed) {
                throw new IllegalStateException("Already executed.");
            }

            this.executed = true;
        }

        // An earlier creation failure is rethrown as is when it is an IOException and wrapped in
        // an Exception otherwise.
        if(this.creationFailure != null) {
            if(this.creationFailure instanceof IOException) {
                throw (IOException)this.creationFailure;
            } else {
                throw new Exception(this.creationFailure);
            }
        } else {
            if(this.request != null) {
                this.request.setListener(metrics);
            }

            try {
                this.rawCall = this.createRawCall(this.request);
                if(this.throttleNetSpeed > 0L) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    this.rawCall.setThrottleNetSpeed(this.throttleNetSpeed);
                    if (metrics != null) {
                        metrics.setSpeed = SystemClock.uptimeMillis() - uptimeMillis;
                    }
                }
            } catch (IOException e) {
                // Each branch records the failure before rethrowing so later runs fail fast; a
                // throwable that is not an Exception, such as an Error, is wrapped.
                this.creationFailure = e;
                throw e;
            } catch (RuntimeException e) {
                this.creationFailure = e;
                throw e;
            } catch (Throwable e) {
                this.creationFailure = e;
                if (e instanceof Exception) {
                    throw (Exception) e;
                }
                throw new Exception(e);
            }

            // Applies a cancel that arrived while the network call was still being built, before
            // it is executed.
            if(this.canceled) {
                this.rawCall.cancel();
            }

            if(metrics != null) {
                // Records the time from entering intercept up to the moment just before execution.
                metrics.requestTimings.put("CallServerInterceptor", Long.valueOf(SystemClock.uptimeMillis() - startTime));
                List<HttpHeader> connection = this.request.getHeadersByName("content-encoding");
                if(connection != null && connection.size() > 0) {
                    metrics.path = this.request.getHeadersByName("content-encoding").get(0).getSecond();
                }

                metrics.endLastBeforeSpan();
            }

            // Blocks the calling thread until the network call returns its raw response.
            RawHttpResponse response = this.executeRawCall(this.rawCall, metrics);
            if (metrics != null) {
                metrics.finished = true;
            }

            if(metrics != null) {
                List<HttpHeader> encodings = response.getHeaders("content-encoding");
                if(encodings != null) {
                    metrics.host = encodings.get(0).getSecond();
                }

                metrics.addAfterInterceptor(this);
            }

            // startTime is reused here so that the response timing covers parsing alone.
            startTime = SystemClock.uptimeMillis();
            CallResponse<T> result = this.parseResponse(response, metrics);
            if(metrics != null) {
                metrics.responseTimings.put("CallServerInterceptor", Long.valueOf(SystemClock.uptimeMillis() - startTime));
            }

            return result;
        }
    }
}
