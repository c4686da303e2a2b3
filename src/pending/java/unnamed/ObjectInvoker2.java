/*
 * Adapts a Delegate to a Kotlin one-argument function by casting the argument to Event and passing
 * both to ProxyUtils.resolvePrimitiveArrayType.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ObjectInvoker2 implements Function1 {
    private final Delegate delegate;

    public ObjectInvoker2(Delegate function1) {
        this.delegate = function1;
    }
    @Override
    public Object invoke(Object p1) {
        return ProxyUtils.resolvePrimitiveArrayType(delegate, (Event) p1);
    }

}
