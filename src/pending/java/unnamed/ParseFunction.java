/*
 * Stateless function that casts its argument to DescriptorRendererOptions and passes it to
 * DescriptorRenderer.applyOptions. Callers use the shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ParseFunction implements Function1 {
    public static final ParseFunction INSTANCE = new ParseFunction();

    @Override
    public Object invoke(Object obj) {
        return DescriptorRenderer.applyOptions((DescriptorRendererOptions) obj);
    }

    public ParseFunction() {}
}
