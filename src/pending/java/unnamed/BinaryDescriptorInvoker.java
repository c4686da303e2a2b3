/*
 * Adapts BoundsChecker.check to a Kotlin two-argument function, casting both arguments to
 * Descriptor; INSTANCE is a reusable shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
class BinaryDescriptorInvoker implements Function2 {
    public static final BinaryDescriptorInvoker INSTANCE = new BinaryDescriptorInvoker();

    @Override
    public Object invoke(Object obj, Object obj2) {
        return BoundsChecker.check((Descriptor) obj, (Descriptor) obj2);
    }

    public BinaryDescriptorInvoker() {
    }
}
