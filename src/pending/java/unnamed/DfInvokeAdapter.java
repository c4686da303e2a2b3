/*
 * Stateless Function1 singleton that casts its argument to AnnotationSet and returns
 * CompositeProvider.toSequence of it; any other type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class DfInvokeAdapter implements Function1 {
    public static final DfInvokeAdapter INSTANCE = new DfInvokeAdapter();

    public DfInvokeAdapter() {
    }

    @Override
    public Object invoke(Object value) {
        return CompositeProvider.toSequence(((AnnotationSet) value));
    }
}
