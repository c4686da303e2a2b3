/*
 * Shared stateless function that casts its single argument to AppComponents and returns
 * TaskUtils.fromComponents applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ProcessorInvoker implements Function1 {
    public static final ProcessorInvoker INSTANCE = new ProcessorInvoker();

    public ProcessorInvoker() {
    }

    @Override
    public Object invoke(Object object) {
        // An argument that is not an AppComponents makes this cast throw ClassCastException.
        return TaskUtils.fromComponents((AppComponents) object);
    }
}
