/*
 * Adapts IntHandlerOwner.handleInt to a Kotlin one-argument function by first converting the
 * argument to an int.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class IntInvoker implements Function1 {
    private final IntHandlerOwner owner;

    public IntInvoker(IntHandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Number argument throws ClassCastException, and null throws NullPointerException.
        return IntHandlerOwner.handleInt(this.owner, ((Number) obj).intValue());
    }
}
