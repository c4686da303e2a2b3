/*
 * Builds an HTTP request from a service method and its arguments, runs it through the service
 * method's interceptors followed by the raw HttpCall, and reports timing and outcome to a static
 * ApiMonitor. execute runs the call synchronously on the caller's thread. enqueue builds the
 * request first, offers it to a static CallDispatcher, and otherwise runs a StreamingTask on the
 * service method's callback executor. Both paths write timestamps into a per-call RequestMetrics
 * copy, and when a dispatcher is set they call onCallEnd with the wrapped request once the call
 * ends. The dispatcher and monitor are shared by every instance and are set through static
 * setters.
 */
package com.bytedance.retrofit2;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.common.utility.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.Collectable;
import unnamed.ServiceMethodCall;
import unnamed.CallResponse;
import unnamed.StreamingTask;
import unnamed.ApiCallback;
import unnamed.RealInterceptorChain;
import unnamed.CallInterceptor;
import unnamed.RequestInfoProvider;
import unnamed.HttpHeader;
import unnamed.HttpRequest;
import unnamed.ReportableException;
import unnamed.RequestMetrics;
import unnamed.ApiReportException;
import unnamed.ExtendedCallback;

/**
 * Call 实现：构建请求，经拦截器链执行，并把耗时和结果上报给监控
 */
public class ServiceMethodCallImpl<T> implements ServiceMethodCall<T>, Collectable, RequestInfoProvider {
    private final ServiceMethod<T> serviceMethod;
    private final Object[] arguments;
    // 用于取消cancel的RawCall
    private final HttpCall rawCall;
    /**
     * The built request. It is assigned by execute, enqueue, the task's run or lazily by
     * request(), and may later be replaced by the dispatcher's wrapRequest or by addStateDelay.
     */
    private HttpRequest request;
    /**
     * The request returned by wrapRequest, which is passed to onCallEnd. It is still null if
     * toRequest threw before wrapping.
     */
    private HttpRequest lastRequest = null;

    /**
     * Static, so one dispatcher and one monitor apply to all calls. Either may be null, in which
     * case its hooks are skipped.
     */
    private static CallDispatcher callDispatcher;
    private static ApiMonitor apiMonitor;
    /**
     * A copy of the service method's call context, so each call records its timings in its own
     * metrics object.
     */
    private final RequestMetrics callInfo;

    /**
     * Wall-clock start in milliseconds, passed to the monitor as the start time. Elapsed durations
     * are measured separately with uptimeMillis.
     */
    private long startTime;

    ServiceMethodCallImpl(ServiceMethod<T> serviceMethod, Object[] arguments) {
        this.serviceMethod = serviceMethod;
        this.arguments = arguments;
        // The raw call is the last link of the interceptor chain. Cancel, collect, isExecuted and
        // isCanceled are all delegated to it.
        this.rawCall = new HttpCall<T>(serviceMethod);
        this.callInfo = serviceMethod.getCallContext().copy();
    }

    public RequestMetrics getCallInfo() {
        return callInfo;
    }

    /**
     * 把 state-delay 头加到请求上（仅在设置了延迟时）
     */
    private HttpRequest addStateDelay(HttpRequest request, RequestMetrics callInfo) {
        // A negative stateDelayTime means no header is added. A value of 0 still adds
        // "state-delay: 0".
        if (callInfo.stateDelayTime >= 0) {
            HttpRequest.Builder builder = request.newBuilder();
            List<HttpHeader> headers = new ArrayList<>();
            headers.addAll(request.getHeaders()); // This may cause headers redundant but do not influence the result
            headers.add(new HttpHeader("state-delay", String.valueOf(callInfo.stateDelayTime)));
            builder.setHeaders(headers);
            request = builder.build();
        }
        return request;
    }

