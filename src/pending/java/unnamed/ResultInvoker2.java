/*
 * Kotlin no-argument function that, each time it is invoked, computes ReflectTypeReference's lazy
 * classifier for the source captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ResultInvoker2 implements Function0 {

    private final ReflectTypeReference source;

    public ResultInvoker2(final ReflectTypeReference source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ReflectTypeReference.lazyClassifier(source);
    }
}
