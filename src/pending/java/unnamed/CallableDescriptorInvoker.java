/*
 * Adapts CallableDescriptorMapper.map to a Kotlin one-argument function; an argument that is not a
 * CallableDescriptor2 fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class CallableDescriptorInvoker implements Function1 {
    public static final CallableDescriptorInvoker INSTANCE = new CallableDescriptorInvoker();

    @Override
    public Object invoke(Object obj) {
        return CallableDescriptorMapper.map((CallableDescriptor2) obj);
    }

    public CallableDescriptorInvoker() {
    }
}
