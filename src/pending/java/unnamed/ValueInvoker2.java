/*
 * Adapts a Binding and an AnnotationSet into a Kotlin no-argument function whose invoke passes
 * both stored values to Helper.buildValue.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ValueInvoker2 implements Function0 {
    private final AnnotationSet config;
    private final Binding provider;

    public ValueInvoker2(Binding provider, AnnotationSet config) {
        this.provider = provider;
        this.config = config;
    }

    /**
     * Nothing is cached: every invoke call runs Helper.buildValue again.
     */
    @Override
    public Object invoke() {
        return Helper.buildValue(provider, config);
    }
}
