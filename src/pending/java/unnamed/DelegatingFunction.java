/*
 * Kotlin one-argument function that casts its argument to FunctionDescriptor and returns
 * Container.mapDescriptor's result for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class DelegatingFunction implements Function1 {
    public static final DelegatingFunction INSTANCE = new DelegatingFunction();

    public DelegatingFunction() {
    }

    @Override // unnamed.Function1
    public Object invoke(Object opInsn) {
        return Container.mapDescriptor((FunctionDescriptor) opInsn);
    }
}
