/*
 * Adapts a boolean to a one-argument Kotlin function that casts its argument and maps it with that
 * flag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class BooleanInvoker implements Function1 {
    private final boolean flag;

    public BooleanInvoker(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException when obj is not a CallableDescriptor2.
        return ResultMapper.mapDescriptor(this.flag, (CallableDescriptor2) obj);
    }
}
