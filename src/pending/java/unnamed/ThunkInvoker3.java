/*
 * Deferred call that holds a captured type and a request, and passes both to
 * CapturedType2.refineSupertypes each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ThunkInvoker3 implements Function0 {
    private final CapturedType2 capturedType;
    private final Request2 request;

    public ThunkInvoker3(CapturedType2 capturedType, Request2 request) {
        this.capturedType = capturedType;
        this.request = request;
    }

    @Override
    public Object invoke() {
       return CapturedType2.refineSupertypes(capturedType, request);
    }
}