    /**
     * Expects request to be set already. It runs the chain synchronously and attaches the same
     * metrics object to the response it returns.
     */
    CallResponse executeRequest() throws Exception {
        final RequestMetrics requestMetrics = callInfo;
        requestMetrics.waitEndTime = SystemClock.uptimeMillis();
        if (Logger.debug()) {
            Logger.d("SsHttpCall", "real send " + request.getPath());
        }

        List<CallInterceptor> interceptors = new LinkedList<>();
        // The service method's interceptors are skipped when the request reports
        // isMelverenFeaturesBypassed, and then only the raw call runs.
        if (!this.request().isMelverenFeaturesBypassed()) {
            interceptors.addAll(serviceMethod.interceptors);
        }
        // Appended last so it performs the actual exchange after every other interceptor has had
        // the request.
        interceptors.add(rawCall);

        // The state-delay header is added only when debug logging is on.
        if (Logger.debug()) {
            request = addStateDelay(request, requestMetrics);
        }
        requestMetrics.appRequestStartTime = startTime;
        requestMetrics.beforeAllInterceptTime = System.currentTimeMillis();
        request.setListener(requestMetrics);
        // The chain starts at index 0, so interceptors run in list order and end at rawCall.
        CallResponse ret = new RealInterceptorChain(interceptors, 0, request, this, requestMetrics).proceed(request);
        ret.setRequestMetrics(requestMetrics);
        return ret;
    }

    @Override
    public void enqueue(final ApiCallback<T> callback) {
        final RequestMetrics callInfo = this.callInfo;
        callInfo.enqueueStartTime = SystemClock.uptimeMillis();
        callInfo.enqueueStartNanos = System.nanoTime();

        startTime = System.currentTimeMillis();

        // The timestamps above are set before this check, so they are recorded even for a null
        // callback.
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }

        if (rawCall != null && rawCall.isExecuted()) {
            throw new IllegalStateException("Already executed.");
        }

        final Executor callbackExecutor = serviceMethod.callbackExecutor;
        // Only an ExtendedCallback is handed to toRequest and receives afterResponse. Other
        // callbacks get null here.
        final ExtendedCallback<T> typedCallbackRef =
                callback instanceof ExtendedCallback ? ((ExtendedCallback) callback) : null;

