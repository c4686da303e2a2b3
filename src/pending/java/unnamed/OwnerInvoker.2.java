/*
 * Adapts FqNameHandler.handle to a one-argument function bound to a fixed owner; a non-FqName
 * argument throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class OwnerInvoker implements Function1 {
    private final FqNameHandler owner;

    public OwnerInvoker(FqNameHandler owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        return FqNameHandler.handle(this.owner, (FqName) obj);
    }
}
