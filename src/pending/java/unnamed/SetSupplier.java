/*
 * Supplier that holds a set and, on each invoke, returns the result of SetUtils.fromSet applied to
 * it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.Set;

class SetSupplier implements Function0 {
    private final Set set;

    public SetSupplier(Set set) {
        this.set = set;
    }

    @Override
    public Object invoke() {
        return SetUtils.fromSet(this.set);
    }
}
