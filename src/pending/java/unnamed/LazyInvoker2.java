/*
 * Function0 that calls Helper.resolve with the stored binding and options on each invoke; this
 * class keeps no result between calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazyInvoker2 implements Function0 {
    private final Binding dependency;
    private final ServiceOptions options;

    public LazyInvoker2(Binding binding, ServiceOptions serviceOptions) {
        this.dependency = binding;
        this.options = serviceOptions;
    }

    @Override
    public Object invoke() {
        return Helper.resolve(this.dependency, this.options);
    }
}
