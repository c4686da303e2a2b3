/*
 * Wraps ResultConverter2.convert as a Kotlin Function1, casting its argument to Descriptor first.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class DescriptorInvoker implements Function1 {
    public static final DescriptorInvoker INSTANCE = new DescriptorInvoker();

    @Override
    public Object invoke(Object obj) {
        return ResultConverter2.convert((Descriptor) obj);
    }

    public DescriptorInvoker() {
    }
}
