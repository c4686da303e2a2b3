/*
 * Function0 that defers work: each invoke passes the stored binding and resolver to the static
 * BindingResolver.resolve and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DeferredCall implements Function0 {
    private final BindingResolver second;
    private final Binding first;

    public DeferredCall(Binding binding, BindingResolver resolver) {
        this.first = binding;
        this.second = resolver;
    }

    @Override
    public Object invoke() {
        return BindingResolver.resolve(this.first, this.second);
    }
}
