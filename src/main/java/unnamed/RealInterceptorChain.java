/*
 * Runs a list of CallInterceptors in order. Each proceed call invokes the interceptor at index
 * with a new chain at index + 1, which shares the list, listener and tracer. That interceptor
 * calls proceed on the new chain to pass the request on, so the last one must build the response
 * itself. When a tracer is present, spans are recorded around each call, and each response is
 * checked for null and for a missing body.
 */
package unnamed;

import com.bytedance.retrofit2.HttpCall;

import java.util.Iterator;
import java.util.List;

public class RealInterceptorChain implements CallInterceptor.Chain {
    private static boolean logEnabled = false;
    private final List<CallInterceptor> interceptors;
    private final RequestMetrics tracer;
    private final ServiceMethodCall eventListener;
    private final HttpRequest request;
    private final int index;
    /**
     * Counts proceed calls on this chain instance only; each new next chain starts again at zero.
     */
    private int callCount;

    public RealInterceptorChain(List<CallInterceptor> interceptors, int index, HttpRequest request, ServiceMethodCall listener, RequestMetrics tracer) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.eventListener = listener;
        this.tracer = tracer;
    }

    @Override
    public RequestMetrics getMetrics() {
        return this.tracer;
    }

    @Override
    public CallResponse proceed(HttpRequest request) throws Exception {
        // Calling proceed past the last interceptor is an error; with 3 interceptors, a chain at
        // index 3 throws.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError();
        } else {
            // When proceed runs more than once on the same chain, every HttpCall in the list has
            // its executed flag reset first.
            ++this.callCount;
            if (this.callCount > 1) {
                Iterator<CallInterceptor> iterator = this.interceptors.iterator();

                while (iterator.hasNext()) {
                    Object interceptor = iterator.next();
                    if (interceptor instanceof HttpCall) {
                        ((HttpCall) interceptor).resetExecuted();
                    }
                }
            }

            // The request passed in, not this chain's own, is handed on, so an interceptor can
            // substitute a modified request.
            RealInterceptorChain next = new RealInterceptorChain(this.interceptors, this.index + 1, request, this.eventListener, this.tracer);
            CallInterceptor interceptor = this.interceptors.get(this.index);
            if (!logEnabled) {
                Logger17.debug("RealInterceptorChain", "interceptor = " + (interceptor != null ? interceptor.toString() : "") + " url = " + request.getUrl());
            }

            if (interceptor == null) {
                throw new NullPointerException("interceptor " + this.index + " is null");
            } else {
                if (this.tracer != null) {
                    this.tracer.endLastBeforeSpan();
                    this.tracer.addBeforeInterceptor(interceptor);
                }

                CallResponse response = interceptor.intercept(next);
                if (this.tracer != null) {
                    this.tracer.endLastAfterSpan();
                    // Once the interceptor at index returns, the after-span is credited to the
                    // interceptor before it, which resumes next; index 0 has no predecessor.
                    if (this.index > 0) {
                        this.tracer.addAfterInterceptor(this.interceptors.get(this.index - 1));
                    }
                }

                // Both null and bodiless responses fail here, so interceptors earlier in the list
                // can rely on getBody() being non-null.
                if (response == null) {
                    throw new NullPointerException("interceptor " + interceptor + " returned null");
                } else if (response.getBody() == null) {
                    throw new IllegalStateException("interceptor " + interceptor + " returned a ssResponse with no body");
                } else {
                    return response;
                }
            }
        }
    }

    @Override
    public HttpRequest request() {
        return this.request;
    }
}
