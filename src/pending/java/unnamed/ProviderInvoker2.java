/*
 * Adapts a DescriptorRenderer2 as a Kotlin one-argument function. invoke casts its argument to
 * ClassSignatures.ClassBuilder.MethodBuilder and passes it with the target to
 * MessageDispatcher.dispatch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ProviderInvoker2 implements Function1 {
    private final DescriptorRenderer2 target;

    public ProviderInvoker2(DescriptorRenderer2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        DescriptorRenderer2 target = this.target;
        return MessageDispatcher.dispatch(target, (ClassSignatures.ClassBuilder.MethodBuilder) input);
    }
}