        // This task is run either by the dispatcher (when tryDispatch accepts it) or by the
        // callback executor.
        Runnable dispatchRunnable = new StreamingTask() {
            @Override
            public int getIndex() {
                return 0;
            }

            @Override
            public RequestMetrics getOutput() {
                return ServiceMethodCallImpl.this.getCallInfo();
            }

            @Override
            public boolean isStreaming() {
                return serviceMethod.isStreaming;
            }

            @Override
            public int priority() {
                // Once a request exists its getTimeout() value is returned. Before that, the
                // service method's priority is used.
                if (request != null) {
                    return request.getTimeout();
                }
                return serviceMethod.priority;
            }

            @Override
            public void run() {
                CallResponse response;
                try {
                    // The request is built only if it is still null, so the request built and
                    // wrapped in enqueue is reused.
                    if (request == null) {
                        callInfo.requestParseStart = SystemClock.uptimeMillis();
                        request = serviceMethod.toRequest(typedCallbackRef, arguments);
                        callInfo.requestParseEnd = SystemClock.uptimeMillis();
                    }
                    response = executeRequest();
                } catch (Throwable e) {  // notice: this may not be error
                    try {
                        callInfo.readTime = SystemClock.uptimeMillis();
                        notifyFailure(e);
                        callInfo.connectTime = SystemClock.uptimeMillis();
                        reportError(e, true);
                    } finally {
                        if (callDispatcher != null) {
                            callDispatcher.onCallEnd(lastRequest);
                        }
                    }
                    return;
                }
                // On success the dispatcher is told the call ended before the callback runs.
                if (callDispatcher != null) {
                    callDispatcher.onCallEnd(lastRequest);
                }
                callInfo.readTime = SystemClock.uptimeMillis();
                notifyResponse(response);
                callInfo.connectTime = SystemClock.uptimeMillis();
                // Streaming calls are not reported as successful here.
                if (!isStreaming()) {
                    reportSuccess(response, true);
                }
            }

            // Exceptions thrown by the callback are printed and swallowed, so reporting and
            // onCallEnd still run.
            private void notifyFailure(Throwable t) {
                try {
                    callback.onFailure(ServiceMethodCallImpl.this, t);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            private void notifyResponse(CallResponse<T> response) {
                try {
                    callback.onResponse(ServiceMethodCallImpl.this, response);
                    // afterResponse runs only if onResponse returned normally. An exception in
                    // onResponse skips it.
                    if (typedCallbackRef != null) {
                        typedCallbackRef.afterResponse(ServiceMethodCallImpl.this, response);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };

        // The request is built eagerly on the calling thread, so build errors surface before any
        // dispatching.
        try {
            callInfo.requestParseStart = SystemClock.uptimeMillis();
            request = serviceMethod.toRequest(typedCallbackRef, arguments);
            if (Logger.debug()) {
                Logger.d("SsHttpCall", "get enqueue " + request.getPath());
            }
            callInfo.requestParseEnd = SystemClock.uptimeMillis();
            if (callDispatcher != null) {
                request = lastRequest = callDispatcher.wrapRequest(request);
                // When tryDispatch returns true the dispatcher takes over running
                // dispatchRunnable, and the executor is not used.
                if (callDispatcher.tryDispatch(request, callInfo, callbackExecutor, dispatchRunnable)) {
                    return;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callback.onFailure(ServiceMethodCallImpl.this, throwable);
            reportError(throwable, true);
            if (callDispatcher != null) {
                callDispatcher.onCallEnd(lastRequest);
            }
            return;
        }

        // Reached when there is no dispatcher or it declined. The task then runs on the service
        // method's callback executor.
        callbackExecutor.execute(dispatchRunnable);
    }

    @Override
    public void cancel() {
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    @Override
    public void doCollect() {
        if (rawCall != null) {
            rawCall.doCollect();
        }
    }

    @Override
    public ServiceMethodCallImpl<T> clone() {
        return new ServiceMethodCallImpl<>(serviceMethod, arguments);
    }

    @Override
    public CallResponse<T> execute() throws Exception {
        RequestMetrics callInfo = this.callInfo;
        callInfo.executeStartTime = SystemClock.uptimeMillis();
        callInfo.executeStartNanos = System.nanoTime();

        startTime = System.currentTimeMillis();
        callInfo.requestParseStart = SystemClock.uptimeMillis();
        try {
            // No callback exists in synchronous mode, so toRequest gets null.
            request = serviceMethod.toRequest(null, arguments);
        } catch (Exception e) {
            Log.i("ToRequestLog", "catch and rethrow build ex in execute()");
            throw e;
        }
        callInfo.requestParseEnd = SystemClock.uptimeMillis();
        if (Logger.debug()) {
            Logger.d("SsHttpCall", "get execute " + request.getPath());
        }

        CallResponse<T> ret;
        try {
            if (callDispatcher != null) {
                request = lastRequest = callDispatcher.wrapRequest(request);
                // onCallPrepare may throw. That lands in the catch below, which reports the error
                // and still calls onCallEnd.
                callDispatcher.onCallPrepare(request, callInfo);
            }
            ret = executeRequest();
            callInfo.sendTime = SystemClock.uptimeMillis();
            if (!serviceMethod.isStreaming) {
                // false measures elapsed time from executeStartTime.
                reportSuccess(ret, false);
            }
        } catch (Throwable e) {
            try {
                callInfo.sendTime = SystemClock.uptimeMillis();
                reportError(e, false);
                // The original throwable is rethrown after reporting. onCallEnd in the finally
                // block runs on both outcomes.
                throw e;
            } finally {
                if (callDispatcher != null) {
                    callDispatcher.onCallEnd(lastRequest);
                }
            }
        }
        if (callDispatcher != null) {
            callDispatcher.onCallEnd(lastRequest);
        }
        return ret;
    }

    /**
     * readBodyAfterReturn chooses the base time: true uses enqueueStartTime, false uses
     * executeStartTime. For example, a base of 1000 and a current uptime of 1350 report 350 ms.
     * Nothing is done when no monitor is set.
     */
    private void reportError(Throwable e, boolean readBodyAfterReturn) {
        if (apiMonitor == null) {
            return;
        }

        long time = readBodyAfterReturn ? callInfo.enqueueStartTime : callInfo.executeStartTime;
        long wholeRequestElapsedTime = SystemClock.uptimeMillis() - time;
        // An ApiReportException carries its own url, trace code and info, and can trigger an OK
        // report, an error report or both, but only when needReport is set.
        if (e instanceof ApiReportException) {
            ApiReportException strategyError = (ApiReportException) e;
            if (strategyError.needReport) {
                if (strategyError.reportMonitorOk) {
                    apiMonitor.monitorApiOK(wholeRequestElapsedTime, startTime, strategyError.url, strategyError.traceCode, strategyError.infoObj);
                }
                if (strategyError.reportMonitorError) {
                    apiMonitor.monitorApiError(wholeRequestElapsedTime, startTime, strategyError.url, strategyError.traceCode, strategyError.infoObj, e);
                }
            }
        } else if (callInfo.finished) {
            callInfo.exception = e;
            handleCallState(false, null, false);
        } else {
            // A ReportableException is passed on only when shouldReport() is true.
            if (e instanceof ReportableException) {
                if (((ReportableException) e).shouldReport()) {
                    handleCallState(false, e, false);
                }
            } else {
                // Any other throwable is forwarded, with finished=true, only when the monitor asks
                // for all errors.
                if (apiMonitor.isAllErrorReport()) {
                    handleCallState(false, e, true);
                }
            }
        }
    }

    private void reportSuccess(CallResponse<T> response2, boolean finalSuccess) {
        // Canceled calls are not reported as successful.
        if (apiMonitor == null || isCanceled()) {
            return;
        }

        long time = finalSuccess ? callInfo.enqueueStartTime : callInfo.executeStartTime;
        long wholeRequestElapsedTime = SystemClock.uptimeMillis() - time;
        // The url, trace code and extra info all come from the raw response.
        apiMonitor.monitorApiOK(wholeRequestElapsedTime, startTime, response2.getRawResponse().getUrl(), response2.getRawResponse().getTraceCode(), response2.getRawResponse().getExtraInfo());
    }

    @Override
    public synchronized boolean isExecuted() {
        return rawCall != null && rawCall.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return rawCall != null && rawCall.isCanceled();
    }

    @Override
    public HttpRequest request() {
        // The raw call's request is preferred once it has one. Otherwise the locally built request
        // is returned or lazily built.
        if(rawCall!= null) {
            HttpRequest rawRequest = rawCall.getRequest();
            if (rawRequest != null) {
                return rawRequest;
            }
        }
        if (request == null) {
            try {
                RequestMetrics callInfo = this.callInfo;
                callInfo.requestParseStart = SystemClock.uptimeMillis();
                Log.i("ToRequestLog", "before toRequest");
                // 仅toRequest，不包括inteceptor.intercept过程
                request = serviceMethod.toRequest(null, arguments);
                if (request != null) {
                    Log.i("ToRequestLog", "originalRequest build success.");
                } else {
                    Log.i("ToRequestLog", "originalRequest build failed.");
                }
                callInfo.requestParseEnd = SystemClock.uptimeMillis();
            } catch (RuntimeException e) { // Do not swallow runtime exceptions.
                throw e;
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return request;
    }

    @Override
    public Object getRequestInfo() {
        return rawCall != null ? rawCall.getRequestInfo() : null;
    }

    public static void setCallDispatcher(CallDispatcher callDispatcher) {
        ServiceMethodCallImpl.callDispatcher = callDispatcher;
    }

    public static void setApiMonitor(ApiMonitor apiMonitor) {
        ServiceMethodCallImpl.apiMonitor = apiMonitor;
    }

    public interface CallState {
    }

    public interface ApiMonitor {
        /**
         * Callers pass the request url as apiName, the trace code as state and the info object as
         * msg.
         */
        void monitorApiOK(long duration, long startTime, String apiName, String state, Object msg);

        void monitorApiError(long duration, long startTime, String apiName, String state, Object msg, Throwable error);

        boolean isAllErrorReport();
    }

    /**
     * wrapRequest 在请求构建后对其做调整；onCallPrepare 在同步执行前回调；
     * tryDispatch 可在 enqueue 中接管分发；onCallEnd 在调用结束时回调。
     */
    public interface CallDispatcher {
        HttpRequest wrapRequest(HttpRequest request);

        void onCallPrepare(HttpRequest request, RequestMetrics callInfo) throws Exception;

        boolean tryDispatch(HttpRequest request, RequestMetrics callInfo, Executor callbackExecutor, Runnable runnable) throws Exception;

        void onCallEnd(HttpRequest lastRequest);
    }

    /**
     * Forwards the cancel flag, throwable and finished flag to the raw call's cancelWithReason. It
     * does nothing if there is no raw call.
     */
    public void handleCallState(boolean canceled, Throwable throwable, boolean finished) {
        if (rawCall != null) {
            rawCall.cancelWithReason(canceled, throwable, finished);
        }
    }
}
