package unnamed;

import kotlin.jvm.functions.Function1;
class DelegatingInvoker4 implements Function1 {
    final private dv5 delegate;

    /**
     * Every invoke call forwards to EventProcessor with this delegate.
     */
    public DelegatingInvoker4(dv5 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a MemberScope2, or the cast throws ClassCastException.
        return EventProcessor.process(delegate, (MemberScope2) p1);
    }
}
