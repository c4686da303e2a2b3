/*
 * Wraps another Function1 so each invoke hands it and the uo4 argument to
 * MethodDispatcher.invokeWith, returning that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class WrappingInvoker
implements Function1<uo4, Void> {
    private final Function1 delegate;

    public WrappingInvoker(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Void invoke(uo4 descriptor) {
        return MethodDispatcher.invokeWith(this.delegate, descriptor);
    }
}
