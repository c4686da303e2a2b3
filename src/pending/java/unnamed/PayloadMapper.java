/*
 * Function object that casts its argument to DescriptorRendererOptions and returns
 * Renderer.withOptions of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class PayloadMapper implements Function1 {
    public static final PayloadMapper INSTANCE = new PayloadMapper();

    @Override
    public Object invoke(Object value) {
        return Renderer.withOptions((DescriptorRendererOptions) value);
    }

    public PayloadMapper() {
    }
}
